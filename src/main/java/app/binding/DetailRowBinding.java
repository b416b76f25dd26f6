/*
 * Gives typed, non-null access to the children of one layout whose root is a LinearLayout. inflate
 * builds the view tree from a layout resource and passes its root to bind. bind searches for each
 * required child by ID in a fixed order and hands all of them to the private constructor. The
 * first child that cannot be found stops the search and raises a NullPointerException carrying
 * that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import com.garrefen.supplier.R;

/**
 * Binds a LinearLayout root with ten required children of mixed text, layout and image types.
 * Each field is non-null once built.
 */
public final class DetailRowBinding {
    private final LinearLayout rootView;

    public final TextView firstText;

    public final AppCompatTextView secondText;

    public final LinearLayout container;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    public final AppCompatImageView iconView;

    public final ImageView imageView;

    public final TextView sixthText;

    public final TextView codWarningTxt;

    /**
     * Private, so bind is the single entry point. It runs only after every lookup succeeds, which
     * is what makes each field non-null.
     */
    private DetailRowBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
            @NonNull AppCompatTextView secondText, @NonNull LinearLayout container,
            @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText,
            @NonNull AppCompatImageView iconView, @NonNull ImageView imageView,
            @NonNull TextView sixthText, @NonNull TextView codWarningTxt) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.container = container;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.iconView = iconView;
        this.imageView = imageView;
        this.sixthText = sixthText;
        this.codWarningTxt = codWarningTxt;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so a given parent only supplies layout
        // parameters. Attaching happens through the addView call below, which means bind sees the
        // same root in both cases.
        View root = inflater.inflate(2131559135, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailRowBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so on an early exit it still holds the ID that was not
        // found.
        int id;
        missingId: {
            id = 2131361926;
            // findChildViewById searches the root's descendants rather than the root itself. If a
            // view with this ID exists but has another type, the cast throws ClassCastException.
            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131362255;
            AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = 2131362876;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131363484;
            TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = 2131363485;
            TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = 2131363490;
            TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = 2131363868;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363987;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131364002;
            TextView sixthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            // Looked up through the R.id constant instead of a literal; the null check and error
            // path work the same way.
            id = R.id.codWarningTxt;
            TextView codWarningTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (codWarningTxt == null) {
                break missingId;
            }

            // Reached only once all ten lookups returned non-null. The root must be a
            // LinearLayout.
            return new DetailRowBinding((LinearLayout) rootView, firstText, secondText, container,
                    thirdText, fourthText, fifthText, iconView, imageView, sixthText, codWarningTxt);
        }
        // Reached only through a break. For example, if firstText is found but secondText is not,
        // id still holds 2131362255, so the message carries that resource's name and views later
        // in the order are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
