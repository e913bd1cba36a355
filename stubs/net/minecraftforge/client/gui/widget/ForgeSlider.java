// Stand-in for Forge's ForgeSlider: a value between a minimum and a maximum in steps, set from
// where it is clicked and shown as prefix, value and suffix.
package net.minecraftforge.client.gui.widget;

import java.util.Locale;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class ForgeSlider extends AbstractWidget {
    private final Component prefix;
    private final Component suffix;
    private final double minValue;
    private final double maxValue;
    private final double stepSize;
    private final int precision;
    private final boolean drawString;
    /** The position along the slider, 0 to 1. */
    private double value;

    public ForgeSlider(int x, int y, int width, int height, Component prefix, Component suffix, double minValue,
                       double maxValue, double currentValue, double stepSize, int precision, boolean drawString) {
        super(x, y, width, height, Component.m_237119_());
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepSize = stepSize;
        this.precision = precision;
        this.drawString = drawString;
        this.value = snapToNearest((currentValue - minValue) / (maxValue - minValue));
        updateMessage();
    }

    public double getValue() {
        return minValue + value * (maxValue - minValue);
    }

    public int getValueInt() {
        return (int) Math.round(getValue());
    }

    public void setValue(double newValue) {
        setPosition((newValue - minValue) / (maxValue - minValue));
    }

    /**
     * Only a click moves the value in this stub, while Forge's slider also follows the mouse while
     * it is dragged and responds to the arrow keys.
     */
    @Override
    protected void onClick(double mouseX, double mouseY) {
        setPosition((mouseX - (x + 4)) / (width - 8));
    }

    private void setPosition(double position) {
        double old = value;
        value = snapToNearest(position);
        if (old != value) m_5697_();
        updateMessage();
    }

    private double snapToNearest(double position) {
        double snapped = minValue + Math.max(0, Math.min(1, position)) * (maxValue - minValue);
        if (stepSize > 0) snapped = stepSize * Math.round(snapped / stepSize);
        return Math.max(0, Math.min(1, (snapped - minValue) / (maxValue - minValue)));
    }

    private void updateMessage() {
        m_93666_(drawString ? Component.m_237119_().m_7220_(prefix)
                .m_7220_(Component.m_237113_(String.format(Locale.ROOT, "%." + precision + "f", getValue())))
                .m_7220_(suffix) : Component.m_237119_());
    }

    /** Called when the value has changed. */
    protected void m_5697_() {
        applyValue();
    }

    protected void applyValue() {
    }

    @Override
    protected String kind() {
        return "slider";
    }
}
