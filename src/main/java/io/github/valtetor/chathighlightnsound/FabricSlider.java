/*
 * A client-side slider that stores its position as a fraction in field_22753 and maps it onto the
 * range minValue to maxValue, optionally snapping to multiples of stepSize. The constructor and
 * setValueActual turn a real value into that fraction, and getValue turns it back. method_25344
 * passes getValue to the listener, and method_25346 rebuilds the label from prefix, the formatted
 * value and suffix.
 */
package io.github.valtetor.chathighlightnsound;

import java.text.DecimalFormat;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_357;

@Environment(EnvType.CLIENT)
public class FabricSlider extends class_357 {
    protected final class_2561 prefix;
    protected final class_2561 suffix;
    protected final double minValue;
    protected final double maxValue;
    protected final double stepSize;
    protected final boolean drawString;
    private final DecimalFormat format;
    private final Consumer<Double> onValueChanged;

    public FabricSlider(int x, int y, int width, int height, class_2561 prefix, class_2561 suffix, double minValue, double maxValue, double currentValue, double stepSize, int precision, boolean drawString, Consumer<Double> onValueChanged) {
        // The start value becomes a fraction of the range, e.g. min 0, max 10, current 2.5 gives
        // 0.25.
        super(x, y, width, height, class_2561.method_43473(), (currentValue - minValue) / (maxValue - minValue));
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepSize = stepSize;
        this.drawString = drawString;
        this.onValueChanged = onValueChanged;

        // With a step, "#.####" prints up to four decimals and drops trailing zeros; otherwise
        // precision fixes the digits, e.g. 2 gives "0.00" so 3.5 shows as 3.50.
        if (stepSize > 0) {
            format = new DecimalFormat("#.####");
        } else {
            StringBuilder sb = new StringBuilder("0");
            if (precision > 0) {
                sb.append(".");
                for (int i = 0; i < precision; i++) {
                    sb.append("0");
                }
            }
            format = new DecimalFormat(sb.toString());
        }

        // The label is built only after format and the fields are set, because method_25346 reads
        // them.
        method_25346();
    }

    public void setValueActual(double value) {
        double normalized = (value - minValue) / (maxValue - minValue);
        double old = this.field_22753;
        this.field_22753 = class_3532.method_15350(normalized, 0.0, 1.0);
        // The listener fires only when the stored fraction actually changes, but the label is
        // rebuilt every time.
        if (old != this.field_22753) {
            method_25344();
        }
        method_25346();
    }

    public double getValue() {
        double val = class_3532.method_16436(field_22753, minValue, maxValue);
        if (stepSize > 0) {
            // Snapping counts from zero, not minValue, e.g. step 0.5 turns 1.3 into round(2.6)*0.5
            // = 1.5.
            val = Math.round(val / stepSize) * stepSize;
        }
        // minValue and maxValue are applied again because snapping can pass an end, e.g. max 1.3
        // with step 0.5 gives 1.5.
        return class_3532.method_15350(val, minValue, maxValue);
    }

    // Notifies the listener of the new slider value
    @Override
    protected void method_25344() {
        // A null listener is allowed and just skips notification.
        if (onValueChanged != null) {
            onValueChanged.accept(getValue());
        }
    }

    // Rebuilds the label shown on the slider
    @Override
    protected void method_25346() {
        if (drawString) {
            method_25355(class_2561.method_43473()
                    .method_27661()
                    .method_10852(prefix)
                    .method_10852(class_2561.method_43470(format.format(getValue())))
                    .method_10852(suffix));
        } else {
            // Without drawString the label is the same text the constructor passed to super.
            method_25355(class_2561.method_43473());
        }
    }
}
