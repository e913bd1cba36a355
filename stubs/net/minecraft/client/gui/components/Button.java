// Stand-in for the game's Button: runs its action when clicked, after the click sound.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    /**
     * The narration argument is ignored here, unlike the game's Button, which keeps it to build
     * what the button tells narrators.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public static Builder builder(Component message, OnPress onPress) {
        return m_253074_(message, onPress);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        m_7435_(Minecraft.m_91087_().m_91106_());
        onPress.onPress(this);
    }

    @Override
    protected String kind() {
        return "button";
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        MutableComponent createNarrationMessage(Supplier<MutableComponent> defaultNarration);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252794_(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder m_253046_(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            return m_252794_(x, y).m_253046_(width, height);
        }

        public Builder bounds(int x, int y, int width, int height) {
            return m_252987_(x, y, width, height);
        }

        public Button m_253136_() {
            return new Button(x, y, width, height, message, onPress, Supplier::get);
        }

        public Button build() {
            return m_253136_();
        }
    }
}
