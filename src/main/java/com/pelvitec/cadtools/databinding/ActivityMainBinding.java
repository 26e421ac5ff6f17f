/*
 * Gives typed access to the views of the activity_main layout, which are a view pager, a dividing
 * line and three tab TextViews, and holds the two bindable variables: a MainViewModel and a
 * MainActivity click proxy. The static inflate and bind methods create an instance for that layout
 * through ViewDataBinding, either by inflating it or by wrapping a view that already exists.
 * ActivityMainBindingImpl supplies setVm and setClick, which store the value and schedule a
 * rebind. The getters here only return the stored fields.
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

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.ui.main.MainActivity;
import com.pelvitec.cadtools.ui.main.MainViewModel;
import com.pelvitec.cadtools.ui.view.NoScrollViewPager;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final View dividingLine;

  @NonNull
  public final NoScrollViewPager mainViewPager;

  @NonNull
  public final TextView tvDrawing;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMine;

  @Bindable
  protected MainViewModel mVm;

  @Bindable
  protected MainActivity.ClickProxy mClick;

  /**
   * Receives views that the subclass has already located in the inflated layout. _localFieldCount
   * tells the base class how many observable fields it may track.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividingLine, NoScrollViewPager mainViewPager, TextView tvDrawing, TextView tvHome,
      TextView tvMine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividingLine = dividingLine;
    this.mainViewPager = mainViewPager;
    this.tvDrawing = tvDrawing;
    this.tvHome = tvHome;
    this.tvMine = tvMine;
  }

  /**
   * The subclass stores vm, marks it dirty and requests a rebind, so the tab colours and icons
   * follow the model's position.
   */
  public abstract void setVm(@Nullable MainViewModel vm);

  @Nullable
  public MainViewModel getVm() {
    return mVm;
  }

  /**
   * The subclass stores click without restyling any view, because taps look up the proxy only when
   * they happen.
   */
  public abstract void setClick(@Nullable MainActivity.ClickProxy click);

  @Nullable
  public MainActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the inflated view is added to
   * root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * The view passed in must be the root of an inflated activity_main layout.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
