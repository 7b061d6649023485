/*
 * Stand-in for the host's launcher (Forge's mod launcher): a child-first class loader that defines
 * the classes found in classpath directories after Mixin has transformed them; all else comes from
 * the parent.
 */
package launcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class TransformingClassLoader extends ClassLoader {
    private final IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super(parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                // Only classes stored as files in class-path folders pass through Mixin; classes
                // found in jars come from the parent untransformed, whereas Forge's launcher also
                // transforms classes loaded from jars.
                URL url = name.startsWith("java.") || name.startsWith("launcher.") ? null
                        : getParent().getResource(name.replace('.', '/') + ".class");
                if (url == null || !"file".equals(url.getProtocol())) {
                    return getParent().loadClass(name);
                }
                byte[] bytes;
                try (InputStream in = url.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                type = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(type);
            }
            return type;
        }
    }
}
