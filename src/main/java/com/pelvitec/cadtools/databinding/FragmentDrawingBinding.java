/*
 * Typed view holder for the fragment_drawing layout, exposing its ViewPager and TabLayout as final
 * fields with no bound variables. Callers create it with inflate, which inflates the layout and
 * returns the concrete subclass, or with bind on a view already inflated from that layout.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvitec.cadtools.R;

public abstract class FragmentDrawingBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager drawingPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The parameters come pager first, then tab layout, which is the reverse of their slots 2 and 1
   * in the subclass.
   */
  protected FragmentDrawingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager drawingPager,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawingPager = drawingPager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static FragmentDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the caller must add
    // the returned root view.
    return ViewDataBinding.<FragmentDrawingBinding>inflateInternal(inflater, R.layout.fragment_drawing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentDrawingBinding>inflateInternal(inflater, R.layout.fragment_drawing, null, false, component);
  }

  public static FragmentDrawingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDrawingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from fragment_drawing.
    return (FragmentDrawingBinding)bind(component, view, R.layout.fragment_drawing);
  }
}
