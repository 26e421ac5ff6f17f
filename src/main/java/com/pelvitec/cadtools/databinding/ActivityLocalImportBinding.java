/*
 * Declares typed handles for the local import layout: the included header, a list, and a loading
 * group, plus a click handler variable. It also declares the static entry points that inflate or
 * bind that layout. The inflate overloads fill in the default binding component and let
 * ViewDataBinding build the concrete subclass. The handler is held in mClick and changed only
 * through the abstract setClick.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.ui.localImport.LocalImportActivity;

public abstract class ActivityLocalImportBinding extends ViewDataBinding {
  @NonNull
  public final LayoutHeaderBinding headerLayout;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final RecyclerView rvLocal;

  /**
   * Only setClick writes it. The concrete binding forwards it to the header.
   */
  @Bindable
  protected LocalImportActivity.ClickEvent mClick;

  protected ActivityLocalImportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHeaderBinding headerLayout, Group loadingGroup, RecyclerView rvLocal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    // Links the header to this binding, so the header's rebind requests run through this binding's
    // pass.
    setContainedBinding(this.headerLayout);
    this.loadingGroup = loadingGroup;
    this.rvLocal = rvLocal;
  }

  /**
   * The concrete binding stores the handler, marks it dirty and schedules a rebind.
   */
  public abstract void setClick(@Nullable LocalImportActivity.ClickEvent click);

  @Nullable
  public LocalImportActivity.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityLocalImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, if one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocalImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the view is not added to it.
    return ViewDataBinding.<ActivityLocalImportBinding>inflateInternal(inflater, R.layout.activity_local_import, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLocalImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocalImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view is created detached.
    return ViewDataBinding.<ActivityLocalImportBinding>inflateInternal(inflater, R.layout.activity_local_import, null, false, component);
  }

  public static ActivityLocalImportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLocalImportBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree against this layout's id and casts the result.
    return (ActivityLocalImportBinding)bind(component, view, R.layout.activity_local_import);
  }
}
