/*
 * Wraps a FrameLayout-rooted layout that must contain one AppCompatImageButton child, which bind
 * finds by ID and exposes as closeButton.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import androidx.viewbinding.ViewBindings;

public final class FrameButtonBinding {
    private final FrameLayout rootView;

    public final AppCompatImageButton closeButton;

    private FrameButtonBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageButton closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. addView attaches the root only when attachToParent is set,
        // and bind runs on the result.
        View root = inflater.inflate(2131558448, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, any failure of bind names this ID; a match of another type
            // throws ClassCastException instead.
            id = 2131362913;
            AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The cast requires the root itself to be a FrameLayout, since findChildViewById never
            // matches the root.
            return new FrameButtonBinding((FrameLayout) rootView, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
