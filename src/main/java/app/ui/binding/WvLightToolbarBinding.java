/*
 * Base binding for the light toolbar layout, exposing a back button and a title text view plus a
 * bindable title that the implementation renders.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WvLightToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Null until setTitle runs; both a null and an empty title hide the title view when bound.
   */
  @Bindable
  protected String mTitle;

  protected WvLightToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backButton, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
  }

  public abstract void setTitle(@Nullable String title);
}
