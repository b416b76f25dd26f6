/*
 * Provides a typed handle to the one navigation bar view inside a LinearLayout root. inflate
 * creates the tree, and bind finds the bar by ID or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrefen.library.widget_v1.AhaNavigationBar;

import androidx.viewbinding.ViewBindings;

public final class NavigationBarBinding {
    private final LinearLayout rootView;

    /**
     * bind casts to this field's declared type, so the view under this ID must be that class or a
     * subclass.
     */
    public final AhaNavigationBar navigationBar;

    private NavigationBarBinding(@NonNull LinearLayout rootView,
            @NonNull AhaNavigationBar navigationBar) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the root manually keeps one code path into
        // bind, whether or not the root is placed in parent.
        View root = inflater.inflate(2131558435, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131363380;
            AhaNavigationBar navigationBar = (AhaNavigationBar) ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            return new NavigationBarBinding((LinearLayout) rootView, navigationBar);
        }
        // Runs only when the lone lookup returns null; getResourceName turns its ID into a
        // readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
