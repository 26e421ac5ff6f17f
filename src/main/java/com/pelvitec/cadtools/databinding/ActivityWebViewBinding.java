/*
 * Exposes the web view and the included header binding as final fields, and holds a
 * WebViewActivity.ClickEvent in mClick. The static inflate and bind methods return the concrete
 * subclass for activity_web_view. setClick is abstract so that subclass can store the handler and
 * schedule a rebind. getClick returns whatever setClick last stored, or null before the first
 * call.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.ui.web.WebViewActivity;

/**
 * Typed holder for activity_web_view: the included header and the web view. mClick is passed down
 * to the header.
 */
public abstract class ActivityWebViewBinding extends ViewDataBinding {
  /**
   * This value reaches the header only during the subclass's binding pass, so the header sees a
   * new handler after the next pass, not at once.
   */
  @Bindable
  protected WebViewActivity.ClickEvent mClick;

  @NonNull
  public final LayoutHeaderBinding headerLayout;

  @NonNull
  public final WebView webView;

  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHeaderBinding headerLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    // Makes this binding the header's container, so a rebind requested by the header is routed
    // through this binding.
    setContainedBinding(this.headerLayout);
    this.webView = webView;
  }

  public abstract void setClick(@Nullable WebViewActivity.ClickEvent click);

  @Nullable
  public WebViewActivity.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_web_view, which also builds the header's binding,
    // and returns the binding for the whole layout.
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, R.layout.activity_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, R.layout.activity_web_view, null, false, component);
  }

  public static ActivityWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from activity_web_view.
    return (ActivityWebViewBinding)bind(component, view, R.layout.activity_web_view);
  }
}
