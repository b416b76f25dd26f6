/*
 * Binds a list-row layout rooted in a LinearLayout. inflate loads the row layout, optionally
 * attaches it, and calls bind. bind finds the title, icon, subtitle and footer by id and exposes
 * the root again as container. Any child it cannot find makes bind throw a NullPointerException
 * naming that child's resource.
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

import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final LinearLayout footer;

  private ItemRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView iconView, @NonNull LinearLayout container,
      @NonNull AppCompatTextView subtitleText, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.container = container;
    this.subtitleText = subtitleText;
    this.footer = footer;
  }

  /**
   * Attaching is done by addView rather than by the inflater, so parent is needed only when
   * attachToParent is true. In that case a null parent fails at addView.
   */
  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131559143, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362195;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362938;
      AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // This is the root reinterpreted as a LinearLayout, not a search. A root of another type
      // throws ClassCastException here, after the title and icon lookups have passed.
      LinearLayout container = (LinearLayout) rootView;

      id = 2131364400;
      AppCompatTextView subtitleText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364511;
      LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new ItemRowBinding((LinearLayout) rootView, titleText, iconView, container,
          subtitleText, footer);
    }
    // For example, if the footer alone is absent, id holds the last value assigned before the
    // break, and the message names the footer's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
