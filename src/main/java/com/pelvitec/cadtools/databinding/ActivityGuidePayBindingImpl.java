/*
 * Concrete binding for the pay guide screen. mapBindings fills ten slots: the root, the close
 * image, the two payment method views and the pay button are expression-bound, while the banners,
 * the price list and the two labels are found only by id. The first binding pass attaches four
 * click listeners, one per source id. Each tap looks up the current handler and calls close,
 * vipWX, vipZfb or toPay, so setClick needs no rebind to take effect.
 */
package com.pelvitec.cadtools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.BR;
import com.pelvitec.cadtools.R;

public class ActivityGuidePayBindingImpl extends ActivityGuidePayBinding implements com.pelvitec.cadtools.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots: 0 root, 1 close, 2 cbVipWx, 3 cbVipZfb, 4 the pay button; 5-9 views with ids only.
    sIncludes = null;
    // Slots 5 to 9 are reached only through the base class fields and get no listener.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.userbanner, 5);
    sViewsWithIds.put(R.id.rvVipPriceList, 6);
    sViewsWithIds.put(R.id.basebanner, 7);
    sViewsWithIds.put(R.id.tvVipSelectPrice, 8);
    sViewsWithIds.put(R.id.tvVipSelectType, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView4;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;

  public ActivityGuidePayBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityGuidePayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields, so onFieldChange never has anything to handle.
    super(bindingComponent, root, 0
        , (com.youth.banner.Banner) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (com.youth.banner.Banner) bindings[5]
        );
    // cbVipWx and cbVipZfb sit in slots 2 and 3 and are expression-bound like slots 0, 1 and 4, so
    // their slot tags are cleared here too.
    this.cbVipWx.setTag(null);
    this.cbVipZfb.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 2);
    mCallback3 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 3);
    mCallback4 = new com.pelvitec.cadtools.generated.callback.OnClickListener(this, 4);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit executeBindings acts on, so a full refresh reattaches all four
        // listeners.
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
    // Any variable id other than BR.click returns false.
    if (BR.click == variableId) {
      setClick((com.pelvitec.cadtools.ui.guide.GuidePayActivity.ClickEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClick(@Nullable com.pelvitec.cadtools.ui.guide.GuidePayActivity.ClickEvent Click) {
    this.mClick = Click;
    synchronized(this) {
      // Bit 0x1 schedules a pass that executeBindings ignores; the new handler still takes effect
      // because taps read mClick directly.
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
      // Copied and cleared under the lock, so bits set during this pass are kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: the constructor leaves 0x2, so the first pass attaches the listeners; a later
    // setClick leaves 0x1, and 0x1 & 0x2 is 0, so nothing is redone.
    if ((dirtyFlags & 0x2L) != 0) {

      this.mboundView1.setOnClickListener(mCallback1);
      this.cbVipWx.setOnClickListener(mCallback2);
      this.cbVipZfb.setOnClickListener(mCallback3);
      this.mboundView4.setOnClickListener(mCallback4);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    com.pelvitec.cadtools.ui.guide.GuidePayActivity.ClickEvent Click = mClick;
    // The null check comes before the switch, so with no handler set, all four taps do nothing.
    if (Click == null) {
      return;
    }
    switch(sourceId) {
      case 1: {
        Click.close();
        break;
      }
      case 2: {
        Click.vipWX();
        break;
      }
      case 3: {
        Click.vipZfb();
        break;
      }
      case 4: {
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
