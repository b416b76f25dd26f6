/*
 * Exposes an image button, a radio button and two text views from a LinearLayout-rooted layout.
 * bind looks them up by ID in a fixed order. inflate has only the three-argument form, so callers
 * always state the parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import androidx.viewbinding.ViewBindings;

public final class RadioItemBinding {
    private final LinearLayout rootView;

    public final AppCompatImageButton backButton;

    public final TextView titleText;

    public final RadioButton radioButton;

    public final TextView subtitleText;

    /**
     * Called only by bind, once all four views are found. The two TextView arguments share a type,
     * so their order here decides which one becomes titleText.
     */
    private RadioItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageButton backButton, @NonNull TextView titleText,
            @NonNull RadioButton radioButton, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.radioButton = radioButton;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout parameters only; the addView call below does the attaching
        // when requested.
        View root = inflater.inflate(2131559093, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each search, so a null result breaks out with id still naming that
            // view.
            id = 2131362573;
            AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = 2131363373;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363681;
            // A view of another type under this ID makes the cast throw ClassCastException rather
            // than reach the missing-view error.
            RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = 2131364096;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new RadioItemBinding((LinearLayout) rootView, backButton, titleText, radioButton,
                    subtitleText);
        }
        // Only the first absent view in the order is reported. For example, a layout lacking both
        // radioButton and subtitleText fails on radioButton's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
