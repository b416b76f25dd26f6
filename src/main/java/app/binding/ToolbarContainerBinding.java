/*
 * Binds a LinearLayout-rooted screen made of a toolbar and an included content view. The content
 * view is bound in turn with DetailSummaryBinding. inflate loads and optionally attaches the
 * layout and calls bind, and the one-argument inflate passes no parent. The result exposes the
 * nested binding as contentBinding alongside the toolbar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

public final class ToolbarContainerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DetailSummaryBinding contentBinding;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarContainerBinding(@NonNull LinearLayout rootView,
      @NonNull DetailSummaryBinding contentBinding, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558459, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the root also binds the nested content view, so any failure inside that view
    // surfaces from this call.
    return bind(root);
  }

  @NonNull
  public static ToolbarContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362389;
      // This is kept as a plain View with no cast, because DetailSummaryBinding.bind performs its
      // own NestedScrollView cast.
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar is searched. If the content view lacks one of its
      // own children, that inner NullPointerException, which names the inner resource, propagates
      // from here, and the toolbar is never checked.
      DetailSummaryBinding binding_contentBinding = DetailSummaryBinding.bind(contentBinding);

      id = 2131364246;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarContainerBinding((LinearLayout) rootView, binding_contentBinding, toolbar);
    }
    // Only the two outer ids can reach this line; failures inside the content view throw from the
    // nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
