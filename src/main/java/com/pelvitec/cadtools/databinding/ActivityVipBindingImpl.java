/*
 * Concrete binding for activity_vip that wires six views to click listeners and routes each click
 * to the matching method of VipActivity.ClickEvent. The constructor resolves views into a 13-slot
 * array with mapBindings, stores them, creates one listener per source id 1 to 6, and calls
 * invalidateAll. The next executeBindings sees flag 0x2 and installs the listeners. Later setClick
 * calls only replace mClick and set 0x1, which executeBindings does not test, because
 * _internalCallbackOnClick reads mClick on every click. mDirtyFlags is read and written under the
 * instance lock.
 */
package com.pelvitec.cadtools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.BR;
import com.pelvitec.cadtools.R;

public class ActivityVipBindingImpl extends ActivityVipBinding implements com.pelvitec.cadtools.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots: 0 root, 1 close, 2 user card, 3 cbVipWx, 4 cbVipZfb, 5 agreement, 6 ivVipPayBtn;
    // 7-12 views with ids only.
    sIncludes = null;
    // mapBindings looks up each id here to place the view in its slot. For example,
    // R.id.rvVipPriceList lands in slot 10, which the private constructor casts to RecyclerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivUserHead, 7);
    sViewsWithIds.put(R.id.tvUserTitle1, 8);
    sViewsWithIds.put(R.id.tvUserTitle2, 9);
    sViewsWithIds.put(R.id.rvVipPriceList, 10);
    sViewsWithIds.put(R.id.tvVipSelectPrice, 11);
    sViewsWithIds.put(R.id.tvVipSelectType, 12);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
  @NonNull
  private final android.widget.TextView mboundView5;
  // listeners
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

  public ActivityVipBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the slot count, covering slots 0 through 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 as the local field count because this layout observes no fields. The cast order
    // must match the parent constructor's parameters: for example, slot 7 goes to ivUserHead and
    // slot 6 to ivVipPayBtn.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    // Clears the tags that mapBindings used to find these views.
    this.cbVipWx.setTag(null);
    this.cbVipZfb.setTag(null);
    this.ivVipPayBtn.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    // Tags the root with this binding so the binding can later be looked up from the root view.
    setRootTag(root);
    // listeners
    mCallback1 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 2);
    mCallback3 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 3);
    mCallback4 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 4);
    mCallback5 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 5);
    mCallback6 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 6);
    // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules the first binding
    // pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending 0x1 from setClick is dropped. This changes
        // nothing, since executeBindings only tests 0x2.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero flag counts as pending, including a lone 0x1 from setClick, even though the
      // next pass would touch no view for it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.click is accepted, and any other id returns false. The cast throws
    // ClassCastException if variable is not a VipActivity.ClickEvent.
    if (BR.click == variableId) {
      setClick((com.pelvitec.cadtools.ui.mine.VipActivity.ClickEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClick(@Nullable com.pelvitec.cadtools.ui.mine.VipActivity.ClickEvent Click) {
    this.mClick = Click;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of the click property, then requests a rebind. The listeners themselves
    // stay as they were.
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never marks this binding dirty.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setClick or invalidateAll that runs during
      // this pass sets fresh flags for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the invalidate flag installs listeners, so this block runs after construction or an
    // explicit invalidateAll, and not after setClick.
    if ((dirtyFlags & 0x2L) != 0) {

      this.mboundView1.setOnClickListener(mCallback1);
      this.mboundView2.setOnClickListener(mCallback2);
      this.cbVipWx.setOnClickListener(mCallback3);
      this.cbVipZfb.setOnClickListener(mCallback4);
      this.mboundView5.setOnClickListener(mCallback5);
      this.ivVipPayBtn.setOnClickListener(mCallback6);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Reading mClick once into a local keeps the null check and the call on the same handler, even
    // if setClick runs between them.
    com.pelvitec.cadtools.ui.mine.VipActivity.ClickEvent Click = mClick;
    // With no handler set, clicks on all six wired views are ignored.
    if (Click == null) {
      return;
    }
    switch(sourceId) {
      case 1: {
        Click.close();
        break;
      }
      case 2: {
        Click.toLogin();
        break;
      }
      case 3: {
        Click.vipWX();
        break;
      }
      case 4: {
        Click.vipZfb();
        break;
      }
      case 5: {
        Click.vipAgree();
        break;
      }
      case 6: {
        Click.toPay();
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
