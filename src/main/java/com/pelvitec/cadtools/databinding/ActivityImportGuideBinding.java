/*
 * Declares typed handles for the views of the import guide layout, a click handler variable, and
 * the static entry points that create a binding for that layout. The inflate overloads fill in the
 * default binding component and pass the layout id to ViewDataBinding, which builds the concrete
 * subclass. The bind overloads wrap a view tree that is already inflated. The view fields are
 * fixed at construction, while mClick is held here and changed only through the abstract setClick.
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
import com.pelvitec.cadtools.ui.third_party_import.ImportGuideActivity;

/**
 * Typed holder for activity_import_guide: the guide title, picture, steps and jump button, and the
 * included header, which gets mClick passed down.
 */
public abstract class ActivityImportGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnJump;

  /**
   * Read by getClick and by the subclass when binding. Only setClick writes it, and that call also
   * schedules a rebind.
   */
  @Bindable
  protected ImportGuideActivity.ClickEvent mClick;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final LayoutHeaderBinding headerLayout;

  @NonNull
  public final AppCompatImageView ivGuide;

  @NonNull
  public final TextView tvStep;

  protected ActivityImportGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnJump, TextView guideTitle, LayoutHeaderBinding headerLayout,
      AppCompatImageView ivGuide, TextView tvStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJump = btnJump;
    this.guideTitle = guideTitle;
    this.headerLayout = headerLayout;
    // Links the header to this binding, so a rebind the header asks for is run through this
    // binding's pass instead of on its own.
    setContainedBinding(this.headerLayout);
    this.ivGuide = ivGuide;
    this.tvStep = tvStep;
  }

  /**
   * The concrete binding stores the handler in mClick and also hands it to the included header.
   */
  public abstract void setClick(@Nullable ImportGuideActivity.ClickEvent click);

  @Nullable
  public ImportGuideActivity.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityImportGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default component from DataBindingUtil, if one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImportGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the returned root view is not
    // added to it.
    return ViewDataBinding.<ActivityImportGuideBinding>inflateInternal(inflater, R.layout.activity_import_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImportGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImportGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view is created detached and without parent
    // layout params.
    return ViewDataBinding.<ActivityImportGuideBinding>inflateInternal(inflater, R.layout.activity_import_guide, null, false, component);
  }

  public static ActivityImportGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImportGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view tree against this layout's id and casts the result to this type.
    return (ActivityImportGuideBinding)bind(component, view, R.layout.activity_import_guide);
  }
}
