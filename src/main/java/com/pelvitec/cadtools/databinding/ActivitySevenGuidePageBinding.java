/*
 * Declares the typed handle for the single Banner view in the seven-page guide layout, and the
 * static entry points that create a binding for that layout. The inflate overloads fill in the
 * default binding component and let ViewDataBinding build the concrete subclass. The bind
 * overloads wrap a view tree that is already inflated. The layout declares no variables, so the
 * binding exposes only the Banner view.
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
import com.youth.banner.Banner;

public abstract class ActivitySevenGuidePageBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned.
   */
  @NonNull
  public final Banner guideBanner;

  /**
   * Receives the view that the concrete binding found in slot 1.
   */
  protected ActivitySevenGuidePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner guideBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideBanner = guideBanner;
  }

  @NonNull
  public static ActivitySevenGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, if one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySevenGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the view is not added to it.
    return ViewDataBinding.<ActivitySevenGuidePageBinding>inflateInternal(inflater, R.layout.activity_seven_guide_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySevenGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySevenGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view is created detached.
    return ViewDataBinding.<ActivitySevenGuidePageBinding>inflateInternal(inflater, R.layout.activity_seven_guide_page, null, false, component);
  }

  public static ActivitySevenGuidePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySevenGuidePageBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree against this layout's id and casts the result.
    return (ActivitySevenGuidePageBinding)bind(component, view, R.layout.activity_seven_guide_page);
  }
}
