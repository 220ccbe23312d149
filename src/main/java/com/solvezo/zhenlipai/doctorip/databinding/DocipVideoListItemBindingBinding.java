/*
 * Holds typed references to the views of one video list row and the single bindable VideoListItem
 * shown in it. The static inflate and bind factories build an instance from
 * R.layout.docip_video_list_item_binding, either by inflating it through
 * ViewDataBinding.inflateInternal or by wrapping an existing view. The overloads without a
 * component argument forward to the others with DataBindingUtil.getDefaultComponent(). The
 * concrete subclass stores the item in setVideo and copies its values onto the views, while
 * getVideo returns whatever was last stored.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.VideoListItem;

/**
 * Abstract base that exposes the row's views as public final fields, so callers can reach them
 * without findViewById; a subclass fills the fields and performs the updates from item to views.
 */
public abstract class DocipVideoListItemBindingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout docipVideoListItemBadgeConfirm;

  @NonNull
  public final LinearLayout docipVideoListItemBadgeLayout;

  @NonNull
  public final LinearLayout docipVideoListItemBadgePay;

  @NonNull
  public final LinearLayout docipVideoListItemCornerBadge;

  @NonNull
  public final ImageView docipVideoListItemCover;

  @NonNull
  public final CardView docipVideoListItemCoverLayout;

  @NonNull
  public final TextView docipVideoListItemDownloaded;

  @NonNull
  public final TextView docipVideoListItemState;

  @NonNull
  public final TextView docipVideoListItemStateHot;

  @NonNull
  public final FrameLayout docipVideoListItemStateLayout;

  @NonNull
  public final TextView docipVideoListItemTime;

  @NonNull
  public final TextView docipVideoListItemTitle;

  @NonNull
  public final TextView docipVideoListItemVideoNum;

  @Bindable
  protected VideoListItem mVideo;

  /**
   * Receives views the subclass has already located and must get them in the same order as the
   * fields; swapping two arguments of the same type would still compile but would wire the wrong
   * view.
   */
  protected DocipVideoListItemBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout docipVideoListItemBadgeConfirm,
      LinearLayout docipVideoListItemBadgeLayout, LinearLayout docipVideoListItemBadgePay,
      LinearLayout docipVideoListItemCornerBadge, ImageView docipVideoListItemCover,
      CardView docipVideoListItemCoverLayout, TextView docipVideoListItemDownloaded,
      TextView docipVideoListItemState, TextView docipVideoListItemStateHot,
      FrameLayout docipVideoListItemStateLayout, TextView docipVideoListItemTime,
      TextView docipVideoListItemTitle, TextView docipVideoListItemVideoNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipVideoListItemBadgeConfirm = docipVideoListItemBadgeConfirm;
    this.docipVideoListItemBadgeLayout = docipVideoListItemBadgeLayout;
    this.docipVideoListItemBadgePay = docipVideoListItemBadgePay;
    this.docipVideoListItemCornerBadge = docipVideoListItemCornerBadge;
    this.docipVideoListItemCover = docipVideoListItemCover;
    this.docipVideoListItemCoverLayout = docipVideoListItemCoverLayout;
    this.docipVideoListItemDownloaded = docipVideoListItemDownloaded;
    this.docipVideoListItemState = docipVideoListItemState;
    this.docipVideoListItemStateHot = docipVideoListItemStateHot;
    this.docipVideoListItemStateLayout = docipVideoListItemStateLayout;
    this.docipVideoListItemTime = docipVideoListItemTime;
    this.docipVideoListItemTitle = docipVideoListItemTitle;
    this.docipVideoListItemVideoNum = docipVideoListItemVideoNum;
  }

  /**
   * Implemented by the subclass, which stores the item and schedules a rebind; null is accepted
   * and clears what the row shows.
   */
  public abstract void setVideo(@Nullable VideoListItem video);

  @Nullable
  public VideoListItem getVideo() {
    return mVideo;
  }

  @NonNull
  public static DocipVideoListItemBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipVideoListItemBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipVideoListItemBindingBinding>inflateInternal(inflater, R.layout.docip_video_list_item_binding, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is inflated with a null root and attachToRoot false; the
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static DocipVideoListItemBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipVideoListItemBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocipVideoListItemBindingBinding>inflateInternal(inflater, R.layout.docip_video_list_item_binding, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DocipVideoListItemBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipVideoListItemBindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DocipVideoListItemBindingBinding)bind(component, view, R.layout.docip_video_list_item_binding);
  }
}
