/*
 * Gives typed access to the children of an already-inflated view whose root is a NestedScrollView.
 * The static bind looks up eleven children by fixed resource ids and passes them, with the root,
 * to the private constructor. The caller supplies the view, since this class has no inflate.
 * ToolbarContainerBinding uses bind this way on one of its own children.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

public final class DetailSummaryBinding {
  /**
   * Holds the view passed to bind, stored after the cast to NestedScrollView in bind's return
   * statement.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Only bind calls this, so every field here comes from a lookup that was already null-checked.
   */
  private DetailSummaryBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout headerLayout, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull TextView labelSeven,
      @NonNull AppCompatImageView badgeIcon, @NonNull LinearLayout footerLayout,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.badgeIcon = badgeIcon;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  /**
   * A missing child ends with a NullPointerException. A child of the wrong class throws
   * ClassCastException at its own cast. The root's type is checked last, when it is cast to
   * NestedScrollView in the return, so a wrong root type surfaces only after all eleven lookups
   * succeed.
   */
  @NonNull
  public static DetailSummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup skip the return and fall through to the shared
    // error path. id still holds the value assigned just before the failing lookup. For example,
    // if headerLayout and labelOne are found but labelTwo is not, id keeps labelTwo's value and
    // the message names that resource.
    missingId: {
      id = 2131362400;
      // findChildViewById searches inside rootView, so an id that matches only the root itself is
      // not found.
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362573;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131363149;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131363150;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131363718;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131363719;
      TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = 2131363720;
      TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = 2131363721;
      TextView labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = 2131363722;
      AppCompatImageView badgeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131364009;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131364610;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new DetailSummaryBinding((NestedScrollView) rootView, headerLayout, labelOne,
          labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, badgeIcon,
          footerLayout, footerText);
    }
    // This is reached only through a break, so id is the id of the lookup that returned null.
    // getResourceName turns it into a package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
