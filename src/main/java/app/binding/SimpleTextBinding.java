/*
 * Wraps a layout whose root is itself an AppCompatTextView, so bind needs no child lookups and
 * both fields of the holder refer to one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public final class SimpleTextBinding {
   private final AppCompatTextView rootView;

   public final AppCompatTextView textView;

   private SimpleTextBinding(AppCompatTextView rootView, AppCompatTextView textView) {
      this.rootView = rootView;
      this.textView = textView;
   }

   public AppCompatTextView getRootView() {
      return this.rootView;
   }

   public static SimpleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated with the parent only for layout params; the root is added to the parent when
      // attachToParent is true, which then requires a non-null parent.
      View root = inflater.inflate(2131558818, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static SimpleTextBinding bind(View rootView) {
      // Without this check, a null root would cast to null and produce a binding holding nulls.
      // Here it fails at once with the message rootView.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         // The root view is itself the text view
         AppCompatTextView textView = (AppCompatTextView)rootView;
         return new SimpleTextBinding(textView, textView);
      }
   }
}
