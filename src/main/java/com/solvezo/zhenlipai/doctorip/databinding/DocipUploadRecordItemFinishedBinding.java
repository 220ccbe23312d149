/*
 * Declares the view fields and the bound UploadRecord of the finished-upload row, plus the static
 * ways to create the binding. The inflate overloads that take no component pass DataBindingUtil's
 * default component to the overloads that take one. Those call inflateInternal with
 * R.layout.docip_upload_record_item_finished. The bind pair works the same way on a view that is
 * already inflated. Only the subclass implements setUploadRecord, which writes mUploadRecord, the
 * field that getUploadRecord returns.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;

/**
 * Holds the views of docip_upload_record_item_finished and the bound UploadRecord.
 */
public abstract class DocipUploadRecordItemFinishedBinding extends ViewDataBinding {
  /**
   * The check box arrives from slot 3 of the mapped views. The subclass sets its checked state
   * from the record's isChecked().
   */
  @NonNull
  public final CheckBox docipUploadRecordCheckBtn;

  /**
   * Shows the text from getFileSizeLabel() of the bound record.
   */
  @NonNull
  public final TextView docipUploadRecordState;

  @NonNull
  public final TextView docipUploadRecordTitle;

  @Bindable
  protected UploadRecord mUploadRecord;

  /**
   * The views are passed in already located, so each final field is assigned exactly once, here.
   */
  protected DocipUploadRecordItemFinishedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox docipUploadRecordCheckBtn, TextView docipUploadRecordState, TextView docipUploadRecordTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipUploadRecordCheckBtn = docipUploadRecordCheckBtn;
    this.docipUploadRecordState = docipUploadRecordState;
    this.docipUploadRecordTitle = docipUploadRecordTitle;
  }

  public abstract void setUploadRecord(@Nullable UploadRecord uploadRecord);

  @Nullable
  public UploadRecord getUploadRecord() {
    // Returns null until a record has been set, or after null has been set.
    return mUploadRecord;
  }

  @NonNull
  public static DocipUploadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. With attachToRoot true the row is added to root; with false,
    // root only provides the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static DocipUploadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; the layout id fixes which row this binding inflates.
    return ViewDataBinding.<DocipUploadRecordItemFinishedBinding>inflateInternal(inflater, R.layout.docip_upload_record_item_finished, root, attachToRoot, component);
  }

  @NonNull
  public static DocipUploadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static DocipUploadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocipUploadRecordItemFinishedBinding>inflateInternal(inflater, R.layout.docip_upload_record_item_finished, null, false, component);
  }

  public static DocipUploadRecordItemFinishedBinding bind(@NonNull View view) {
    // The view must come from docip_upload_record_item_finished; the default component is passed
    // along.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static DocipUploadRecordItemFinishedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view's layout binding to this class.
    return (DocipUploadRecordItemFinishedBinding)bind(component, view, R.layout.docip_upload_record_item_finished);
  }
}
