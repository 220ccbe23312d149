/*
 * Typed holder for the audio record panel layout. The static inflate and bind methods find the
 * layout resource through ViewDataBinding and return a concrete subclass. That subclass receives
 * the four views through the constructor and implements setViewModel. Callers inflate or bind
 * first, then set the view model so the subclass can push its values into the views.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel;
import com.solvezo.zhenlipai.doctorip.record.TelePrompter;

/**
 * Holds the views of docip_audio_record_panel and the bound AudioRecordViewModel; every view field
 * is final and set once in the constructor.
 */
public abstract class DocipAudioRecordPanelBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar docipAudioMergeProgress;

  @NonNull
  public final TextView docipAudioRecordTimer;

  @NonNull
  public final TextView tcOver;

  @NonNull
  public final TelePrompter yikuRecTeleprompterLayout;

  @Bindable
  protected AudioRecordViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. It is handed to
   * ViewDataBinding unchanged, together with the root view, before the view fields are stored.
   */
  protected DocipAudioRecordPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar docipAudioMergeProgress, TextView docipAudioRecordTimer, TextView tcOver, TelePrompter yikuRecTeleprompterLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipAudioMergeProgress = docipAudioMergeProgress;
    this.docipAudioRecordTimer = docipAudioRecordTimer;
    this.tcOver = tcOver;
    this.yikuRecTeleprompterLayout = yikuRecTeleprompterLayout;
  }

  /**
   * The subclass stores the model in mViewModel and schedules a rebind. Until the first call,
   * getViewModel returns null.
   */
  public abstract void setViewModel(@Nullable AudioRecordViewModel viewModel);

  @Nullable
  public AudioRecordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With a root but false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static DocipAudioRecordPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component, which the deprecated overload passes on
    // to inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipAudioRecordPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to docip_audio_record_panel. Inflating any other layout
    // through here would not produce this type.
    return ViewDataBinding.<DocipAudioRecordPanelBinding>inflateInternal(inflater, R.layout.docip_audio_record_panel, root, attachToRoot, component);
  }

  @NonNull
  public static DocipAudioRecordPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no layout params until a container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipAudioRecordPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocipAudioRecordPanelBinding>inflateInternal(inflater, R.layout.docip_audio_record_panel, null, false, component);
  }

  /**
   * The view passed in should be the root of an already inflated docip_audio_record_panel, because
   * the lookup below is keyed by that layout id.
   */
  public static DocipAudioRecordPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipAudioRecordPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding mapper returning this layout's subclass for that id.
    return (DocipAudioRecordPanelBinding)bind(component, view, R.layout.docip_audio_record_panel);
  }
}
