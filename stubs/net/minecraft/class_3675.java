// Stand-in for the game's InputConstants under its intermediary name: the kinds of input keys.
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        /** A keyboard key, by its GLFW key code. */
        field_1668
    }
}
