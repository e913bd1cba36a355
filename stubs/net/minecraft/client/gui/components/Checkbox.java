// Stand-in for the game's Checkbox: a box that toggles when clicked, its label shown or not.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Toggles on each click after playing the button sound, and shows its state as the text "[x]" or
 * "[ ]" beside its label, where the game's Checkbox draws a box sprite.
 */
public class Checkbox extends AbstractWidget {
    private final boolean showLabel;
    private boolean selected;

    public Checkbox(int x, int y, int width, int height, Component message, boolean selected) {
        this(x, y, width, height, message, selected, true);
    }

    public Checkbox(int x, int y, int width, int height, Component message, boolean selected, boolean showLabel) {
        super(x, y, width, height, message);
        this.selected = selected;
        this.showLabel = showLabel;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public void m_5691_() {
        selected = !selected;
    }

    public boolean m_93840_() {
        return selected;
    }

    public boolean selected() {
        return m_93840_();
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        m_7435_(Minecraft.m_91087_().m_91106_());
        m_5691_();
    }

    @Override
    protected String kind() {
        return selected ? "checkbox [x]" : "checkbox [ ]";
    }

    @Override
    protected String shownText() {
        return showLabel ? super.shownText() : "";
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int x;
        private int y;
        private boolean selected;

        private Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(x, y, 24 + font.m_92852_(message), 20, message, selected);
        }
    }
}
