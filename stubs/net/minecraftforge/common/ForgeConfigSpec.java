// Stand-in for Forge's ForgeConfigSpec: named values with defaults, kept in a TOML file that the
// host loads and save() writes.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.FileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private FileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Called by the host with the loaded file: a value missing from it is written with its default. */
    public void setConfig(FileConfig config) {
        this.config = config;
        for (ConfigValue<?> value : values) {
            // Only missing entries take their default here; Forge also resets entries that fail a
            // value's check, such as a wrong type.
            if (!config.contains(value.path)) config.set(value.path, value.defaultValue);
        }
        save();
    }

    public void save() {
        if (config == null) throw new IllegalStateException("Cannot save config value without assigned Config object present");
        config.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public T get() {
            if (spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            // Read anew on each call, where Forge caches the value until a reload.
            return spec.config.get(path);
        }

        public void set(T value) {
            if (spec.config == null) throw new IllegalStateException("Cannot set config value before config is loaded: " + path);
            spec.config.set(path, value);
        }
    }
}
