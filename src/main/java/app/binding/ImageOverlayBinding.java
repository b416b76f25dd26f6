/*
 * Binds a ConstraintLayout-rooted layout holding a FrameLayout and an image view. inflate produces
 * the tree and bind resolves both children, returning a holder or throwing when one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ImageOverlayBinding {
   private final ConstraintLayout rootView;

   public final FrameLayout frameLayout;

   public final AppCompatImageView imageView;

   private ImageOverlayBinding(ConstraintLayout rootView, FrameLayout frameLayout, AppCompatImageView imageView) {
      this.rootView = rootView;
      this.frameLayout = frameLayout;
      this.imageView = imageView;
   }

   public ConstraintLayout getRootView() {
      return this.rootView;
   }

   public static ImageOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout params; the root is added when attachToParent is true,
      // which then requires a non-null parent.
      View root = inflater.inflate(2131558711, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ImageOverlayBinding bind(View rootView) {
      // Lookups run frame first, then image, with id updated before each. If both are missing,
      // only the frame is reported.
      int id = 2131362881;
      FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, 2131362881);
      if (frameLayout != null) {
         id = 2131363674;
         AppCompatImageView imageView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, 2131363674);
         if (imageView != null) {
            // The root is cast to ConstraintLayout, so this binding cannot wrap a tree rooted in
            // another type.
            return new ImageOverlayBinding((ConstraintLayout)rootView, frameLayout, imageView);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
