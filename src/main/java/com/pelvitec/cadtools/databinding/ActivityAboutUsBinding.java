/*
 * Declares the typed view holder for the about-us screen. It exposes the app icon, the version
 * text and the included header binding, and holds the click handler that the concrete subclass
 * passes on to the header. The static inflate and bind methods build an instance from
 * R.layout.activity_about_us, either by inflating that layout or by wrapping an already inflated
 * view. The overloads without a component forward to the deprecated ones with
 * DataBindingUtil.getDefaultComponent().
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
import com.pelvitec.cadtools.ui.mine.AboutUsActivity;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appIcon;

  @NonNull
  public final TextView appVersion;

  /**
   * Written by setClick in the subclass and read back through getClick; it stays null until
   * setClick is called.
   */
  @Bindable
  protected AboutUsActivity.ClickEvent mClick;

  @NonNull
  public final LayoutHeaderBinding headerLayout;

  protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appIcon, TextView appVersion, LayoutHeaderBinding headerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.appVersion = appVersion;
    this.headerLayout = headerLayout;
    // Links the included header binding to this one, so the header's rebind requests are served by
    // this binding's pass.
    setContainedBinding(this.headerLayout);
  }

  public abstract void setClick(@Nullable AboutUsActivity.ClickEvent Click);

  @Nullable
  public AboutUsActivity.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root; otherwise
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, null, false, component);
  }

  public static ActivityAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutUsBinding)bind(component, view, R.layout.activity_about_us);
  }
}
