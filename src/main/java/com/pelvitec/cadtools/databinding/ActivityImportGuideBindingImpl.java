/*
 * Wires the import guide layout to a ClickEvent: the jump button calls its jumpTo, and the same
 * handler is passed down to the included header. Setting the handler sets a dirty bit and asks for
 * a rebind. Later, executeBindings takes and clears the bits under the object's lock and applies
 * only the parts they mark. The one OnClickListener built in the constructor routes clicks back
 * through _internalCallbackOnClick, which reads mClick at click time, so a new handler needs no
 * new listener. The header binding is a child whose invalidation, pending state and lifecycle
 * owner follow this one.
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

public class ActivityImportGuideBindingImpl extends ActivityImportGuideBinding implements com.pelvitec.cadtools.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots: 0 root, 1 btnJump, 2 the header include, 3 to 5 the views with ids below.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Places layout_header under the root view (index 0) and stores its binding in slot 2.
    sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {2},
            new int[] {R.layout.layout_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideTitle, 3);
    sViewsWithIds.put(R.id.ivGuide, 4);
    sViewsWithIds.put(R.id.tvStep, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Set on btnJump. Id 1 is the sourceId this listener passes back to _internalCallbackOnClick.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public ActivityImportGuideBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once and returns 6 entries indexed by the slot numbers above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityImportGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1: the header binding is observed as local field 0, which onFieldChange
    // handles.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (com.pelvitec.cadtools.databinding.LayoutHeaderBinding) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the tag mapBindings used to find this view, so the view's tag is free again.
    this.btnJump.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding, so a later lookup on the same view returns this instance.
    setRootTag(root);
    // listeners
    mCallback1 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 1);
    // Runs after the fields are set. It replaces the all-ones start value of mDirtyFlags with 0x4.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Only bit 0x4 remains, and it passes both masks in
        // executeBindings, so everything is rebound.
        mDirtyFlags = 0x4L;
    }
    // The header is invalidated too, since its bindings run inside this binding's executeBindings.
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
    // Pending work in the header counts as pending here, even when this binding's own flags are 0.
    if (headerLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable id returns false. A value of the wrong type fails the cast with a
    // ClassCastException.
    if (BR.click == variableId) {
      setClick((com.pelvitec.cadtools.ui.third_party_import.ImportGuideActivity.ClickEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClick(@Nullable com.pelvitec.cadtools.ui.third_party_import.ImportGuideActivity.ClickEvent Click) {
    this.mClick = Click;
    synchronized(this) {
      // Bit 0x2 matches only the 0x6 mask, so a new handler reaches the header but does not set
      // the button listener again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.click);
    // Schedules executeBindings instead of running it now, so several setters called before the
    // next frame share one pass.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the header the same owner, so any LiveData it observes lives for the same span.
    this.headerLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the header binding registered in the constructor.
        return onChangeHeaderLayout((com.pelvitec.cadtools.databinding.LayoutHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeaderLayout(com.pelvitec.cadtools.databinding.LayoutHeaderBinding HeaderLayout, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // A change with field id 0 marks the header bit. Any other field id is ignored and
            // returns false.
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
      // Reading and clearing in one locked step means a flag set after this point is kept for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelvitec.cadtools.ui.third_party_import.ImportGuideActivity.ClickEvent Click = mClick;
    // Example: after invalidateAll, dirtyFlags is 0x4, so this branch and the 0x6 branch both run.
    // After setClick alone it is 0x2, so only the header update runs.
    if ((dirtyFlags & 0x4L) != 0) {

      this.btnJump.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      this.headerLayout.setClick(Click);
    }
    // Runs the header's pending bindings now, after the header has the current handler.
    executeBindingsOn(headerLayout);
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Click
    com.pelvitec.cadtools.ui.third_party_import.ImportGuideActivity.ClickEvent Click = mClick;
    // Click != null
    boolean ClickJavaLangObjectNull = false;

    ClickJavaLangObjectNull = (Click) != (null);
    // A null handler makes the click do nothing. sourceId is not checked because only one listener
    // exists.
    if (ClickJavaLangObjectNull) {

        Click.jumpTo();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): headerLayout
      flag 1 (0x2L): Click
      flag 2 (0x4L): null
    flag mapping end*/
}
