/*
 * Declares the typed view holder for the feedback screen. It has a public field for each
 * id-bearing view in R.layout.activity_feed_back, the included header binding, and the click
 * handler that the concrete subclass sends taps to. Besides the feedback inputs (type and image
 * lists, content and contact fields, submit and add-image controls), the layout holds several
 * widgets from the imported libraries, each exposed the same way. The static inflate and bind
 * methods create an instance from that layout. The overloads without a component forward to the
 * deprecated ones with DataBindingUtil.getDefaultComponent().
 */
package com.pelvitec.cadtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cleveroad.play_widget.PlayLayout;
import com.dpizarro.pinview.library.PinView;
import com.github.pavlospt.roundedletterview.RoundedLetterView;
import com.github.pinball83.maskededittext.MaskedEditText;
import com.john.waveview.WaveView;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.ui.mine.FeedBackActivity;
import com.steelkiwi.cropiwa.CropIwaView;

import lumenghz.com.pullrefresh.PullToRefreshView;

public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final Button btSubmit;

  @NonNull
  public final CropIwaView cropView;

  @NonNull
  public final MagicProgressCircle demoMpc;

  @NonNull
  public final EditText etFeedbackContact;

  @NonNull
  public final EditText etInput;

  /**
   * Receives the add-image and submit taps, and the subclass also hands it to the header binding.
   * It stays null until setClick is called.
   */
  @Bindable
  protected FeedBackActivity.ClickEvent mClick;

  /**
   * Nested binding for the included header layout, kept in step with this one through
   * setContainedBinding.
   */
  @NonNull
  public final LayoutHeaderBinding headerLayout;

  /**
   * Typed only as View, so callers need a cast to use any widget-specific API.
   */
  @NonNull
  public final View inputParentView;

  @NonNull
  public final TextView inputParentViewTitle;

  @NonNull
  public final MaskedEditText maskedEditText;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final PullToRefreshView pullToRefresh;

  @NonNull
  public final RoundedLetterView rlvNameView;

  @NonNull
  public final RecyclerView rvFeedbackImages;

  @NonNull
  public final RecyclerView rvFeedbackTypes;

  @NonNull
  public final TextView tvFeedbackContactTitle;

  @NonNull
  public final TextView tvFeedbackImagesTitle;

  @NonNull
  public final TextView tvFeedbackTypeTitle;

  @NonNull
  public final TextView tvImageAddBtn;

  @NonNull
  public final WaveView waveView;

  /**
   * Only stores the values it is given. The subclass decides which mapped slot feeds each
   * parameter, so the parameter order here must match its super call exactly.
   */
  protected ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSubmit, CropIwaView cropView, MagicProgressCircle demoMpc, EditText etFeedbackContact,
      EditText etInput, LayoutHeaderBinding headerLayout, View inputParentView,
      TextView inputParentViewTitle, MaskedEditText maskedEditText, PinView pinView,
      PlayLayout playLayout, PullToRefreshView pullToRefresh, RoundedLetterView rlvNameView,
      RecyclerView rvFeedbackImages, RecyclerView rvFeedbackTypes, TextView tvFeedbackContactTitle,
      TextView tvFeedbackImagesTitle, TextView tvFeedbackTypeTitle, TextView tvImageAddBtn,
      WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSubmit = btSubmit;
    this.cropView = cropView;
    this.demoMpc = demoMpc;
    this.etFeedbackContact = etFeedbackContact;
    this.etInput = etInput;
    this.headerLayout = headerLayout;
    // Links the header binding to this one, so the header's rebind requests are served by this
    // binding's pass.
    setContainedBinding(this.headerLayout);
    this.inputParentView = inputParentView;
    this.inputParentViewTitle = inputParentViewTitle;
    this.maskedEditText = maskedEditText;
    this.pinView = pinView;
    this.playLayout = playLayout;
    this.pullToRefresh = pullToRefresh;
    this.rlvNameView = rlvNameView;
    this.rvFeedbackImages = rvFeedbackImages;
    this.rvFeedbackTypes = rvFeedbackTypes;
    this.tvFeedbackContactTitle = tvFeedbackContactTitle;
    this.tvFeedbackImagesTitle = tvFeedbackImagesTitle;
    this.tvFeedbackTypeTitle = tvFeedbackTypeTitle;
    this.tvImageAddBtn = tvImageAddBtn;
    this.waveView = waveView;
  }

  public abstract void setClick(@Nullable FeedBackActivity.ClickEvent Click);

  @Nullable
  public FeedBackActivity.ClickEvent getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root; otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, null, false, component);
  }

  public static ActivityFeedBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedBackBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated activity_feed_back view instead of inflating a new one.
    return (ActivityFeedBackBinding)bind(component, view, R.layout.activity_feed_back);
  }
}
