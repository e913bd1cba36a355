// Stand-in for the game's NoteBlockInstrument: the instruments a note block plays, in order.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public enum NoteBlockInstrument {
    HARP, BASEDRUM, SNARE, HAT, BASS, FLUTE, BELL, GUITAR, CHIME, XYLOPHONE, IRON_XYLOPHONE, COW_BELL,
    DIDGERIDOO, BIT, BANJO, PLING;

    private final Supplier<SoundEvent> sound = SoundEvents.holder("block.note_block." + name().toLowerCase(Locale.ROOT));

    public Supplier<SoundEvent> m_263188_() {
        return sound;
    }
}
