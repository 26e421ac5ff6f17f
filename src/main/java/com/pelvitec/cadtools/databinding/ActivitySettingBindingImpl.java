/*
 * Binds the settings layout to a SettingActivity.ClickEvent. Six rows share one dispatch method,
 * and the included header also receives the handler. The constructor builds six OnClickListeners
 * with ids 1 to 6. On the first pass, executeBindings attaches them to privacyPolicy,
 * userAgreement, privacyCenter, cancelAccount, loginOut and the about-us row, in that order. A
 * click reaches _internalCallbackOnClick, which reads mClick at that moment and calls the
 * ClickEvent method for the listener's id. setClick sets dirty bit 0x2 so the next pass hands the
 * handler to the header, while the listeners stay as they are.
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

public class ActivitySettingBindingImpl extends ActivitySettingBinding implements com.pelvitec.cadtools.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots: 0 root, 1 privacyPolicy, 2 userAgreement, 3 privacyCenter, 4 cancelAccount,
    // 5 loginOut, 6 the header include, 7 to 10 the views with ids below, 11 aboutUs.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // Places layout_header under the root view (index 0) and stores its binding in slot 6.
    sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {6},
            new int[] {R.layout.layout_header});
    // Slots 7 to 10 are found by id. The clickable rows are found by their binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cancelAccountTitle, 7);
    sViewsWithIds.put(R.id.cancelAccountRightArrow, 8);
    sViewsWithIds.put(R.id.cancelAccountSpaceLine, 9);
    sViewsWithIds.put(R.id.groupLogin, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * The about-us row from slot 11. It is kept here only so executeBindings can attach mCallback6
   * to it.
   */
  @NonNull
  private final android.view.View mboundView11;
  /**
   * mCallback1 to mCallback6 carry ids 1 to 6. _internalCallbackOnClick switches on these ids.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback5;
  @Nullable
  private final android.view.View.OnClickListener mCallback6;

  public ActivitySettingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns 12 entries indexed by the slot numbers above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast in the order of the base constructor's parameters, not in slot order. For
    // example, slot 4 is cancelAccount and slot 1 is privacyPolicy.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.view.View) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (androidx.constraintlayout.widget.Group) bindings[10]
        , (com.pelvitec.cadtools.databinding.LayoutHeaderBinding) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[2]
        );
    // Clears the tags used to find these views, so their tags are free again.
    this.cancelAccount.setTag(null);
    this.loginOut.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView11 = (android.view.View) bindings[11];
    this.mboundView11.setTag(null);
    this.privacyCenter.setTag(null);
    this.privacyPolicy.setTag(null);
    this.userAgreement.setTag(null);
    // Tags the root with this binding, so a later lookup on the same view returns this instance.
    setRootTag(root);
    // listeners
    mCallback1 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 2);
    mCallback3 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 3);
    mCallback4 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 4);
    mCallback5 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 5);
    mCallback6 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 6);
    // Called after all six listeners exist, because the first pass attaches them. It replaces the
    // all-ones start value with 0x4.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x4 remains. It passes both masks in executeBindings, so the listeners and the
        // header are both set.
        mDirtyFlags = 0x4L;
    }
    // The header is invalidated too, since its bindings run inside this binding's pass.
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
    // A value of the wrong type fails this cast with a ClassCastException. Other ids return false.
    if (BR.click == variableId) {
      setClick((com.pelvitec.cadtools.ui.mine.SettingActivity.ClickEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClick(@Nullable com.pelvitec.cadtools.ui.mine.SettingActivity.ClickEvent Click) {
    this.mClick = Click;
    synchronized(this) {
      // Bit 0x2 matches only the 0x6 mask: the header gets the new handler, and the six listeners
      // are not set again.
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
        // Local field 0 is the header binding registered in the constructor.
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
    com.pelvitec.cadtools.ui.mine.SettingActivity.ClickEvent Click = mClick;
    // Listeners are attached only when 0x4 is set: at construction and after invalidateAll. They
    // read mClick per click, so they need no update on later passes.
    if ((dirtyFlags & 0x4L) != 0) {

      this.privacyPolicy.setOnClickListener(mCallback1);
      this.userAgreement.setOnClickListener(mCallback2);
      this.privacyCenter.setOnClickListener(mCallback3);
      this.cancelAccount.setOnClickListener(mCallback4);
      this.loginOut.setOnClickListener(mCallback5);
      this.mboundView11.setOnClickListener(mCallback6);
    }
    // Example: after setClick alone, dirtyFlags is 0x2. The block above is skipped and this one
    // runs.
    if ((dirtyFlags & 0x6L) != 0) {

      this.headerLayout.setClick(Click);
    }
    // Runs the header's pending bindings after it has received the handler.
    executeBindingsOn(headerLayout);
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Click
    com.pelvitec.cadtools.ui.mine.SettingActivity.ClickEvent Click = mClick;
    // Click != null
    boolean ClickJavaLangObjectNull = (Click) != (null);
    // With no handler set, every row's click is dropped before the switch.
    if (!ClickJavaLangObjectNull) {
      return;
    }
    // Ids match the listener numbers from the constructor. An id outside 1 to 6 falls through and
    // does nothing.
    switch(sourceId) {
      case 1: {
        Click.privacyPolicy();
        break;
      }
      case 2: {
        Click.userAgreement();
        break;
      }
      case 3: {
        Click.privacyCenter();
        break;
      }
      case 4: {
        Click.cancelAccount();
        break;
      }
      case 5: {
        Click.loginOut();
        break;
      }
      case 6: {
        // Id 6 comes from mCallback6, which is attached to the row in slot 11.
        Click.aboutUs();
        break;
      }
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
