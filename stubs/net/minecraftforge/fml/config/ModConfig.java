// Stand-in for Forge's ModConfig: one registered config of a mod, kept in <modid>-<type>.toml.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String modId) {
    public enum Type {
        CLIENT, COMMON, SERVER
    }

    public String fileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }
}
