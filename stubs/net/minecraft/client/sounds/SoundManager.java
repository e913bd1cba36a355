// Stand-in for the game's SoundManager: no audio, each sound played is printed instead.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void m_120367_(SimpleSoundInstance sound) {
        System.out.println("sound: " + sound.sound().location() + " pitch " + sound.pitch() + " volume " + sound.volume());
    }
}
