/*
 * Binds a dialog layout whose root is a RelativeLayout. inflate loads the layout, optionally adds
 * it to a parent, and hands it to bind. bind resolves the image, the button, the edit text, the
 * title and the inner linear layout by id. The root is also exposed a second time as container, so
 * rootView and container refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.garrefen.library.widget.AhaButton;

import androidx.viewbinding.ViewBindings;

public final class DialogInputBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AhaButton button;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  private DialogInputBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull AhaButton button, @NonNull RelativeLayout container,
      @NonNull AppCompatEditText editText, @NonNull AppCompatTextView titleText,
      @NonNull LinearLayoutCompat linearLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.button = button;
    this.container = container;
    this.editText = editText;
    this.titleText = titleText;
    this.linearLayout = linearLayout;
  }

  /**
   * The inflater receives false, so it uses parent only to build layout params and attaches
   * nothing. The addView call does the attaching, which means parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559136, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362093;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362099;
      AhaButton button = (AhaButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // container is the root cast, not a lookup, so it has no id and can never be the reported
      // missing view. A root that is not a RelativeLayout throws ClassCastException here, but only
      // after the image and the button were found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = 2131364321;
      AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131364394;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364509;
      LinearLayoutCompat linearLayout =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is cast a second time here; it succeeds because the same cast already passed when
      // container was set.
      return new DialogInputBinding((RelativeLayout) rootView, imageView, button, container,
          editText, titleText, linearLayout);
    }
    // After a break, id names the first failed lookup among the five id searches; container never
    // reaches this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
