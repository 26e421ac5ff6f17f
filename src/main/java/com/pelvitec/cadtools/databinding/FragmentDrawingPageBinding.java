/*
 * Typed view holder for the fragment_drawing_page layout, exposing only its RecyclerView rvDrawing
 * as a final field, with no bound variables. inflate creates the layout and returns the concrete
 * subclass, while bind wraps a view already inflated from fragment_drawing_page.
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.cadtools.R;

public abstract class FragmentDrawingPageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvDrawing;

  /**
   * The subclass passes the view it found in slot 1, cast to RecyclerView.
   */
  protected FragmentDrawingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvDrawing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDrawing = rvDrawing;
  }

  @NonNull
  public static FragmentDrawingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the caller must add
    // the returned root view.
    return ViewDataBinding.<FragmentDrawingPageBinding>inflateInternal(inflater, R.layout.fragment_drawing_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDrawingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentDrawingPageBinding>inflateInternal(inflater, R.layout.fragment_drawing_page, null, false, component);
  }

  public static FragmentDrawingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDrawingPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from fragment_drawing_page.
    return (FragmentDrawingPageBinding)bind(component, view, R.layout.fragment_drawing_page);
  }
}
