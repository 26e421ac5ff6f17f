/*
 * Gives typed access to the activity_preview layout: an included header binding, a view group, a
 * loading overlay with a progress bar and a hint text, and a zoomable TouchImageView. It also
 * holds one bindable variable, the PreviewActivity click handler. The static inflate and bind
 * methods create an instance for that layout through ViewDataBinding. ActivityPreviewBindingImpl
 * implements setClick, passes the handler on to the header and wires the full-screen tap.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.global_tools.TouchImageView;
import com.pelvitec.cadtools.ui.cad_preview.PreviewActivity;

public abstract class ActivityPreviewBinding extends ViewDataBinding {

  /**
   * The getter returns this value; it is written only through setClick in the subclass.
   */
  @Bindable
  protected PreviewActivity.ClickEvent mClick;

  @NonNull
  public final LayoutHeaderBinding headerLayout;

  @NonNull
  public final Group layoutGroup;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TouchImageView zoomView;

  /**
   * The header arrives as its own binding object, not as a plain view, so its variables can be set
   * through it.
   */
  protected ActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHeaderBinding headerLayout, Group layoutGroup,
      ConstraintLayout loadingLayout, ProgressBar progressBar,
      TextView tvHint, TouchImageView zoomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    // Links the header binding to this one, so a rebind the header requests is carried out through
    // this binding.
    setContainedBinding(this.headerLayout);
    this.layoutGroup = layoutGroup;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.tvHint = tvHint;
    this.zoomView = zoomView;
  }

  /**
   * The subclass hands the value on to the header as well, so one handler serves both the header
   * and the image tap.
   */
  public abstract void setClick(@Nullable PreviewActivity.ClickEvent click);

  @Nullable
  public PreviewActivity.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given component instead of the default one; the method is marked deprecated.
    return ViewDataBinding.<ActivityPreviewBinding>inflateInternal(inflater, R.layout.activity_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the view without a parent, so the caller must attach it.
    return ViewDataBinding.<ActivityPreviewBinding>inflateInternal(inflater, R.layout.activity_preview, null, false, component);
  }

  public static ActivityPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an inflated activity_preview layout.
    return (ActivityPreviewBinding)bind(component, view, R.layout.activity_preview);
  }
}
