/*
 * Binds the local import layout, where the click handler's only use is to be passed to the
 * included header. No view in this layout gets a listener. setClick sets bit 0x2 and schedules a
 * rebind. executeBindings takes and clears the flags under the lock, hands the handler to the
 * header when bit 0x2 or 0x4 is set, and then runs the header's own bindings. Invalidation,
 * pending state and lifecycle owner are all passed on to the header.
 */
package com.pelvitec.cadtools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelvitec.cadtools.BR;
import com.pelvitec.cadtools.R;

public class ActivityLocalImportBindingImpl extends ActivityLocalImportBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots: 0 root, 1 header, 2 rvLocal, 3 loadingGroup.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Places layout_header under the root view (index 0) and stores its binding in slot 1.
    sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {1},
            new int[] {R.layout.layout_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rvLocal, 2);
    sViewsWithIds.put(R.id.loadingGroup, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityLocalImportBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns 4 entries indexed by the slot numbers above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityLocalImportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3 and 2 go to loadingGroup and rvLocal, matching the base constructor's parameter
    // order.
    super(bindingComponent, root, 1
        , (com.pelvitec.cadtools.databinding.LayoutHeaderBinding) bindings[1]
        , (androidx.constraintlayout.widget.Group) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding, so a later lookup on the same view returns this instance.
    setRootTag(root);
    // Called last. It replaces the all-ones start value of mDirtyFlags with 0x4.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so only bit 0x4 remains. That bit passes the 0x6 mask.
        mDirtyFlags = 0x4L;
    }
    // The header is invalidated as well, because its bindings run inside this binding's pass.
    headerLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The header's pending work makes this binding report pending too.
    if (headerLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.click == variableId) {
      // A value of the wrong type fails this cast with a ClassCastException. Other ids return
      // false.
      setClick((com.pelvitec.cadtools.ui.localImport.LocalImportActivity.ClickEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClick(@Nullable com.pelvitec.cadtools.ui.localImport.LocalImportActivity.ClickEvent Click) {
    this.mClick = Click;
    synchronized(this) {
      // Example: dirtyFlags is 0 before this call. Afterwards it is 0x2, and 0x2 & 0x6 is
      // non-zero, so the next pass updates the header.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header gets the same lifecycle owner as this binding.
    this.headerLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeHeaderLayout((com.pelvitec.cadtools.databinding.LayoutHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeaderLayout(com.pelvitec.cadtools.databinding.LayoutHeaderBinding HeaderLayout, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // Only field id 0 marks the header bit. Any other id returns false.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing in one locked step keeps any flag set after this point for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelvitec.cadtools.ui.localImport.LocalImportActivity.ClickEvent Click = mClick;
    if ((dirtyFlags & 0x6L) != 0) {

      this.headerLayout.setClick(Click);
    }
    // Runs the header's pending bindings after it has received the handler.
    executeBindingsOn(headerLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): headerLayout
      flag 1 (0x2L): Click
      flag 2 (0x4L): null
    flag mapping end*/
}
