// Stand-in for the game's AbstractWidget: a control with bounds, a message and an active flag,
// drawn as one recorded line.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public abstract class AbstractWidget {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected Component message;
    /** An inactive widget ignores clicks. */
    public boolean f_93623_ = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public void setMessage(Component message) {
        m_93666_(message);
    }

    public int m_5711_() {
        return width;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        // The game also requires the widget to be visible and plays the click sound through
        // playDownSound before onClick; this stub calls only onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    protected void onClick(double mouseX, double mouseY) {
    }

    public void m_7435_(SoundManager soundManager) {
        playDownSound(soundManager);
    }

    public void playDownSound(SoundManager soundManager) {
        soundManager.m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.UI_BUTTON_CLICK.get(), 1.0F, 0.25F));
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.widget(String.format("%s \"%s\" %d,%d %dx%d%s", kind(), shownText(), x, y, width, height, f_93623_ ? "" : " inactive"));
    }

    protected abstract String kind();

    protected String shownText() {
        return message.getString();
    }
}
