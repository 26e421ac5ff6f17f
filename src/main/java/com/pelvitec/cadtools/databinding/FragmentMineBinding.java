/*
 * Declares the typed holder for the fragment_mine layout: four views found by id, a bindable
 * MineFragment.ClickEvent, and static factories that inflate the layout or bind an already
 * inflated view. Each factory ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_mine. The concrete subclass supplies setClick, so that setting the handler
 * also schedules a rebind.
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

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.ui.mine.MineFragment;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvUserTitle1;

  @NonNull
  public final TextView tvUserTitle2;

  /**
   * Null until setClick stores a handler; getClick returns whatever is stored, null included.
   */
  @Bindable
  protected MineFragment.ClickEvent mClick;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches; the
   * four views arrive already looked up.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUserHead,
      TextView tvCurrentVersion,
      TextView tvUserTitle1,
      TextView tvUserTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserHead = ivUserHead;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvUserTitle1 = tvUserTitle1;
    this.tvUserTitle2 = tvUserTitle2;
  }

  public abstract void setClick(@Nullable MineFragment.ClickEvent click);

  @Nullable
  public MineFragment.ClickEvent getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
