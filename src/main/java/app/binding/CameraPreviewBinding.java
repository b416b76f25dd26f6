/*
 * Binds a layout rooted in a FrameLayout holding a title text view, a back image, an icon, two
 * LinearLayouts, a container FrameLayout and a CameraX PreviewView. inflate builds the tree and
 * defers to bind. bind looks up all seven children in a fixed order and builds the holder only
 * when every one is present; otherwise it throws, naming the first one absent. The static
 * factories sit above the fields and private constructor, which Java resolves regardless of order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;

import androidx.viewbinding.ViewBindings;

public final class CameraPreviewBinding {
    public static CameraPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach is false. The root is added by hand only
        // if attachToParent is true, in which case the parent must be non-null.
        View view = inflater.inflate(2131558725, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static CameraPreviewBinding bind(View rootView) {
        // Each lookup first records its ID in id, so the exception after the chain names the first
        // child found missing. For example, if the back image is absent, id still holds its value
        // and the icon lookup never runs.
        int id = 2131362342;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362342);
        if (titleText != null) {
            id = 2131362668;
            AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362668);
            if (backButton != null) {
                id = 2131362688;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362688);
                if (iconView != null) {
                    id = 2131362906;
                    LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362906);
                    if (leftPanel != null) {
                        id = 2131363431;
                        LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363431);
                        if (rightPanel != null) {
                            id = 2131363924;
                            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131363924);
                            if (frameContainer != null) {
                                id = 2131364550;
                                PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, 2131364550);
                                if (previewView != null) {
                                    // The cast assumes the root is a FrameLayout. Any other root
                                    // raises ClassCastException here, and only after all seven
                                    // children were found.
                                    CameraPreviewBinding binding = new CameraPreviewBinding((FrameLayout) rootView, titleText, backButton, iconView,
                                            leftPanel, rightPanel, frameContainer, previewView);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the recorded numeric ID
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Held privately and exposed through getRootView, which returns the same instance that bind
     * received.
     */
    private final FrameLayout rootView;

    public final TextView titleText;

    public final AppCompatImageView backButton;

    public final ImageView iconView;

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final FrameLayout frameContainer;

    public final PreviewView previewView;

    private CameraPreviewBinding(FrameLayout rootView, TextView titleText, AppCompatImageView backButton, ImageView iconView, LinearLayout leftPanel, LinearLayout rightPanel, FrameLayout frameContainer, PreviewView previewView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.backButton = backButton;
        this.iconView = iconView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.frameContainer = frameContainer;
        this.previewView = previewView;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }
}
