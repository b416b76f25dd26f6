/*
 * Binds a code-verification layout rooted in a LinearLayoutCompat. It holds a title, an icon, an
 * InputCodeView, a body container, three text views and an HtmlTextView. inflate loads and
 * optionally attaches the layout and then calls bind. bind looks up all eight children by id
 * before building the binding, and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.garrefen.library.widget.HtmlTextView;
import com.garrefen.library.widget.InputCodeView;

import androidx.viewbinding.ViewBindings;

public final class VerifyCodeBinding {
  /**
   * Holds the view passed to bind, after its cast to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final InputCodeView codeInput;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  @NonNull
  public final HtmlTextView htmlBody;

  /**
   * Reachable only from bind, after all eight lookups have been checked for null.
   */
  private VerifyCodeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconView,
      @NonNull InputCodeView codeInput, @NonNull LinearLayout bodyContainer,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText,
      @NonNull AppCompatTextView thirdText, @NonNull HtmlTextView htmlBody) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.codeInput = codeInput;
    this.bodyContainer = bodyContainer;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.htmlBody = htmlBody;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, not the inflater, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(2131558615, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id unchanged since its assignment. For example, if the title
    // and icon are found but the code input is not, id still holds the code input's value, and the
    // lookups after it are skipped.
    missingId: {
      id = 2131362113;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362239;
      AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131363057;
      // A view under this id of any other class throws ClassCastException here instead of the
      // missing-view error.
      InputCodeView codeInput = (InputCodeView) ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131363144;
      LinearLayout bodyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = 2131363854;
      AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364306;
      AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364363;
      AppCompatTextView thirdText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131364369;
      HtmlTextView htmlBody = (HtmlTextView) ViewBindings.findChildViewById(rootView, id);
      if (htmlBody == null) {
        break missingId;
      }

      // The root cast to LinearLayoutCompat is the last check, so a wrong root type is reported
      // only when every child exists.
      return new VerifyCodeBinding((LinearLayoutCompat) rootView, titleText, iconView, codeInput,
          bodyContainer, firstText, secondText, thirdText, htmlBody);
    }
    // The message names the first of the eight lookups, in order, that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
