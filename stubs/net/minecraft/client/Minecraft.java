// Stand-in for the game's client: the player, the screen open and the sound manager; no window.
package net.minecraft.client;

import net.minecraft.class_310;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft extends class_310 {
    /** The one screen size of the stand-in. */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 360;

    private static final Minecraft INSTANCE = new Minecraft();

    private final SoundManager soundManager = new SoundManager();
    public Screen f_91080_;
    /** Null outside a world. */
    public Player f_91074_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** Opens a screen, laid out anew at the window's size; null closes the open one. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        field_1755 = screen;
        if (screen != null) screen.init(WIDTH, HEIGHT);
    }
}
