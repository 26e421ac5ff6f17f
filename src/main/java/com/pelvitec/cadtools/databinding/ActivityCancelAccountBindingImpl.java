/*
 * Concrete binding for the cancel-account layout that routes two taps to the current click
 * handler. The constructor maps four slots, clears the mapping tags on the bound views, creates
 * two listeners with source ids 1 and 2, and schedules a full bind. executeBindings attaches those
 * listeners, and each click returns through _internalCallbackOnClick, which reads mClick at that
 * moment. Because every tap looks up mClick, replacing the handler needs no listener change.
 */
package com.pelvitec.cadtools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.BR;
import com.pelvitec.cadtools.R;

public class ActivityCancelAccountBindingImpl extends ActivityCancelAccountBinding implements com.pelvitec.cadtools.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only tvTitleName is found by id. ivBack (slot 1) and the text view in slot 2 carry binding
    // expressions, so they are found through their tags instead.
    sViewsWithIds.put(R.id.tvTitleName, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;
  @Nullable
  private final android.view.View.OnClickListener mCallback39;
  @Nullable
  private final android.view.View.OnClickListener mCallback40;

  public ActivityCancelAccountBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityCancelAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields: there is no included binding or observable to watch, so
    // onFieldChange has no cases and returns false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.ivBack.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback39 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 1);
    mCallback40 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit, and it is the only bit that executeBindings acts on.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.click == variableId) {
      setClick((com.pelvitec.cadtools.ui.mine.CancelAccountActivity.ClickEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClick(@Nullable com.pelvitec.cadtools.ui.mine.CancelAccountActivity.ClickEvent Click) {
    this.mClick = Click;
    synchronized(this) {
      // Bit 0x1 triggers a pass but matches no mask in executeBindings. No view needs updating,
      // because the listeners read mClick when tapped.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelvitec.cadtools.ui.mine.CancelAccountActivity.ClickEvent Click = mClick;
    // Listeners are attached only on a full rebind. For example, the first pass after construction
    // sees 0x2 and wires both views, while later setClick calls (0x1) skip this block.
    if ((dirtyFlags & 0x2L) != 0) {

      this.ivBack.setOnClickListener(mCallback39);
      this.mboundView2.setOnClickListener(mCallback40);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // Click
        com.pelvitec.cadtools.ui.mine.CancelAccountActivity.ClickEvent Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;

        // With no handler set, the tap is simply ignored.
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {

            Click.ivBack();
        }
        break;
      }
      case 2: {
        // Click
        com.pelvitec.cadtools.ui.mine.CancelAccountActivity.ClickEvent Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;

        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {

            Click.cancelAccount();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Click
      flag 1 (0x2L): null
    flag mapping end*/
}
