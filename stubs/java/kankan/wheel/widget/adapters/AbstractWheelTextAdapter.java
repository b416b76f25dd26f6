// Stand-in for the kankan "android-wheel" picker library (not served): an adapter whose items are
// text views showing getItemText(index).
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private final int itemStyle;

    protected AbstractWheelTextAdapter(Context context, int itemStyle) {
        this.context = context;
        this.itemStyle = itemStyle;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A view is built for any index, even one outside 0 to getItemsCount() - 1, where the
        // library's adapter returns null instead.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (itemStyle != 0) TextViewCompat.setTextAppearance(view, itemStyle);
        view.setGravity(Gravity.CENTER);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(0xFF121619);
        view.setTextSize(16f);
    }
}
