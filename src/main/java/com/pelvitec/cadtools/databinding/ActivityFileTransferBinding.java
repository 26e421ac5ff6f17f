/*
 * Typed access to the file transfer screen's layout. It exposes the included header binding and
 * the IP address text, holds the click handler variable, and offers inflate and bind factories
 * that all end in the concrete binding for activity_file_transfer. Screens create it through
 * inflate or bind, then call setClick so taps reach FileTransferActivity.ClickEvent.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.ui.file_transfer.FileTransferActivity;

public abstract class ActivityFileTransferBinding extends ViewDataBinding {
  @NonNull
  public final LayoutHeaderBinding headerLayout;

  @NonNull
  public final TextView tvIpAddress;

  /**
   * Read by the concrete binding when a tap fires, so it may be null until setClick runs; taps are
   * then ignored.
   */
  @Bindable
  protected FileTransferActivity.ClickEvent mClick;

  protected ActivityFileTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHeaderBinding headerLayout, TextView tvIpAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    // Registers the header as a child binding so that its rebind requests are routed through this
    // one.
    setContainedBinding(this.headerLayout);
    this.tvIpAddress = tvIpAddress;
  }

  public abstract void setClick(@Nullable FileTransferActivity.ClickEvent click);

  @Nullable
  public FileTransferActivity.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds its root through the mapper, so the result is
    // the concrete binding class.
    return ViewDataBinding.<ActivityFileTransferBinding>inflateInternal(inflater, R.layout.activity_file_transfer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFileTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back unattached.
    return ViewDataBinding.<ActivityFileTransferBinding>inflateInternal(inflater, R.layout.activity_file_transfer, null, false, component);
  }

  public static ActivityFileTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFileTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper checks the view's tag, so binding a view not inflated from activity_file_transfer
    // throws IllegalArgumentException.
    return (ActivityFileTransferBinding)bind(component, view, R.layout.activity_file_transfer);
  }
}
