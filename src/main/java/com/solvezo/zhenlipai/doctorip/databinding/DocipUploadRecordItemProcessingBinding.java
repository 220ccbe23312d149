/*
 * Declares the two text views and the bound UploadRecord of the in-progress upload row, plus the
 * static entry points that create the binding. The inflate and bind overloads without a component
 * forward DataBindingUtil's default component to the overloads that take it as Object. Those call
 * inflateInternal or bind with R.layout.docip_upload_record_item_processing. setUploadRecord is
 * left to the subclass, which stores the record in mUploadRecord for getUploadRecord to return.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;

/**
 * Holds the views of docip_upload_record_item_processing and the bound UploadRecord.
 */
public abstract class DocipUploadRecordItemProcessingBinding extends ViewDataBinding {
  /**
   * Comes from slot 2 of the mapped views and shows the record's getProcessLabel().
   */
  @NonNull
  public final TextView docipUploadRecordState;

  @NonNull
  public final TextView docipUploadRecordTitle;

  /**
   * Visible to layout expressions; only the subclass's setUploadRecord writes it.
   */
  @Bindable
  protected UploadRecord mUploadRecord;

  /**
   * Views arrive already found, so each final field is assigned once here.
   */
  protected DocipUploadRecordItemProcessingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView docipUploadRecordState, TextView docipUploadRecordTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipUploadRecordState = docipUploadRecordState;
    this.docipUploadRecordTitle = docipUploadRecordTitle;
  }

  public abstract void setUploadRecord(@Nullable UploadRecord uploadRecord);

  @Nullable
  public UploadRecord getUploadRecord() {
    // Returns null before any record is set, or after null is set.
    return mUploadRecord;
  }

  @NonNull
  public static DocipUploadRecordItemProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; otherwise root only lends its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static DocipUploadRecordItemProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; the layout id is always the processing row.
    return ViewDataBinding.<DocipUploadRecordItemProcessingBinding>inflateInternal(inflater, R.layout.docip_upload_record_item_processing, root, attachToRoot, component);
  }

  @NonNull
  public static DocipUploadRecordItemProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static DocipUploadRecordItemProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocipUploadRecordItemProcessingBinding>inflateInternal(inflater, R.layout.docip_upload_record_item_processing, null, false, component);
  }

  public static DocipUploadRecordItemProcessingBinding bind(@NonNull View view) {
    // The view must be one inflated from the processing-row layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static DocipUploadRecordItemProcessingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view's layout binding to this class.
    return (DocipUploadRecordItemProcessingBinding)bind(component, view, R.layout.docip_upload_record_item_processing);
  }
}
