package io.github.valtetor.chathighlightnsound;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatHighlightSound implements ModInitializer {
	public static final String MOD_ID = "chat_highlight_n_sound";

	/**
	 * Logger takes the mod id as its name, tagging this mod's output.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
	}
}
