/*
 * Collects typed references to the input, switch, checkbox, icon and label views of a layout
 * rooted in a NestedScrollView. Either inflate overload builds the tree from a layout resource and
 * ends in bind. bind resolves eighteen child IDs one after another and stops at the first that has
 * no matching view. On success the private constructor stores every view in a final field. On
 * failure a NullPointerException reports the missing resource's name, and no instance is created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.garrefen.library.widget.RoundTextInputLayout;

import androidx.viewbinding.ViewBindings;

import com.garrefen.supplier.R;

/**
 * Typed references for a layout with a NestedScrollView root. All eighteen fields are non-null once
 * bind returns.
 */
public final class FormScrollBinding {
    /**
     * The scroll container itself; it is not one of the eighteen looked-up children and is reached
     * only through getRoot.
     */
    private final NestedScrollView rootView;

    public final AppCompatEditText inputField;

    /**
     * Typed as RoundTextInputLayout, so the view under this ID must be that class or a subclass,
     * or the cast in bind throws ClassCastException.
     */
    public final RoundTextInputLayout textLayout;

    public final LinearLayout groupLayout;

    public final AppCompatTextView titleText;

    public final SwitchCompat switchFirst;

    public final SwitchCompat switchSecond;

    public final AppCompatCheckBox checkFirst;

    public final AppCompatTextView captionText;

    public final AppCompatCheckBox checkSecond;

    public final AppCompatImageView iconFirst;

    public final AppCompatImageView iconSecond;

    public final SwitchCompat switchThird;

    public final AppCompatTextView labelOne;

    public final AppCompatTextView labelTwo;

    public final AppCompatTextView labelThree;

    public final AppCompatTextView labelFour;

    /**
     * This field and the next are found through R.id constants. They are checked last, so a layout
     * missing them fails only after the sixteen earlier IDs are found.
     */
    public final AppCompatTextView combineOrderHintText;

    public final AppCompatTextView rideConnectingHintText;

    /**
     * Arguments follow the lookup order in bind. Many of them share a type, so swapping two at the
     * call would compile yet bind views to the wrong fields.
     */
    private FormScrollBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatEditText inputField, @NonNull RoundTextInputLayout textLayout,
            @NonNull LinearLayout groupLayout, @NonNull AppCompatTextView titleText,
            @NonNull SwitchCompat switchFirst, @NonNull SwitchCompat switchSecond,
            @NonNull AppCompatCheckBox checkFirst, @NonNull AppCompatTextView captionText,
            @NonNull AppCompatCheckBox checkSecond, @NonNull AppCompatImageView iconFirst,
            @NonNull AppCompatImageView iconSecond, @NonNull SwitchCompat switchThird,
            @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
            @NonNull AppCompatTextView labelThree, @NonNull AppCompatTextView labelFour,
            @NonNull AppCompatTextView combineOrderHintText,
            @NonNull AppCompatTextView rideConnectingHintText) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.textLayout = textLayout;
        this.groupLayout = groupLayout;
        this.titleText = titleText;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.checkFirst = checkFirst;
        this.captionText = captionText;
        this.checkSecond = checkSecond;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.switchThird = switchThird;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.combineOrderHintText = combineOrderHintText;
        this.rideConnectingHintText = rideConnectingHintText;
    }

    /**
     * Returns the view that bind was given, so attaching or removing it moves the whole bound
     * tree.
     */
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the root gets no container to resolve its layout attributes against,
     * and it stays detached.
     */
    @NonNull
    public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed over only for layout parameters. The inflater's attach flag is
        // forced to false, and addView attaches the root when attachToParent is true; bind then
        // reads the children of this root.
        View root = inflater.inflate(2131558434, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a NestedScrollView containing all eighteen IDs below, otherwise bind throws.
     */
    @NonNull
    public static FormScrollBinding bind(@NonNull View rootView) {
        // Tracks the ID of the current lookup so the error path can name it.
        int id;
        missingId: {
            id = 2131361928;
            // Each step follows the same pattern: set id, search the descendants of rootView, cast
            // to the declared type, and break out on null.
            AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = 2131361929;
            RoundTextInputLayout textLayout = (RoundTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            id = 2131362020;
            LinearLayout groupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (groupLayout == null) {
                break missingId;
            }

            id = 2131362021;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362027;
            // Three SwitchCompat lookups occur at different points in the order. A missing one is
            // reported only if every ID before it was found.
            SwitchCompat switchFirst = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchFirst == null) {
                break missingId;
            }

            id = 2131362332;
            SwitchCompat switchSecond = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchSecond == null) {
                break missingId;
            }

            id = 2131362511;
            // A ClassCastException, not the NullPointerException below, results when a view with
            // this ID exists but is not an AppCompatCheckBox.
            AppCompatCheckBox checkFirst = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkFirst == null) {
                break missingId;
            }

            id = 2131362512;
            AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = 2131362921;
            AppCompatCheckBox checkSecond = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkSecond == null) {
                break missingId;
            }

            id = 2131363101;
            AppCompatImageView iconFirst = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }

            id = 2131363105;
            AppCompatImageView iconSecond = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }

            // switchThird has the same type as the two earlier switches, so the three fields are
            // told apart only by the ID each was found under.
            id = 2131363878;
            SwitchCompat switchThird = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchThird == null) {
                break missingId;
            }

            id = 2131363879;
            AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131363880;
            AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131364318;
            AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131364319;
            AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            // From here the IDs come from R.id fields; the lookups behave the same as the literal
            // ones.
            id = R.id.combineOrderHintText;
            AppCompatTextView combineOrderHintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (combineOrderHintText == null) {
                break missingId;
            }

            // Last lookup; passing it means all eighteen children are bound.
            id = R.id.rideConnectingHintText;
            AppCompatTextView rideConnectingHintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rideConnectingHintText == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups succeed. The cast still requires the root to
            // be a NestedScrollView.
            return new FormScrollBinding((NestedScrollView) rootView, inputField, textLayout,
                    groupLayout, titleText, switchFirst, switchSecond, checkFirst, captionText,
                    checkSecond, iconFirst, iconSecond, switchThird, labelOne, labelTwo, labelThree,
                    labelFour, combineOrderHintText, rideConnectingHintText);
        }
        // Only a break leads here. If the first sixteen views exist and combineOrderHintText does
        // not, id holds R.id.combineOrderHintText, and getResourceName turns it into that entry's
        // full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
