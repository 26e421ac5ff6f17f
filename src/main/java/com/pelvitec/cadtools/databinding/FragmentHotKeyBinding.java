/*
 * Typed view holder for the fragment_hot_key layout, exposing its TouchImageView zoomView as a
 * final field, with no bound variables. inflate creates the layout and returns the concrete
 * subclass, while bind wraps a view already inflated from fragment_hot_key.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.global_tools.TouchImageView;

public abstract class FragmentHotKeyBinding extends ViewDataBinding {
  @NonNull
  public final TouchImageView zoomView;

  /**
   * The subclass passes the view it found in slot 1, cast to TouchImageView.
   */
  protected FragmentHotKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TouchImageView zoomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.zoomView = zoomView;
  }

  @NonNull
  public static FragmentHotKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHotKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the caller must add
    // the returned root view.
    return ViewDataBinding.<FragmentHotKeyBinding>inflateInternal(inflater, R.layout.fragment_hot_key, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHotKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHotKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentHotKeyBinding>inflateInternal(inflater, R.layout.fragment_hot_key, null, false, component);
  }

  public static FragmentHotKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHotKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from fragment_hot_key.
    return (FragmentHotKeyBinding)bind(component, view, R.layout.fragment_hot_key);
  }
}
