/*
 * Binds a ScrollView-rooted settings layout of eleven children: checkable text views, linear
 * layouts, a title, a Switch, a description TextView and two radio buttons. The one-argument
 * inflate uses no parent and no attachment. The three-argument inflate loads the layout,
 * optionally attaches it, and calls bind. bind looks up each child by id, throws a
 * NullPointerException naming the first one it cannot find, and otherwise hands every view to the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

public final class SettingsBinding {
  /**
   * Holds the view given to bind, cast to ScrollView; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckedTextView checkedOption;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final LinearLayout groupContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final Switch switchToggle;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final CheckedTextView firstCheck;

  @NonNull
  public final CheckedTextView secondCheck;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  private SettingsBinding(@NonNull ScrollView rootView, @NonNull CheckedTextView checkedOption,
      @NonNull LinearLayout optionsContainer, @NonNull LinearLayout groupContainer,
      @NonNull AppCompatTextView titleText, @NonNull LinearLayout sectionContainer,
      @NonNull Switch switchToggle, @NonNull TextView descriptionText,
      @NonNull CheckedTextView firstCheck, @NonNull CheckedTextView secondCheck,
      @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio) {
    this.rootView = rootView;
    this.checkedOption = checkedOption;
    this.optionsContainer = optionsContainer;
    this.groupContainer = groupContainer;
    this.titleText = titleText;
    this.sectionContainer = sectionContainer;
    this.switchToggle = switchToggle;
    this.descriptionText = descriptionText;
    this.firstCheck = firstCheck;
    this.secondCheck = secondCheck;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and sized without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout params here; the addView call is what attaches the
    // view, so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(2131558486, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its resource name.
    int id;
    // A break from any of the eleven checks lands after the block with id still set to that
    // lookup's value. For example, if the first six children are found but descriptionText is not,
    // the message names descriptionText's resource, and later lookups never run.
    missingId: {
      id = 2131362034;
      CheckedTextView checkedOption = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkedOption == null) {
        break missingId;
      }

      id = 2131362857;
      LinearLayout optionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = 2131363023;
      LinearLayout groupContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupContainer == null) {
        break missingId;
      }

      id = 2131363123;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363423;
      LinearLayout sectionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = 2131363424;
      // The view under this id must be an android.widget.Switch or a subclass, otherwise this cast
      // throws ClassCastException before the null check.
      Switch switchToggle = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = 2131363493;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131363632;
      CheckedTextView firstCheck = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstCheck == null) {
        break missingId;
      }

      id = 2131364047;
      CheckedTextView secondCheck = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondCheck == null) {
        break missingId;
      }

      id = 2131364464;
      RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = 2131364465;
      RadioButton secondRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      // The root's ScrollView cast runs only once all eleven lookups have succeeded.
      return new SettingsBinding((ScrollView) rootView, checkedOption, optionsContainer,
          groupContainer, titleText, sectionContainer, switchToggle, descriptionText, firstCheck,
          secondCheck, firstRadio, secondRadio);
    }
    // getResourceName resolves id through the root's resources to build the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
