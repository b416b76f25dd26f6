/*
 * Base binding for a toolbar layout with back and close buttons and a title text view; it exposes
 * those views as fields and holds one bindable title whose setter the implementation supplies.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewCustomToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Null until setTitle runs; the implementation hides the title view for null as well as for an
   * empty string.
   */
  @Bindable
  protected String mTitle;

  protected WebViewCustomToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backButton, AppCompatImageButton closeButton,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  public abstract void setTitle(@Nullable String title);
}
