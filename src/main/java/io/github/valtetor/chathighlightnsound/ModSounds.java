/*
 * Registers two mod sound events through a Forge DeferredRegister and plays a mention sound chosen
 * by number on the client. Numbers 1 and 2 choose the mod's own sounds, and larger numbers choose
 * note block instrument sounds, with a fixed fallback once the number runs past the instrument
 * list. register has to receive the event bus before SOUND_1 or SOUND_2 are read with get.
 */
package io.github.valtetor.chathighlightnsound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ChatHighlightSound.MOD_ID);

    public static void register(IEventBus eventBus) {
        SOUNDS.register(eventBus);
    }

    public static final RegistryObject<SoundEvent> SOUND_1 = SOUNDS.register("sound1",
            () -> SoundEvent.m_262824_(
                    ResourceLocation.fromNamespaceAndPath(ChatHighlightSound.MOD_ID, "sound1")
            ));

    public static final RegistryObject<SoundEvent> SOUND_2 = SOUNDS.register("sound2",
            () -> SoundEvent.m_262824_(
                    ResourceLocation.fromNamespaceAndPath(ChatHighlightSound.MOD_ID, "sound2")
            ));

    /**
     * Used in place of an instrument sound when the number points past the end of the instrument
     * list.
     */
    public static final SoundEvent SOUND_NOTE_BLOCK = SoundEvents.f_12214_.get();

    /**
     * Upper end of the 1..SOUND_AMOUNT cycle in the edit screen; ids 3..18 correspond to
     * instrument indices 0..15.
     */
    public static final int SOUND_AMOUNT = 18;

    public static void playMentionSound(int soundId) {
        var soundToPlay = switch (soundId) {
            case 1 -> SOUND_1.get();
            case 2 -> SOUND_2.get();
            default -> {
                // ids from 3 map onto the note block instruments
                int i = soundId - 3;
                yield i < NoteBlockInstrument.values().length ?
                        NoteBlockInstrument.values()[i].m_263188_().get() :
                        SOUND_NOTE_BLOCK;
            }
        };

        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_119755_(
                        soundToPlay,
                        1.0F,
                        0.4F
                )
        );
    }
}
