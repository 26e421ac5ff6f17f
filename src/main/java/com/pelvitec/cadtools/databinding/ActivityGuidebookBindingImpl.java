/*
 * Concrete binding for the guidebook screen, with five slots: root, back image, title text, tab
 * layout and pager. Each binding pass copies and clears the dirty bits. When the handler changed
 * or everything is refreshed, it reads the title from the handler and writes it to the title view.
 * The back listener is attached once on a full refresh and calls ivBack on whichever handler is
 * current at tap time.
 */
package com.pelvitec.cadtools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.BR;
import com.pelvitec.cadtools.R;

public class ActivityGuidebookBindingImpl extends ActivityGuidebookBinding implements com.pelvitec.cadtools.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots: 0 root, 1 back, 2 title, 3 tabLayout, 4 guidePager.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tabLayout, 3);
    sViewsWithIds.put(R.id.guidePager, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public ActivityGuidebookBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills five slots; tabLayout and guidePager are found by id only.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityGuidebookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        , (com.google.android.material.tabs.TabLayout) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 sets the listener and, through mask 0x3, the title as well.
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
      setClick((com.pelvitec.cadtools.ui.cad_tutorial.GuidebookActivity.ClickEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClick(@Nullable com.pelvitec.cadtools.ui.cad_tutorial.GuidebookActivity.ClickEvent Click) {
    this.mClick = Click;
    synchronized(this) {
      // Bit 0x1 makes the next pass reread the title from the new handler.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so every field change is ignored.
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
    com.pelvitec.cadtools.ui.cad_tutorial.GuidebookActivity.ClickEvent Click = mClick;
    // Stays null when the handler is null, which leaves the title view empty.
    java.lang.String ClickTitle = null;

    // Example: after setClick the flags are 0x1; 0x1 & 0x3 is nonzero, so the title is read, while
    // 0x1 & 0x2 is 0 and the listener is left as it is.
    if ((dirtyFlags & 0x3L) != 0) {

      // The title is read only during a binding pass, so a later change to it shows only after
      // setClick or invalidateAll.
      if (Click != null) {
        // read click.title
        ClickTitle = Click.getTitle();
      }
    }
    if ((dirtyFlags & 0x2L) != 0) {

      this.mboundView1.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.mboundView2.setText(ClickTitle);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        com.pelvitec.cadtools.ui.cad_tutorial.GuidebookActivity.ClickEvent Click = mClick;
        // A null handler makes the back tap a no-op.
        if (Click != null) {

            Click.ivBack();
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
