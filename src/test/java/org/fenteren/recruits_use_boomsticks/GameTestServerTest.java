/*
 * Starts the mod in the stand-in host once for each run profile, each in its own JVM as the
 * README's start commands do, and fails when any game test of that profile fails.
 */
package org.fenteren.recruits_use_boomsticks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class GameTestServerTest {
    @ParameterizedTest
    @ValueSource(booleans = { true, false })
    void everyGameTestPasses(boolean thirtyYearsWar) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"),
                "-Drecruits_use_boomsticks.expectThirtyYearsWar=" + thirtyYearsWar,
                "launcher.Launcher", "recruits_use_boomsticks", "recruits"));
        if (thirtyYearsWar) {
            command.add("thirtyyearswar");
        }
        Process server = new ProcessBuilder(command).redirectErrorStream(true).start();
        System.out.print(new String(server.getInputStream().readAllBytes()));
        assertEquals(0, server.waitFor(), "a game test failed");
    }
}
