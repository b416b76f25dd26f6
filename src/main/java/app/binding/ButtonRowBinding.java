/*
 * Binds a LinearLayout row that holds a button and a text label, giving typed access to both.
 * inflate builds the view tree and hands it to bind, which finds each child and fails fast if
 * either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding {
   private final LinearLayout rootView;

   public final AppCompatButton button;

   public final AppCompatTextView label;

   private ButtonRowBinding(LinearLayout rootView, AppCompatButton button, AppCompatTextView label) {
      this.rootView = rootView;
      this.button = button;
      this.label = label;
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }

   public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing the parent with attach set to false lets the inflater take layout params from the
      // parent without adding the root. The root is added by hand below only when attachToParent
      // is true, so the parent must then be non-null.
      View root = inflater.inflate(2131558819, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ButtonRowBinding bind(View rootView) {
      // If the button is missing, the exception names the button. If only the label is missing, id
      // has already moved on and the label is named.
      int id = 2131362210;
      AppCompatButton button = (AppCompatButton)ViewBindings.findChildViewById(rootView, 2131362210);
      if (button != null) {
         id = 2131363419;
         AppCompatTextView label = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131363419);
         if (label != null) {
            return new ButtonRowBinding((LinearLayout)rootView, button, label);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
