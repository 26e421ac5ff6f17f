/*
 * Typed view holder for the fragment_index layout. It exposes a FrameLayout container, the
 * fromLocalImport text, the ivNpsClose image and the layoutNps ConstraintLayout as final fields,
 * and keeps an IndexFragment.ClickEvent in mClick. inflate and bind return the layout's concrete
 * subclass, which implements setClick. getClick reads mClick back and returns null until a handler
 * is set.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.ui.index.IndexFragment;

public abstract class FragmentIndexBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView fromLocalImport;

  @NonNull
  public final ImageView ivNpsClose;

  @NonNull
  public final ConstraintLayout layoutNps;

  @Bindable
  protected IndexFragment.ClickEvent mClick;

  /**
   * Stores the four views in the order the subclass passes them, and hands the local field count
   * on to ViewDataBinding.
   */
  protected FragmentIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout,
      TextView fromLocalImport,
      ImageView ivNpsClose,
      ConstraintLayout layoutNps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.fromLocalImport = fromLocalImport;
    this.ivNpsClose = ivNpsClose;
    this.layoutNps = layoutNps;
  }

  public abstract void setClick(@Nullable IndexFragment.ClickEvent click);

  @Nullable
  public IndexFragment.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the caller must add
    // the returned root view.
    return ViewDataBinding.<FragmentIndexBinding>inflateInternal(inflater, R.layout.fragment_index, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view.
    return ViewDataBinding.<FragmentIndexBinding>inflateInternal(inflater, R.layout.fragment_index, null, false, component);
  }

  public static FragmentIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from fragment_index.
    return (FragmentIndexBinding)bind(component, view, R.layout.fragment_index);
  }
}
