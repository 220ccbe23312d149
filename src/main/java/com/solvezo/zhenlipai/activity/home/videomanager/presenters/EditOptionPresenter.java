/*
 * Loads the list of edit options and submits the user's choices, reporting each result to an
 * EditOptionView held weakly. On submit, the map of choices is first checked locally: any item
 * with choice type 1 that has neither a media URL nor a local Uri stops the request and produces a
 * choice error. Otherwise the map values go to the server as a set. Every callback asks the view
 * whether it still wants results. Each error branch calls both the generic error method and
 * showUiError, tagged with a constant that tells the view which step failed.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.solvezo.zhenlipai.doctorip.bean.EditOption;
import com.solvezo.zhenlipai.doctorip.bean.OptionUpdateItem;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditOptionPresenter {

    /**
     * Final and weak: a view that has been collected makes every callback a no-op.
     */
    private final WeakReference<EditOptionView> mViewRef;

    /**
     * These values go to showUiError as the first argument so the view can tell a load failure
     * (35), a submit failure (36) and a missing upload choice (37) apart.
     */
    public static final int UI_ERROR_TYPE_LOAD = 35;
    public static final int UI_ERROR_TYPE_SUBMIT = 36;
    public static final int UI_ERROR_TYPE_CHOICE = 37;

    public EditOptionPresenter(EditOptionView viewRef) {
        mViewRef = new WeakReference<>(viewRef);
    }

    /**
     * On success the list is passed to showOptions as received, including when it is null or
     * empty.
     */
    public void loadOptions(Context context) {
        VideoManagerRemoteDataSource.fetchEditOptions(context, new VideoNetworkCallback<List<EditOption>>() {
            @Override
            public void onNetworkError(int errorCode, String errorMsg, String errorBody) {
                EditOptionView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showNetworkError(errorCode, errorMsg, errorBody);
                    // The view receives both the raw network error and a user-facing load error; a
                    // status error also appends the status code to the message.
                    view.showUiError(UI_ERROR_TYPE_LOAD, "网络暂不可用");
                }
            }

            @Override
            public void onStatusError(int status, String context) {
                EditOptionView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showStatusError(status, context);
                    view.showUiError(UI_ERROR_TYPE_LOAD, "网络暂不可用:" + status);
                }
            }

            @Override
            public void onServiceSuccess(List<EditOption> data) {
                EditOptionView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showOptions(data);
                }
            }
        });
    }

    /**
     * @param needUpload 是否选择了上传
     */
    public void submitOptions(Context context, Map<String, OptionUpdateItem> map, final boolean needUpload) {
        // A null map returns at once without telling the view anything. A null value in the map
        // would throw in the loop below, so every value must be non-null.
        if (map == null) {
            return;
        }
        boolean missUpload = false;
        // Only items whose choice type is 1 need content. For example, an item of type 1 with an
        // empty media URL and a null Uri sets missUpload and ends the scan, while the same item of
        // type 2 is skipped.
        for (String key : map.keySet()) {
            OptionUpdateItem item = map.get(key);
            if (item.getChoiceType() != 1) {
                continue;
            }
            Uri uri = item.getOptionLocalUri();
            String mediaUrl = item.getOptionMediaUrl();
            if (TextUtils.isEmpty(mediaUrl) && uri == null) {
                missUpload = true;
                break;
            }
        }
        // When an upload is missing, no request is sent; the view gets only UI_ERROR_TYPE_CHOICE.
        if (missUpload) {//有漏传了
            EditOptionView view = mViewRef.get();
            if (view != null && view.shouldProcessResponseCallback()) {
                view.showUiError(UI_ERROR_TYPE_CHOICE, "请选择需要上传的内容");
            }
            return;
        }
        Collection<OptionUpdateItem> values = map.values();
        // Copying into a HashSet removes values that are equal by equals/hashCode, so two keys
        // mapped to equal items are sent once.
        Set<OptionUpdateItem> set = new HashSet<>(values);
        VideoManagerRemoteDataSource.saveEditOptions(context, set, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int errorCode, String errorMsg, String errorBody) {
                EditOptionView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showNetworkError(errorCode, errorMsg, errorBody);
                    view.showUiError(UI_ERROR_TYPE_SUBMIT, "网络暂不可用");
                }
            }

            @Override
            public void onStatusError(int status, String context) {
                EditOptionView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showStatusError(status, context);
                    view.showUiError(UI_ERROR_TYPE_SUBMIT, "网络暂不可用:" + status);
                }
            }

            @Override
            public void onServiceSuccess(Object data) {
                EditOptionView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    // needUpload is only echoed back with the server's payload; the presenter does
                    // not act on it.
                    view.showSubmitSuccess(data, needUpload);
                }
            }
        });
    }
}
