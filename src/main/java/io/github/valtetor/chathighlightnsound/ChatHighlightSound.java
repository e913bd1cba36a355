/*
 * Acts as the mod's entry point: constructing it registers the mod's sounds on the mod event bus,
 * a client config spec and the key bindings.
 */
package io.github.valtetor.chathighlightnsound;

import net.fabricmc.api.ModInitializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(ChatHighlightSound.MOD_ID)
public class ChatHighlightSound implements ModInitializer {
	public static final String MOD_ID = "chat_highlight_n_sound";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public ChatHighlightSound() {
		// ModSounds receives the mod event bus so it can attach its registrations there.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		ModSounds.register(bus);
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.CLIENT_SPEC);
		KeyBindings.register();
	}

	@Override
	public void onInitialize() {
	}
}
