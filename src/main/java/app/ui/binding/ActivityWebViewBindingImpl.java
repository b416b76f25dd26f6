/*
 * Binds the web-view activity layout: static tables map the included toolbar layouts and id-only
 * views to slots of a bindings array, the constructor wires those slots into fields, and setters
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later reads and clears the bits
 * under the lock, applies theme-driven toolbar visibility and color, passes the URL to both
 * toolbars as their title, and finally runs the nested toolbar bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrefen.library.IntConstants;
import com.garrefen.library.R;
import com.garrefen.library.widget.TheWebView;

import unnamed.ColorDrawableHelper;
import unnamed.ViewBackgroundHelper;

public class ActivityWebViewBindingImpl extends ActivityWebViewBinding {
  private static final IncludedLayouts includes;

  private static final SparseIntArray viewIds;

  static {
    // Six slots: 0 the root, 1 the toolbar hosting both included layouts in slots 2 and 3, then 4
    // and 5 for the web view and progress bar found by id.
    includes = new IncludedLayouts(6);
    // Both includes sit under the view in slot 1, which is why the toolbar field is cast from
    // bindings[1].
    includes.setIncludes(1, new String[] {"web_view_custom_toolbar", "wv_light_toolbar"}, new int[] {2, 3}, new int[] {R.layout.web_view_custom_toolbar, R.layout.wv_light_toolbar});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.webView, 4);
    viewIds.put(R.id.progressBar, 5);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public ActivityWebViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and fills a six-entry array matching the tables above; the
    // count must cover every slot the casts below read.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
  }

  private ActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2 matches the two contained toolbar bindings.
    super(bindingComponent, root, 2
        , (WebViewCustomToolbarBinding) bindings[2]
        , (WvLightToolbarBinding) bindings[3]
        , (FrameLayout) bindings[5]
        , (Toolbar) bindings[1]
        , (TheWebView) bindings[4]
        );
    // Registering the toolbars as contained bindings ties their rebinding to this parent.
    this.setContainedBinding(customToolbar);
    this.setContainedBinding(lightToolbar);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.toolbar.setTag(null);
    this.setRootTag(root);
    // Starting with a full invalidate gives both toolbars a visibility and the toolbar a color
    // before any variable is set.
    invalidateAll();
  }

  @Override
  public void setLightTheme(@Nullable Boolean LightTheme) {
    this.mLightTheme = LightTheme;
    synchronized(this) {
      // Bit 0x4 marks the theme dirty; it is set under the lock so it cannot race the
      // read-and-clear in executeBindings.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(IntConstants.VALUE_TWO);
    // requestRebind schedules executeBindings instead of running it at once, so several setter
    // calls in a row share one pass.
    super.requestRebind();
  }

  @Override
  public void setUrl(@Nullable String Url) {
    this.mUrl = Url;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(IntConstants.VALUE_ONE);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Unknown ids return false so the caller can tell the variable is not in this layout; a value
    // of the wrong type throws ClassCastException.
    if (IntConstants.VALUE_TWO == variableId) {
      setLightTheme((Boolean) variable);
    } else if (IntConstants.VALUE_ONE == variableId) {
      setUrl((String) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The two local fields are the included toolbars, which have no observable fields of their own.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either included toolbar counts too, because their bindings run from this
    // binding's executeBindings.
    if (customToolbar.hasPendingBindings()) {
      return true;
    }
    if (lightToolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment, not OR: 0x10 alone stands for everything, and both masks below catch it, since
      // 0x10 & 0x14 and 0x10 & 0x18 are nonzero.
      mDirtyFlags = 0x10L;
    }
    // The nested toolbars are invalidated as well, so their title views are rebound in the same
    // pass.
    customToolbar.invalidateAll();
    lightToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot then zero under the lock, so a setter called during binding sets fresh bits for
      // the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean lightTheme = mLightTheme;
    java.lang.String url = mUrl;

    int customToolbarVisibility = 0;
    int lightToolbarVisibility = 0;
    int toolbarBackgroundColor = 0;
    boolean isLightTheme = false;

    // Mask 0x14 means theme changed or full rebind; a URL-only change (0x8) skips this block and
    // the later block that applies its results.
    if ((dirtyFlags & 0x14L) != 0) {
      // safeUnbox turns a null theme into false, so an unset theme shows the custom toolbar on a
      // main_color background.
      isLightTheme = ViewDataBinding.safeUnbox(lightTheme);
      if ((dirtyFlags & 0x14L) != 0) {
        if(isLightTheme) {
            dirtyFlags |= 0x40L;
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
        }
        if(isLightTheme) {
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x200L;
        }
      }

        // the light theme shows the light toolbar instead of the custom one
        lightToolbarVisibility = ((isLightTheme) ? (View.VISIBLE) : (View.GONE));
        toolbarBackgroundColor = ViewDataBinding.getColorFromResource(toolbar, isLightTheme ? R.color.white : R.color.main_color);

        customToolbarVisibility = isLightTheme ? View.GONE : View.VISIBLE;
    }
    // Mask 0x18 means URL changed or full rebind; a null URL is passed on, and each toolbar then
    // hides its title text.
    if ((0x18L & dirtyFlags) != 0) {

        this.customToolbar.setTitle(url);


        this.lightToolbar.setTitle(url);
    }
    // Uses the same mask as the theme block above, so values are only applied in a pass that
    // computed them.
    if ((dirtyFlags & 0x14L) != 0) {

        this.customToolbar.getRoot().setVisibility(customToolbarVisibility);

        this.lightToolbar.getRoot().setVisibility(lightToolbarVisibility);
        ViewBackgroundHelper.setBackgroundDrawable(this.toolbar, ColorDrawableHelper.createColorDrawable(toolbarBackgroundColor));
    }
    // Nested bindings run last, after their titles were set above, so a new title reaches the
    // views in this same call.
    ViewDataBinding.executeBindingsOn(customToolbar);
    ViewDataBinding.executeBindingsOn(lightToolbar);
  }
  // dirty flags: 0x4L lightTheme, 0x8L url, 0x10L full rebind; higher bits mark the chosen theme branches
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
