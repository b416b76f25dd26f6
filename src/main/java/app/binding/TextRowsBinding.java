/*
 * Binds a LinearLayout-rooted layout of seven text views and exposes the root twice: as the
 * private root and as the public rowLayout. inflate creates the tree and passes it to bind. bind
 * resolves the text views in a fixed order and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class TextRowsBinding {
    /**
     * Same object as rowLayout, so getRootView and the public field return one instance.
     */
    private final LinearLayout rootView;

    public final TextView labelOne;

    public final TextView valueOne;

    public final TextView valueTwo;

    /**
     * Set to the root view itself, not to a child found by ID.
     */
    public final LinearLayout rowLayout;

    public final TextView valueThree;

    public final TextView valueFour;

    public final TextView valueFive;

    public final TextView valueSix;

    private TextRowsBinding(LinearLayout rootView, TextView labelOne, TextView valueOne, TextView valueTwo, LinearLayout rowLayout, TextView valueThree, TextView valueFour, TextView valueFive, TextView valueSix) {
        this.rootView = rootView;
        this.labelOne = labelOne;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.rowLayout = rowLayout;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static TextRowsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is attached below when attachToParent
        // is true, which then requires a non-null parent.
        View root = inflater.inflate(2131558820, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static TextRowsBinding bind(View rootView) {
        // id is updated ahead of each lookup. For example, with labelOne present and valueOne
        // missing, id holds valueOne's ID and the message names it.
        int id = 2131362888;
        TextView labelOne = (TextView)ViewBindings.findChildViewById(rootView, 2131362888);
        if (labelOne != null) {
            id = 2131362889;
            TextView valueOne = (TextView)ViewBindings.findChildViewById(rootView, 2131362889);
            if (valueOne != null) {
                id = 2131362891;
                TextView valueTwo = (TextView)ViewBindings.findChildViewById(rootView, 2131362891);
                if (valueTwo != null) {
                    // The root layout also serves as the row layout
                    LinearLayout rowLayout = (LinearLayout)rootView;
                    id = 2131362893;
                    TextView valueThree = (TextView)ViewBindings.findChildViewById(rootView, 2131362893);
                    if (valueThree != null) {
                        id = 2131362894;
                        TextView valueFour = (TextView)ViewBindings.findChildViewById(rootView, 2131362894);
                        if (valueFour != null) {
                            id = 2131362895;
                            TextView valueFive = (TextView)ViewBindings.findChildViewById(rootView, 2131362895);
                            if (valueFive != null) {
                                id = 2131363770;
                                TextView valueSix = (TextView)ViewBindings.findChildViewById(rootView, 2131363770);
                                if (valueSix != null) {
                                    // rowLayout is passed twice, filling both the root and the
                                    // public row field with the same view.
                                    return new TextRowsBinding(rowLayout, labelOne, valueOne, valueTwo, rowLayout, valueThree, valueFour, valueFive, valueSix);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a lookup returns null; the last recorded ID is converted to its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
