/*
 * Stand-in for the game-test server that Forge starts for a mod's game tests. The run names the
 * mods in its mods folder; the server finds the annotated classes in the class path's folders,
 * constructs the @Mod class of each named mod, registers their event subscribers on the Forge bus,
 * and runs every @GameTest of their @GameTestHolder classes in a fresh level, with a line a test
 * and then the count of passes and failures.
 */
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class GameTestServer {
    private static final Set<String> MARKERS = Set.of(Type.getDescriptor(Mod.class),
            Type.getDescriptor(Mod.EventBusSubscriber.class), Type.getDescriptor(GameTestHolder.class));

    private GameTestServer() {
    }

    public static int runTests(String[] mods) throws Exception {
        for (String mod : mods) {
            ModList.get().add(mod);
        }
        System.out.println("Loaded mods: " + String.join(", ", mods));
        List<Class<?>> classes = annotatedClasses();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && ModList.get().isLoaded(mod.value())) {
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && ModList.get().isLoaded(subscriber.modid())) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        int passed = 0;
        int failed = 0;
        for (Class<?> type : classes) {
            GameTestHolder holder = type.getAnnotation(GameTestHolder.class);
            if (holder == null || !ModList.get().isLoaded(holder.value())) {
                continue;
            }
            PrefixGameTestTemplate prefix = type.getAnnotation(PrefixGameTestTemplate.class);
            String templatePrefix = prefix == null || prefix.value()
                    ? type.getSimpleName().toLowerCase(Locale.ROOT) + "." : "";
            List<Method> tests = Stream.of(type.getMethods())
                    .filter(method -> method.isAnnotationPresent(GameTest.class))
                    .sorted(Comparator.comparing(Method::getName)).toList();
            for (Method test : tests) {
                GameTest settings = test.getAnnotation(GameTest.class);
                // An empty template name stays empty in this path, giving a file name that ends in
                // ".." and ".nbt", whereas Forge falls back to the test method's name when no
                // template is given.
                String failure = run(test, "data/" + holder.value() + "/structures/"
                        + templatePrefix + settings.m_177046_() + ".nbt", settings.m_177042_());
                String name = type.getSimpleName() + "." + test.getName();
                System.out.println(failure == null ? "PASS " + name : "FAIL " + name + ": " + failure);
                if (failure == null) {
                    passed++;
                } else {
                    failed++;
                }
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        return failed;
    }

    /**
     * Runs one test and its tick callbacks until it succeeds; returns why it failed, or null.
     */
    private static String run(Method test, String template, int timeoutTicks) {
        // Only the template file's presence on the class path is checked: no structure from it is
        // placed in the level, whereas the game builds the template's structure before the test
        // starts.
        if (GameTestServer.class.getClassLoader().getResource(template) == null) {
            return "missing template " + template;
        }
        // Each test gets a fresh level of its own and runs alone, whereas the game runs a batch's
        // tests side by side in one shared level.
        GameTestHelper helper = new GameTestHelper();
        try {
            test.invoke(null, helper);
            for (int tick = 0; !helper.succeeded() && tick < timeoutTicks; tick++) {
                helper.tick();
            }
            return helper.succeeded() ? null : "timed out after " + timeoutTicks + " ticks";
        } catch (InvocationTargetException exception) {
            return String.valueOf(exception.getCause());
        } catch (IllegalAccessException | RuntimeException | Error exception) {
            return exception.toString();
        }
    }

    /**
     * The classes in the class path's folders that carry a marker, each once, named as their own
     * bytes name them.
     */
    private static List<Class<?>> annotatedClasses() throws Exception {
        ClassLoader loader = GameTestServer.class.getClassLoader();
        Set<String> names = new LinkedHashSet<>();
        for (URL root : Collections.list(loader.getResources(""))) {
            if (!"file".equals(root.getProtocol())) {
                continue;
            }
            List<Path> files;
            try (Stream<Path> walk = Files.walk(Path.of(root.toURI()))) {
                files = walk.filter(file -> file.toString().endsWith(".class")).toList();
            }
            for (Path file : files) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                if (annotated(reader)) {
                    names.add(reader.getClassName().replace('/', '.'));
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(Class.forName(name, true, loader));
        }
        return classes;
    }

    private static boolean annotated(ClassReader reader) {
        boolean[] found = { false };
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                found[0] |= MARKERS.contains(descriptor);
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return found[0];
    }
}
