// Stand-in for the game's ObjectSelectionList: rows of equal height between a top and a bottom,
// each drawn at its place and handed the clicks that land on it.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected int f_93388_;
    private final int top;
    private final int bottom;
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private boolean renderTopAndBottom = true;
    private boolean renderBackground = true;

    /**
     * The client and the height are ignored, and the list's height is taken as bottom minus top.
     */
    public ObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        super(0, top, width, bottom - top, Component.m_237119_());
        this.f_93388_ = width;
        this.top = top;
        this.bottom = bottom;
        this.itemHeight = itemHeight;
    }

    /** Rows are never selected in the stand-in, so there is no selection to draw. */
    public void m_93488_(boolean renderSelection) {
    }

    public void m_93496_(boolean renderTopAndBottom) {
        this.renderTopAndBottom = renderTopAndBottom;
    }

    public void m_93471_(boolean renderBackground) {
        this.renderBackground = renderBackground;
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    protected void m_93516_() {
        children.clear();
    }

    public void m_93410_(double scroll) {
        int maxScroll = Math.max(0, children.size() * itemHeight - (bottom - top - 4));
        scrollAmount = Math.max(0, Math.min(scroll, maxScroll));
    }

    protected int m_7085_(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    private int rowLeft() {
        return f_93388_ / 2 - m_5759_() / 2 + 2;
    }

    private int rowTop(int index) {
        return top + 4 - (int) scrollAmount + index * itemHeight;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (renderBackground) graphics.m_280509_(0, top, f_93388_, bottom, 0xFF202020);
        for (int i = 0; i < children.size(); i++) {
            int rowTop = rowTop(i);
            if (rowTop + itemHeight - 4 < top || rowTop > bottom) continue;
            boolean hovered = mouseX >= rowLeft() && mouseX < rowLeft() + m_5759_() && mouseY >= rowTop && mouseY < rowTop + itemHeight;
            children.get(i).m_6311_(graphics, i, rowTop, rowLeft(), m_5759_(), itemHeight - 4, mouseX, mouseY, hovered, partialTick);
        }
        if (children.size() * itemHeight > bottom - top - 4) graphics.m_280509_(m_5756_(), top, m_5756_() + 6, bottom, 0xFF000000);
        if (renderTopAndBottom) {
            graphics.m_280509_(0, 0, f_93388_, top, 0xFF404040);
            graphics.m_280509_(0, bottom, f_93388_, Minecraft.HEIGHT, 0xFF404040);
        }
    }

    /**
     * A click only reaches the row under the point. No row is selected or focused and the
     * scrollbar cannot be dragged, unlike the game's list, which does all three.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int offset = (int) Math.floor(mouseY - top + scrollAmount - 4);
        int index = offset / itemHeight;
        if (mouseY < top || mouseY > bottom || mouseX >= m_5756_() || mouseX < rowLeft() - 2
                || mouseX > rowLeft() - 2 + m_5759_() || offset < 0 || index >= children.size()) {
            return false;
        }
        return children.get(index).m_6375_(mouseX, mouseY, button);
    }

    @Override
    protected String kind() {
        return "list";
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovered, float partialTick);

        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return false;
        }

        public abstract Component m_142172_();
    }
}
