package io.github.valtetor.chathighlightnsound;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client settings, kept by Forge in config/chat_highlight_n_sound-client.toml.
 */
public class ClientConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /** Highlighting on or off, set by /chathighlightandsound enable|disable. */
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLED = BUILDER.define("enabled", true);

    public static final ForgeConfigSpec.ConfigValue<List<String>> keywords = BUILDER.define("keywords", List.of());
    public static final ForgeConfigSpec.ConfigValue<Integer> highlightColor = BUILDER.define("highlightColor", 0xAA55FF);
    public static final ForgeConfigSpec.ConfigValue<Boolean> soundOnHighlight = BUILDER.define("soundOnHighlight", true);
    public static final ForgeConfigSpec.ConfigValue<Boolean> highlightPlayerName = BUILDER.define("highlightPlayerName", true);
    /** Sound id played on a highlight; ConfigScreen cycles it through 1..3. */
    public static final ForgeConfigSpec.ConfigValue<Integer> soundSelection = BUILDER.define("soundSelection", 1);

    public static final ForgeConfigSpec CLIENT_SPEC = BUILDER.build();
}
