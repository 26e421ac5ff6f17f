/*
 * Typed view holder for the activity_vip layout. It exposes the two payment option texts, the pay
 * button, the price list and the user header views as final fields, and keeps the click handler in
 * mClick. Callers get an instance through inflate or bind, which return the concrete subclass
 * built for this layout. setClick is left to that subclass, which stores the handler and schedules
 * a rebind. getClick only reads mClick back, so it returns null until setClick has been called.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.ui.mine.VipActivity;

public abstract class ActivityVipBinding extends ViewDataBinding {
  @NonNull
  public final TextView cbVipWx;

  @NonNull
  public final TextView cbVipZfb;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final TextView ivVipPayBtn;

  @NonNull
  public final RecyclerView rvVipPriceList;

  @NonNull
  public final TextView tvUserTitle1;

  @NonNull
  public final TextView tvUserTitle2;

  @NonNull
  public final TextView tvVipSelectPrice;

  @NonNull
  public final TextView tvVipSelectType;

  /**
   * The subclass's click dispatch reads this field at the moment of each click, so while it is
   * null, clicks on the bound views are dropped.
   */
  @Bindable
  protected VipActivity.ClickEvent mClick;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The views must arrive
   * in this parameter order, because the subclass casts each slot of its binding array to the
   * matching type.
   */
  protected ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cbVipWx, TextView cbVipZfb, ImageView ivUserHead, TextView ivVipPayBtn,
      RecyclerView rvVipPriceList, TextView tvUserTitle1, TextView tvUserTitle2,
      TextView tvVipSelectPrice, TextView tvVipSelectType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbVipWx = cbVipWx;
    this.cbVipZfb = cbVipZfb;
    this.ivUserHead = ivUserHead;
    this.ivVipPayBtn = ivVipPayBtn;
    this.rvVipPriceList = rvVipPriceList;
    this.tvUserTitle1 = tvUserTitle1;
    this.tvUserTitle2 = tvUserTitle2;
    this.tvVipSelectPrice = tvVipSelectPrice;
    this.tvVipSelectType = tvVipSelectType;
  }

  public abstract void setClick(@Nullable VipActivity.ClickEvent click);

  @Nullable
  public VipActivity.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_vip and returns the binding created for it. When
    // attachToRoot is false, the root only supplies layout parameters and the caller must add the
    // returned root view.
    return ViewDataBinding.<ActivityVipBinding>inflateInternal(inflater, R.layout.activity_vip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivityVipBinding>inflateInternal(inflater, R.layout.activity_vip, null, false, component);
  }

  public static ActivityVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast only holds if that view came from
    // activity_vip.
    return (ActivityVipBinding)bind(component, view, R.layout.activity_vip);
  }
}
