/*
 * Stand-in for Forge's ForgeConfigSpec: values with defaults, read with get and changed with set.
 * As in Forge, a value can't be read before its config is registered and loaded.
 */
package net.minecraftforge.common;

public final class ForgeConfigSpec {
    private boolean loaded;

    private ForgeConfigSpec() {
    }

    public void load() {
        loaded = true;
    }

    /**
     * Builds the values. With no file to write, comments and bounds are taken and not kept.
     */
    public static final class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(spec, defaultValue);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(spec, defaultValue);
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private T value;

        ConfigValue(ForgeConfigSpec spec, T defaultValue) {
            this.spec = spec;
            this.value = defaultValue;
        }

        public T get() {
            if (!spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, boolean defaultValue) {
            super(spec, defaultValue);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ForgeConfigSpec spec, double defaultValue) {
            super(spec, defaultValue);
        }
    }
}
