/*
 * Binds the light toolbar layout, a ConstraintLayout root holding a back button and a title text
 * view: setTitle stores the value, sets a dirty bit and asks for a rebind, and executeBindings
 * reads and clears the bits under the lock before showing or hiding the title. It follows the same
 * steps as the custom toolbar binding but has no close button, so its bindings array has three
 * slots.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrefen.library.IntConstants;
import com.garrefen.library.R;

import unnamed.TextViewUtils;

public class WvLightToolbarBindingImpl extends WvLightToolbarBinding {
  private static final IncludedLayouts includes;

  private static final SparseIntArray viewIds;

  static {
    includes = null;
    viewIds = new SparseIntArray();
    // Only the back button is found through this table; the root in slot 0 and the title text in
    // slot 1 are located by the mapping step.
    viewIds.put(R.id.backBtn, 2);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public WvLightToolbarBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: root, title text, back button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
  }

  private WvLightToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageButton) bindings[2]
        , (AppCompatTextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.setRootTag(root);
    // The full-rebind bit set here lets the first pass hide a null title without setTitle ever
    // being called.
    invalidateAll();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      // Bit 0x1 records a title change; it is set under the lock because executeBindings clears
      // the flags there.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(IntConstants.VALUE_ONE);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Other ids return false so the caller knows the variable does not belong to this layout.
    if (IntConstants.VALUE_ONE == variableId) {
      setTitle((String) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no field change can ever call for a rebind.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces all bits with 0x2, which both 0x3 checks below catch.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing in one locked step keeps a concurrent setTitle bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;

    boolean titleIsNull = false;
    boolean titleIsNullOrEmpty = true;
    int titleTextVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        titleIsNull = title == null;
        if ((dirtyFlags & 0x3L) != 0) {
            if(titleIsNull) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }
    }
    // the title is only compared when it is known to be non-null
    boolean titleIsEmpty = ((dirtyFlags & 0x10L) != 0 && title != null) ? title.equals("") : false;
    // Example: a null title sets titleIsNull, so titleIsNullOrEmpty keeps its initial true and the
    // view becomes GONE; "Login" makes it false and visibility stays 0, which is VISIBLE.
    if ((dirtyFlags & 0x3L) != 0) {
        if(!titleIsNull) {
            titleIsNullOrEmpty = titleIsEmpty;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if(titleIsNullOrEmpty) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        if(titleIsNullOrEmpty) {
            titleTextVisibility = View.GONE;
        }
    }
    // Visibility and text use the same 0x3 mask, so they always change in the same pass.
    if ((dirtyFlags & 0x3L) != 0) {

        this.titleText.setVisibility(titleTextVisibility);
        TextViewUtils.setTextIfChanged(this.titleText, title);
    }
  }
  // dirty flags: 0x1L title, 0x2L full rebind; higher bits mark the null and empty checks
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
