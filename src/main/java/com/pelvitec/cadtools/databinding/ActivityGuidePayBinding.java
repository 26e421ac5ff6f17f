/*
 * Typed access to the pay guide screen's layout: two banners, the price list, the selected price
 * and type labels, and the two payment method views, plus the click handler variable. Its inflate
 * and bind factories all resolve activity_guide_pay through the binding mapper to the concrete
 * binding. That binding wires close, the two payment methods and pay to
 * GuidePayActivity.ClickEvent, so callers set the handler with setClick after creating the
 * binding.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.ui.guide.GuidePayActivity;
import com.youth.banner.Banner;

public abstract class ActivityGuidePayBinding extends ViewDataBinding {
  @NonNull
  public final Banner basebanner;

  @NonNull
  public final TextView cbVipWx;

  @NonNull
  public final TextView cbVipZfb;

  @NonNull
  public final RecyclerView rvVipPriceList;

  @NonNull
  public final TextView tvVipSelectPrice;

  @NonNull
  public final TextView tvVipSelectType;

  @NonNull
  public final Banner userbanner;

  /**
   * Read at tap time by the concrete binding; while it is null, every tap is ignored.
   */
  @Bindable
  protected GuidePayActivity.ClickEvent mClick;

  /**
   * The local field count comes from the concrete class, which passes 0, so nothing here is
   * observed.
   */
  protected ActivityGuidePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner basebanner, TextView cbVipWx, TextView cbVipZfb, RecyclerView rvVipPriceList,
      TextView tvVipSelectPrice, TextView tvVipSelectType, Banner userbanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.basebanner = basebanner;
    this.cbVipWx = cbVipWx;
    this.cbVipZfb = cbVipZfb;
    this.rvVipPriceList = rvVipPriceList;
    this.tvVipSelectPrice = tvVipSelectPrice;
    this.tvVipSelectType = tvVipSelectType;
    this.userbanner = userbanner;
  }

  public abstract void setClick(@Nullable GuidePayActivity.ClickEvent click);

  @Nullable
  public GuidePayActivity.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityGuidePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGuidePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGuidePayBinding>inflateInternal(inflater, R.layout.activity_guide_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGuidePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGuidePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back unattached, with no parent to apply its layout_
    // attributes.
    return ViewDataBinding.<ActivityGuidePayBinding>inflateInternal(inflater, R.layout.activity_guide_pay, null, false, component);
  }

  public static ActivityGuidePayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuidePayBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper checks that the root carries the tag layout/activity_guide_pay_0 and throws
    // IllegalArgumentException otherwise.
    return (ActivityGuidePayBinding)bind(component, view, R.layout.activity_guide_pay);
  }
}
