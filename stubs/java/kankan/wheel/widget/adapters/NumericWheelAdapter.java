// Stand-in for the kankan "android-wheel" picker library (not served): the numbers from a minimum
// to a maximum value, each shown as (value * step) with two digits; k() is the minimum and l() sets
// the range (the library's obfuscated names, as the app calls them).
package kankan.wheel.widget.adapters;

import android.content.Context;

import java.util.Locale;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private int minValue;
    private int maxValue;
    private final int step;
    private final boolean cyclic;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, 1, false);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, int step, boolean cyclic) {
        this(context, minValue, maxValue, step, cyclic, 0);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, int step, boolean cyclic, int itemStyle) {
        super(context, itemStyle);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.cyclic = cyclic;
    }

    /** The minimum value. */
    public int k() {
        return minValue;
    }

    /** Sets the range of values. */
    public void l(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) return null;
        return String.format(Locale.US, "%02d", (minValue + index) * step);
    }
}
