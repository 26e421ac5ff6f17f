/*
 * Concrete binding for the about-us layout. The constructor maps the inflated tree into four
 * slots, keeps the root ConstraintLayout and schedules a full bind. Setting the click handler sets
 * a dirty bit and requests a rebind. executeBindings then hands the handler to the included header
 * binding and runs that binding's pending work. One mDirtyFlags word, guarded by
 * synchronized(this), records what changed between passes.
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

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: 0 is the root, 1 the included layout_header, 2 appIcon and 3 appVersion,
    // matching the indexes registered here.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {1},
            new int[] {R.layout.layout_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appIcon, 2);
    sViewsWithIds.put(R.id.appVersion, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityAboutUsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityAboutUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields; local field 0 is headerLayout, which
    // onFieldChange handles.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.pelvitec.cadtools.databinding.LayoutHeaderBinding) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind bit. It falls inside the 0x6 mask in executeBindings, so the next
        // pass pushes mClick to the header even if setClick was never called.
        mDirtyFlags = 0x4L;
    }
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
    // A pending change in the included header also counts, because its bindings run from this
    // binding's pass.
    if (headerLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.click == variableId) {
      setClick((com.pelvitec.cadtools.ui.mine.AboutUsActivity.ClickEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClick(@Nullable com.pelvitec.cadtools.ui.mine.AboutUsActivity.ClickEvent Click) {
    this.mClick = Click;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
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
            // A header change sets 0x1, which is outside the 0x6 mask, so the next pass only
            // reruns the header's own bindings through executeBindingsOn.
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
      dirtyFlags = mDirtyFlags;
      // Copying and clearing the flags under the lock means a setClick during the pass sets a
      // fresh bit for the following pass instead of being lost.
      mDirtyFlags = 0;
    }
    com.pelvitec.cadtools.ui.mine.AboutUsActivity.ClickEvent Click = mClick;
    // Mask 0x6 covers the Click bit (0x2) and the full-rebind bit (0x4). For example, after
    // setClick the flags are 0x2, and 0x2 & 0x6 = 0x2, so the header gets the new handler.
    if ((dirtyFlags & 0x6L) != 0) {

      this.headerLayout.setClick(Click);
    }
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
