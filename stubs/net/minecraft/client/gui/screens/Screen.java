// Stand-in for the game's Screen: a titled window of widgets, laid out at the window's size,
// that draws them and hands clicks to the first one under the point.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component f_96539_;
    protected final Component title;
    protected int f_96543_;
    protected int width;
    protected int f_96544_;
    protected int height;
    protected Font f_96547_;
    protected Font font;
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
        this.title = title;
    }

    /** Called by the client when the screen opens: clears the widgets and lays it out anew. */
    public void init(int width, int height) {
        this.f_96543_ = this.width = width;
        this.f_96544_ = this.height = height;
        this.f_96547_ = this.font = new Font();
        renderables.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {
        init();
    }

    protected void init() {
    }

    public <T extends AbstractWidget> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    public <T extends AbstractWidget> T addRenderableWidget(T widget) {
        return m_142416_(widget);
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        render(graphics, mouseX, mouseY, partialTick);
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : renderables) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public void onClose() {
        Minecraft.m_91087_().m_91152_(null);
    }

    /** The widget clicked takes the focus; a click on nothing clears it. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        focused = null;
        for (AbstractWidget widget : List.copyOf(renderables)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                focused = widget;
                return true;
            }
        }
        return false;
    }

    public AbstractWidget focused() {
        return focused;
    }

    public boolean keyPressed(int key) {
        if (key != GLFW.GLFW_KEY_ESCAPE) return false;
        onClose();
        return true;
    }
}
