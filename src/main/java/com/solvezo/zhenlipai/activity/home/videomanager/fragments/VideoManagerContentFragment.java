/*
 * Loads one page of help content and renders it without knowing its shape. load picks the request
 * from the type argument and wraps a single untyped callback in a Relay typed for that request. On
 * success the answer is turned into a Gson tree and walked depth first, adding an ImageView for
 * each picture address and a TextView for each other non-empty string, in the order met. Numbers,
 * booleans and nulls are skipped. A failure shows a tap-to-retry text only while nothing is shown
 * yet, and each callback first checks shouldProcessResponseCallback.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.BadWordResp;
import com.solvezo.zhenlipai.doctorip.bean.CommonContentShow;
import com.solvezo.zhenlipai.doctorip.bean.TutorialChapter;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One page of help content, loaded by type: the manual and the shooting tutorial
 * (api/tutorial/tutorial_detail, types 1 and 2), the banned words (type 3) and a showcase
 * (api/case/detail). Whatever the answer holds is shown in order: picture addresses as pictures,
 * other texts as paragraphs.
 */
public class VideoManagerContentFragment extends VideoManagerBaseFragment {
    private static final String ARG_TYPE = "argType";
    private static final String ARG_ID = "argId";

    private LinearLayout mContent;
    private TextView mStatus;

    public static VideoManagerContentFragment newInstance(String type, String id) {
        VideoManagerContentFragment fragment = new VideoManagerContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_manager_content_fragment, container, false);
        mContent = view.findViewById(R.id.video_manager_content_list);
        mStatus = view.findViewById(R.id.video_manager_content_status);
        // Tapping the status text runs load again.
        mStatus.setOnClickListener(v -> load());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    private void load() {
        Bundle args = getArguments();
        String type = args == null ? null : args.getString(ARG_TYPE);
        String id = args == null ? null : args.getString(ARG_ID);
        // Stays visible until showContent hides it or a failure replaces its text.
        mStatus.setText("加载中…");
        mStatus.setVisibility(View.VISIBLE);
        VideoNetworkCallback<Object> callback = new VideoNetworkCallback<Object>() {
            @Override
            public void onServiceSuccess(Object data) {
                if (shouldProcessResponseCallback()) {
                    showContent(data);
                }
            }

            @Override
            public void onStatusError(int status, String message) {
                if (shouldProcessResponseCallback()) {
                    showFailure(TextUtils.isEmpty(message) ? "网络开小差了，点击重试" : message);
                }
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                if (shouldProcessResponseCallback()) {
                    showFailure("网络开小差了，点击重试");
                }
            }
        };
        // A showcase type and the bad-words type get their own requests; any other type, including
        // null, is a tutorial. For example, the manual type asks for tutorial 1, and a null type
        // asks for tutorial 2.
        if (VideoManagerContentShowActivity.TYPE_SHOWCASE.equals(type)) {
            // An id that is null or not a number throws NumberFormatException, so showcase 0 is
            // requested instead.
            long showcaseId = 0;
            try {
                showcaseId = Long.parseLong(id);
            } catch (NumberFormatException ignored) {
            }
            // Each request gets a Relay of its own response type, so it matches that data source
            // method's callback while all answers still reach the one callback.
            VideoManagerRemoteDataSource.queryShowcaseDetail(getContext(), showcaseId, new Relay<List<CommonContentShow>>(callback));
        } else if (VideoManagerContentShowActivity.TYPE_BAD_WORDS.equals(type)) {
            VideoManagerRemoteDataSource.fetchBadWords(getContext(), new Relay<BadWordResp>(callback));
        } else {
            int tutorialType = VideoManagerContentShowActivity.TYPE_MANUAL.equals(type) ? 1 : 2;
            VideoManagerRemoteDataSource.fetchTutorials(getContext(), tutorialType, new Relay<TutorialChapter>(callback));
        }
    }

    private void showFailure(String message) {
        // A failure after content is already shown leaves the content and the status as they are.
        if (mContent.getChildCount() == 0) {
            mStatus.setText(message);
            mStatus.setVisibility(View.VISIBLE);
        }
    }

    private void showContent(Object data) {
        // The old views are removed first, so a reload does not duplicate them.
        mContent.removeAllViews();
        if (data != null) {
            // Converting the bean to a generic tree lets every response type, whatever its class,
            // be walked the same way.
            addElement(new Gson().toJsonTree(data));
        }
        if (mContent.getChildCount() == 0) {
            mStatus.setText("暂无数据");
            mStatus.setVisibility(View.VISIBLE);
        } else {
            mStatus.setVisibility(View.GONE);
        }
    }

    private void addElement(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        // Arrays are walked in element order. For objects only the member values are walked, and
        // the keys are ignored.
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                addElement(e);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                addElement(entry.getValue());
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (isPicture(text)) {
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                // Full width with wrapped height, and adjustViewBounds keeps the picture's aspect
                // ratio.
                mContent.addView(image, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                try {
                    Glide.with(this).load(text).into(image);
                } catch (Exception ignored) {
                }
            } else {
                // Inflated with the container as parent but not attached, so it gets the
                // container's layout params before being added.
                TextView textView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.video_manager_content_text, mContent, false);
                textView.setText(text);
                mContent.addView(textView);
            }
        }
    }

    private static boolean isPicture(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        if (!lower.startsWith("http")) {
            return false;
        }
        int q = lower.indexOf('?');
        String path = q >= 0 ? lower.substring(0, q) : lower;
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")
                || path.endsWith(".gif") || path.endsWith(".webp");
    }

    /**
     * Hands any typed answer on to the page's one callback.
     */
    private static class Relay<T> implements VideoNetworkCallback<T> {
        /**
         * Every callback is forwarded unchanged; the typed data reaches the target as a plain
         * Object.
         */
        private final VideoNetworkCallback<Object> mTarget;

        Relay(VideoNetworkCallback<Object> target) {
            mTarget = target;
        }

        @Override
        public void onServiceSuccess(T data) {
            mTarget.onServiceSuccess(data);
        }

        @Override
        public void onStatusError(int status, String message) {
            mTarget.onStatusError(status, message);
        }

        @Override
        public void onNetworkError(int statusCode, String message, String errorBody) {
            mTarget.onNetworkError(statusCode, message, errorBody);
        }
    }
}
