/*
 * Binds layout_header to a HeaderClickEvent: tvTitle shows the handler's title, and a click on
 * ivBack calls the handler's ivBack method. Two dirty bits drive executeBindings, 0x1 for a new
 * handler and 0x2 for a full pass. Either bit refreshes the title, while the back listener is
 * attached only on a full pass. The title is read once per pass, so a later change in it shows
 * only after setClick or invalidateAll.
 */
package com.pelvitec.cadtools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.BR;
import com.pelvitec.cadtools.R;

public class LayoutHeaderBindingImpl extends LayoutHeaderBinding implements com.pelvitec.cadtools.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots: 0 is the root, 1 is ivBack, 2 is tvTitle.
    sIncludes = null;
    // There are no id-only views: every slot is a bound view, so nothing is mapped by id.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public LayoutHeaderBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots, matching the root plus the two bound views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.ivBack.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Field initializers run before the constructor body, so the all-ones value declared at
        // the end is already in place and is replaced here by 0x2.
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
      setClick((com.pelvitec.cadtools.expand.HeaderClickEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClick(@Nullable com.pelvitec.cadtools.expand.HeaderClickEvent Click) {
    this.mClick = Click;
    synchronized(this) {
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
    com.pelvitec.cadtools.expand.HeaderClickEvent Click = mClick;
    java.lang.String ClickTitle = null;

    // Mask 0x3 catches either bit, so a new handler and a full pass both reread the title; a null
    // handler leaves ClickTitle null.
    if ((dirtyFlags & 0x3L) != 0) {

        if (Click != null) {
            // read Click.title
            ClickTitle = Click.getTitle();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {

      // Example: a setClick after the first pass leaves 0x1, so 0x1 & 0x2 is 0 and the listener is
      // not set again, while 0x1 & 0x3 is 1 and the title is set.
      this.ivBack.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.tvTitle.setText(ClickTitle);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Click
    com.pelvitec.cadtools.expand.HeaderClickEvent Click = mClick;
    // Click != null
    boolean ClickJavaLangObjectNull = false;

    // sourceId is not checked, because mCallback1 is the only listener this binding creates.
    ClickJavaLangObjectNull = (Click) != (null);
    if (ClickJavaLangObjectNull) {

        Click.ivBack();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Click
      flag 1 (0x2L): null
    flag mapping end*/
}
