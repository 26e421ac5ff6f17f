/*
 * Declares the typed holder for the fragment_stencil layout, which exposes one TextView, testTv,
 * and has no bindable variable. The static factories inflate the layout or bind an inflated view,
 * each passing R.layout.fragment_stencil to ViewDataBinding.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.R;

public abstract class FragmentStencilBinding extends ViewDataBinding {
  @NonNull
  public final TextView testTv;

  /**
   * testTv arrives already looked up by the subclass; _localFieldCount is the number of observed
   * fields, which the subclass passes as 0.
   */
  protected FragmentStencilBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView testTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.testTv = testTv;
  }

  @NonNull
  public static FragmentStencilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument form is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStencilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStencilBinding>inflateInternal(inflater, R.layout.fragment_stencil, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStencilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStencilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentStencilBinding>inflateInternal(inflater, R.layout.fragment_stencil, null, false, component);
  }

  public static FragmentStencilBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStencilBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStencilBinding)bind(component, view, R.layout.fragment_stencil);
  }
}
