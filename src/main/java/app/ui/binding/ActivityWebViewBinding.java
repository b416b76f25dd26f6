/*
 * Base binding for the web-view activity layout: it exposes the inflated views, including two
 * nested toolbar bindings, as public fields and holds two bindable variables, a light-theme flag
 * and a URL, whose setters the implementation class supplies. Callers inflate through the static
 * methods, then set the variables and let a rebind apply them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrefen.library.R;
import com.garrefen.library.widget.TheWebView;

public abstract class ActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final WebViewCustomToolbarBinding customToolbar;

  @NonNull
  public final WvLightToolbarBinding lightToolbar;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TheWebView webView;

  /**
   * Null until setLightTheme runs; the implementation unboxes null as false and so picks the dark
   * branch.
   */
  @Bindable
  protected Boolean mLightTheme;

  @Bindable
  protected String mUrl;

  /**
   * The local field count goes straight to ViewDataBinding, which sizes its per-field observer
   * slots from it; the implementation passes 2, one per included toolbar.
   */
  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebViewCustomToolbarBinding customToolbar, WvLightToolbarBinding lightToolbar,
      FrameLayout progressBar, Toolbar toolbar, TheWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolbar = customToolbar;
    this.lightToolbar = lightToolbar;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setLightTheme(@Nullable Boolean lightTheme);

  public abstract void setUrl(@Nullable String url);

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must place the returned root itself,
    // for example with setContentView(binding.getRoot()).
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_view, null, false, component);
  }
}
