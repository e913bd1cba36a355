// Stand-in for the game's SoundEvents: the few game sounds that are played.
package net.minecraft.sounds;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** The note block sound. */
    public static final Supplier<SoundEvent> f_12214_ = holder("block.note_block.harp");
    public static final Supplier<SoundEvent> UI_BUTTON_CLICK = holder("ui.button.click");

    public static Supplier<SoundEvent> holder(String path) {
        SoundEvent event = SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("minecraft", path));
        return () -> event;
    }
}
