/*
 * Stand-in for the host's launcher (Forge's mod launcher): boots Mixin with the configs named in
 * the classpath's manifests, then runs the game-test server through a class loader that applies
 * the mixins.
 */
package launcher;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("mixin.service", LauncherService.class.getName());
        MixinBootstrap.init();
        ClassLoader parent = Launcher.class.getClassLoader();
        Enumeration<URL> manifests = parent.getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (configs != null) {
                    for (String config : configs.split(",")) {
                        Mixins.addConfiguration(config.trim());
                    }
                }
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        LauncherService service = (LauncherService) MixinService.getService();
        service.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.transformerFactory.createTransformer();

        ClassLoader loader = new TransformingClassLoader(parent, transformer);
        Thread.currentThread().setContextClassLoader(loader);
        Class<?> server = Class.forName("net.minecraft.gametest.framework.GameTestServer", true,
                loader);
        Method runTests = server.getMethod("runTests", String[].class);
        int failed = (Integer) runTests.invoke(null, (Object) args);
        System.exit(failed == 0 ? 0 : 1);
    }
}
