/*
 * Holds the mod identifier and an SLF4J logger named after it; the common initializer has an empty
 * body.
 */
package io.github.valtetor.chathighlightnsound;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModCommon implements ModInitializer {
    public static final String MOD_ID = "chat_highlight_n_sound";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
    }
}
