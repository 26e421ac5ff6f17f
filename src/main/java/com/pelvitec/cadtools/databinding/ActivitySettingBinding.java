/*
 * Gives typed access to the activity_setting layout: an included header binding, a login group, a
 * logout text, and the rows for account cancellation, privacy centre, privacy policy and user
 * agreement, the cancellation row with its own title, arrow and divider. It also holds one
 * bindable variable, the SettingActivity click handler. The static inflate and bind methods create
 * an instance for that layout through ViewDataBinding. setClick is left to a subclass.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.ui.mine.SettingActivity;

public abstract class ActivitySettingBinding extends ViewDataBinding {

  /**
   * The getter returns this value; it is written only through the subclass's setClick.
   */
  @Bindable
  protected SettingActivity.ClickEvent mClick;

  @NonNull
  public final View cancelAccount;

  @NonNull
  public final AppCompatImageView cancelAccountRightArrow;

  @NonNull
  public final View cancelAccountSpaceLine;

  @NonNull
  public final TextView cancelAccountTitle;

  @NonNull
  public final Group groupLogin;

  @NonNull
  public final LayoutHeaderBinding headerLayout;

  @NonNull
  public final TextView loginOut;

  @NonNull
  public final View privacyCenter;

  @NonNull
  public final View privacyPolicy;

  @NonNull
  public final View userAgreement;

  /**
   * Receives every view already located in the inflated layout. The header comes as its own
   * binding object, so its variables can be set through it.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cancelAccount, AppCompatImageView cancelAccountRightArrow, View cancelAccountSpaceLine,
      TextView cancelAccountTitle, Group groupLogin, LayoutHeaderBinding headerLayout,
      TextView loginOut, View privacyCenter, View privacyPolicy, View userAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelAccount = cancelAccount;
    this.cancelAccountRightArrow = cancelAccountRightArrow;
    this.cancelAccountSpaceLine = cancelAccountSpaceLine;
    this.cancelAccountTitle = cancelAccountTitle;
    this.groupLogin = groupLogin;
    this.headerLayout = headerLayout;
    // Links the header binding to this one, so a rebind the header requests is carried out through
    // this binding.
    setContainedBinding(this.headerLayout);
    this.loginOut = loginOut;
    this.privacyCenter = privacyCenter;
    this.privacyPolicy = privacyPolicy;
    this.userAgreement = userAgreement;
  }

  /**
   * The subclass supplies the storage of the handler and any rebind that follows it.
   */
  public abstract void setClick(@Nullable SettingActivity.ClickEvent click);

  @Nullable
  public SettingActivity.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view without a parent, so the caller must attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in must be the root of an inflated activity_setting layout. This overload
   * takes an explicit component and is marked deprecated.
   */
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
