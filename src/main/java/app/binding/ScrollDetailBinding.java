/*
 * Binds a layout whose root is a NestedScrollView, exposing six LinearLayoutCompat rows and nine
 * AppCompatTextViews as typed final fields. inflate builds the tree and passes it to bind. bind
 * looks up the fifteen children one by one in a fixed order, recording each ID before its lookup.
 * Only a full set reaches the private constructor; the first null stops the chain, and the method
 * throws with that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

public final class ScrollDetailBinding {
    /**
     * Kept private and returned unchanged by getRootView.
     */
    private final NestedScrollView rootView;

    public final LinearLayoutCompat rowOne;

    public final AppCompatTextView labelOne;

    public final LinearLayoutCompat rowTwo;

    public final AppCompatTextView valueTwo;

    public final AppCompatTextView valueThree;

    public final LinearLayoutCompat rowThree;

    public final AppCompatTextView labelFour;

    public final LinearLayoutCompat rowFour;

    public final AppCompatTextView valueFive;

    public final AppCompatTextView valueSix;

    public final AppCompatTextView valueSeven;

    public final LinearLayoutCompat rowFive;

    public final AppCompatTextView valueEight;

    public final LinearLayoutCompat rowSix;

    public final AppCompatTextView valueNine;

    /**
     * Nine parameters share the type AppCompatTextView and six share LinearLayoutCompat, so the
     * compiler cannot catch a swapped argument. bind's call must follow this order exactly.
     */
    private ScrollDetailBinding(NestedScrollView rootView, LinearLayoutCompat rowOne, AppCompatTextView labelOne, LinearLayoutCompat rowTwo, AppCompatTextView valueTwo, AppCompatTextView valueThree, LinearLayoutCompat rowThree, AppCompatTextView labelFour, LinearLayoutCompat rowFour, AppCompatTextView valueFive, AppCompatTextView valueSix, AppCompatTextView valueSeven, LinearLayoutCompat rowFive, AppCompatTextView valueEight, LinearLayoutCompat rowSix, AppCompatTextView valueNine) {
        this.rootView = rootView;
        this.rowOne = rowOne;
        this.labelOne = labelOne;
        this.rowTwo = rowTwo;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.rowThree = rowThree;
        this.labelFour = labelFour;
        this.rowFour = rowFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.rowFive = rowFive;
        this.valueEight = valueEight;
        this.rowSix = rowSix;
        this.valueNine = valueNine;
    }

    public NestedScrollView getRootView() {
        return this.rootView;
    }

    public static ScrollDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params during inflation; the root is added to it when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(2131558735, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ScrollDetailBinding bind(View rootView) {
        // Tracking starts at the first row's ID. If that row is absent, no further lookup runs and
        // the message names it.
        int id = 2131361927;
        LinearLayoutCompat rowOne = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, 2131361927);
        if (rowOne != null) {
            id = 2131361930;
            AppCompatTextView labelOne = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131361930);
            if (labelOne != null) {
                id = 2131362432;
                LinearLayoutCompat rowTwo = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, 2131362432);
                if (rowTwo != null) {
                    id = 2131362433;
                    AppCompatTextView valueTwo = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362433);
                    if (valueTwo != null) {
                        id = 2131362490;
                        // valueThree is resolved right after valueTwo with no row lookup between
                        // them. A missing valueThree therefore leaves id at its own value while
                        // rowThree onward stay unchecked.
                        AppCompatTextView valueThree = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362490);
                        if (valueThree != null) {
                            id = 2131362626;
                            LinearLayoutCompat rowThree = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, 2131362626);
                            if (rowThree != null) {
                                id = 2131362627;
                                AppCompatTextView labelFour = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362627);
                                if (labelFour != null) {
                                    id = 2131362948;
                                    LinearLayoutCompat rowFour = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, 2131362948);
                                    if (rowFour != null) {
                                        id = 2131362951;
                                        AppCompatTextView valueFive = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362951);
                                        if (valueFive != null) {
                                            id = 2131363148;
                                            // Example: if every child up to valueFive is found but
                                            // valueSix is missing, id holds valueSix's ID when the
                                            // chain unwinds. valueSeven and everything after it
                                            // are never looked up.
                                            AppCompatTextView valueSix = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131363148);
                                            if (valueSix != null) {
                                                id = 2131364172;
                                                AppCompatTextView valueSeven = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131364172);
                                                if (valueSeven != null) {
                                                    id = 2131364470;
                                                    LinearLayoutCompat rowFive = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, 2131364470);
                                                    if (rowFive != null) {
                                                        id = 2131364471;
                                                        AppCompatTextView valueEight = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131364471);
                                                        if (valueEight != null) {
                                                            id = 2131364493;
                                                            LinearLayoutCompat rowSix = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, 2131364493);
                                                            if (rowSix != null) {
                                                                id = 2131364494;
                                                                AppCompatTextView valueNine = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131364494);
                                                                if (valueNine != null) {
                                                                    // The root must be a NestedScrollView. The cast runs
                                                                    // only after all fifteen children were found, so a
                                                                    // wrong root type surfaces as ClassCastException
                                                                    // rather than the missing-view message.
                                                                    return new ScrollDetailBinding((NestedScrollView)rootView, rowOne, labelOne, rowTwo, valueTwo, valueThree, rowThree, labelFour, rowFour, valueFive, valueSix, valueSeven, rowFive, valueEight, rowSix, valueNine);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached whenever any lookup returned null. getResourceName maps the recorded ID to its
        // name so the message identifies the absent layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
