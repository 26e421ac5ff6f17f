/*
 * Concrete binding for the feedback layout. The constructor maps the tree into 21 slots, passes
 * them to the parent in its parameter order, creates two click listeners and schedules a full
 * bind. executeBindings attaches the listeners on a full rebind, passes the click handler to the
 * included header whenever the handler or the full-rebind bit changes, and always runs the
 * header's pending bindings. Taps return through _internalCallbackOnClick, which reads mClick at
 * click time. All pass state lives in mDirtyFlags under synchronized(this).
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

public class ActivityFeedBackBindingImpl extends ActivityFeedBackBinding implements com.pelvitec.cadtools.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, 1 the add-image text, 2 the submit button, 3 the included layout_header,
    // and 4 to 20 the id-bearing views registered here.
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {3},
            new int[] {R.layout.layout_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_feedback_type_title, 4);
    sViewsWithIds.put(R.id.rv_feedback_types, 5);
    sViewsWithIds.put(R.id.inputParentViewTitle, 6);
    sViewsWithIds.put(R.id.inputParentView, 7);
    sViewsWithIds.put(R.id.et_input, 8);
    sViewsWithIds.put(R.id.tv_feedback_images_title, 9);
    sViewsWithIds.put(R.id.rv_feedback_images, 10);
    sViewsWithIds.put(R.id.tv_feedback_contact_title, 11);
    sViewsWithIds.put(R.id.et_feedback_contact, 12);
    sViewsWithIds.put(R.id.wave_view, 13);
    sViewsWithIds.put(R.id.rlv_name_view, 14);
    sViewsWithIds.put(R.id.demo_mpc, 15);
    sViewsWithIds.put(R.id.crop_view, 16);
    sViewsWithIds.put(R.id.playLayout, 17);
    sViewsWithIds.put(R.id.pull_to_refresh, 18);
    sViewsWithIds.put(R.id.masked_edit_text, 19);
    sViewsWithIds.put(R.id.pinView, 20);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback19;
  @Nullable
  private final android.view.View.OnClickListener mCallback20;

  public ActivityFeedBackBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private ActivityFeedBackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot indexes follow the parent constructor's parameter order, not slot order. For
    // example, btSubmit comes from slot 2 and tvImageAddBtn from slot 1, so reordering either side
    // would hand fields the wrong views.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[2]
        , (com.steelkiwi.cropiwa.CropIwaView) bindings[16]
        , (com.liulishuo.magicprogresswidget.MagicProgressCircle) bindings[15]
        , (android.widget.EditText) bindings[12]
        , (android.widget.EditText) bindings[8]
        , (com.pelvitec.cadtools.databinding.LayoutHeaderBinding) bindings[3]
        , (android.view.View) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (com.github.pinball83.maskededittext.MaskedEditText) bindings[19]
        , (com.dpizarro.pinview.library.PinView) bindings[20]
        , (com.cleveroad.play_widget.PlayLayout) bindings[17]
        , (lumenghz.com.pullrefresh.PullToRefreshView) bindings[18]
        , (com.github.pavlospt.roundedletterview.RoundedLetterView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (com.john.waveview.WaveView) bindings[13]
        );
    // Mapping tags are cleared only on the views that receive bindings: the submit button, the
    // root and the add-image text.
    this.btSubmit.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvImageAddBtn.setTag(null);
    setRootTag(root);
    // listeners
    mCallback19 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 1);
    mCallback20 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind bit, which passes both masks in executeBindings. The header is
        // invalidated too, so its own views are rebound.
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
    // Pending work in the included header also counts, because it runs from this binding's pass.
    if (headerLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.click == variableId) {
      setClick((com.pelvitec.cadtools.ui.mine.FeedBackActivity.ClickEvent) variable);
    }
    else {
      // Only BR.click belongs to this layout; any other id returns false, so the caller can tell
      // it was not applied.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClick(@Nullable com.pelvitec.cadtools.ui.mine.FeedBackActivity.ClickEvent Click) {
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
    // The nested header binding gets the same lifecycle owner as this one.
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
            // A header change sets 0x1, which is outside both masks, so the next pass only runs
            // executeBindingsOn(headerLayout).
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
      // Copying and clearing under the lock means a setClick during the pass sets a new bit and
      // triggers another pass, rather than being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelvitec.cadtools.ui.mine.FeedBackActivity.ClickEvent Click = mClick;
    // Listeners are attached only on the full rebind (0x4), because they read mClick on each tap
    // and never need replacing.
    if ((dirtyFlags & 0x4L) != 0) {

      this.btSubmit.setOnClickListener(mCallback20);
      this.tvImageAddBtn.setOnClickListener(mCallback19);
    }
    // Mask 0x6 is Click (0x2) or full rebind (0x4). For example, setClick leaves 0x2, and 0x2 &
    // 0x6 = 0x2, so the header receives the new handler.
    if ((dirtyFlags & 0x6L) != 0) {

      this.headerLayout.setClick(Click);
    }
    executeBindingsOn(headerLayout);
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // Click
        com.pelvitec.cadtools.ui.mine.FeedBackActivity.ClickEvent Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;

        ClickJavaLangObjectNull = (Click) != (null);
        // With no handler set, the tap is simply ignored.
        if (ClickJavaLangObjectNull) {

            Click.addImage();
        }
        break;
      }
      case 2: {
        // Click
        com.pelvitec.cadtools.ui.mine.FeedBackActivity.ClickEvent Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;

        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {

            Click.submit();
        }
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
