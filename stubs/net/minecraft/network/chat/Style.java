// Stand-in for the game's Style: only the text colour (RGB, null for none).
package net.minecraft.network.chat;

public record Style(Integer color) {
    public static final Style f_131099_ = new Style(null);
    public static final Style EMPTY = f_131099_;

    public Style m_178520_(int rgb) {
        return new Style(rgb & 0xFFFFFF);
    }

    public Style withColor(int rgb) {
        return m_178520_(rgb);
    }
}
