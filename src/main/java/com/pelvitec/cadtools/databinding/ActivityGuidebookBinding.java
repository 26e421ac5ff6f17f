/*
 * Typed access to the guidebook screen's layout, exposing its ViewPager and TabLayout and holding
 * the click handler variable. The inflate and bind factories resolve activity_guidebook to the
 * concrete binding, which shows the handler's title and sends back taps to it. Callers therefore
 * set the handler with setClick after creating the binding.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.ui.cad_tutorial.GuidebookActivity;

public abstract class ActivityGuidebookBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager guidePager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The concrete binding reads the title from it and calls ivBack on tap; while it is null, the
   * title is empty and taps do nothing.
   */
  @Bindable
  protected GuidebookActivity.ClickEvent mClick;

  protected ActivityGuidebookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager guidePager, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidePager = guidePager;
    this.tabLayout = tabLayout;
  }

  public abstract void setClick(@Nullable GuidebookActivity.ClickEvent click);

  @Nullable
  public GuidebookActivity.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityGuidebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGuidebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds its root through the mapper, returning the
    // concrete class.
    return ViewDataBinding.<ActivityGuidebookBinding>inflateInternal(inflater, R.layout.activity_guidebook, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGuidebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGuidebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is returned unattached.
    return ViewDataBinding.<ActivityGuidebookBinding>inflateInternal(inflater, R.layout.activity_guidebook, null, false, component);
  }

  public static ActivityGuidebookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuidebookBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws IllegalArgumentException from the mapper's tag check if the view was not inflated
    // from activity_guidebook.
    return (ActivityGuidebookBinding)bind(component, view, R.layout.activity_guidebook);
  }
}
