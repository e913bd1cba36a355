// Stand-in for the game's client under its intermediary name: the same object as Minecraft.
package net.minecraft;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class class_310 {
    /** The screen open, kept equal to Minecraft.f_91080_. */
    public Screen field_1755;

    public static class_310 method_1551() {
        return Minecraft.m_91087_();
    }

    public void method_1507(Screen screen) {
        ((Minecraft) this).m_91152_(screen);
    }
}
