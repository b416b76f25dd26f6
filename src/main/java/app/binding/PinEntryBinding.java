/*
 * Binds a RelativeLayout-rooted entry form made of one AhaButton and three AhaEditText fields.
 * inflate loads and optionally attaches the layout and then defers to bind. bind resolves the four
 * children by id and keeps the root for getRoot. A child it cannot find stops binding with a
 * NullPointerException carrying the resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrefen.library.widget.AhaButton;
import com.garrefen.library.widget.AhaEditText;

import androidx.viewbinding.ViewBindings;

public final class PinEntryBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AhaButton submitButton;

  @NonNull
  public final AhaEditText firstInput;

  @NonNull
  public final AhaEditText secondInput;

  @NonNull
  public final AhaEditText thirdInput;

  private PinEntryBinding(@NonNull RelativeLayout rootView, @NonNull AhaButton submitButton,
      @NonNull AhaEditText firstInput, @NonNull AhaEditText secondInput,
      @NonNull AhaEditText thirdInput) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does it when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(2131558699, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The button is checked first, then the three inputs in field order. If the button is present
   * but both secondInput and thirdInput are absent, the break happens at secondInput, so only
   * secondInput's resource is named.
   */
  @NonNull
  public static PinEntryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362343;
      AhaButton submitButton = (AhaButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131364309;
      AhaEditText firstInput = (AhaEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = 2131364311;
      AhaEditText secondInput = (AhaEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = 2131364312;
      AhaEditText thirdInput = (AhaEditText) ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      // The root's RelativeLayout cast happens only here, after all four lookups succeed.
      return new PinEntryBinding((RelativeLayout) rootView, submitButton, firstInput, secondInput,
          thirdInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
