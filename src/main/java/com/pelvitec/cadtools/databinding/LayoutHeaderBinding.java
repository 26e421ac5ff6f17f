/*
 * Declares the typed holder for layout_header, with static factories that inflate the layout or
 * bind an existing view. It also holds a bindable HeaderClickEvent that the concrete subclass both
 * reads and writes. Every factory hands R.layout.layout_header to ViewDataBinding's
 * inflateInternal or bind.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.expand.HeaderClickEvent;

/**
 * Typed holder for layout_header: the back image and the title that the click handler supplies.
 */
public abstract class LayoutHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until setClick runs; the subclass reads the handler's title for tvTitle and calls its
   * ivBack method on a back click.
   */
  @Bindable
  protected HeaderClickEvent mClick;

  /**
   * Both views arrive already found by the subclass, ivBack from slot 1 and tvTitle from slot 2.
   */
  protected LayoutHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  /**
   * An implementation must also schedule a rebind, because tvTitle is refreshed only during
   * binding.
   */
  public abstract void setClick(@Nullable HeaderClickEvent click);

  @Nullable
  public HeaderClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHeaderBinding>inflateInternal(inflater, R.layout.layout_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false creates the view without a parent.
    return ViewDataBinding.<LayoutHeaderBinding>inflateInternal(inflater, R.layout.layout_header, null, false, component);
  }

  public static LayoutHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutHeaderBinding)bind(component, view, R.layout.layout_header);
  }
}
