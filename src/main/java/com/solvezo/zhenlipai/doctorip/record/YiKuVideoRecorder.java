/*
 * Extends UGCKit's recorder view. Its constructor adds a TelePrompter pinned near the top and a
 * row of three text buttons at the top end: a teleprompter toggle, then the script and local-video
 * buttons. A script reaches the prompter either from a YiKuRecordConfig through setRecordConfig or
 * directly through setScriptRecord; both calls only change the prompter's text. The prompter's
 * visibility changes only through the toggle, onShowTeleprompter and onPrompterHide.
 */
package com.solvezo.zhenlipai.doctorip.record;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.tencent.qcloud.ugckit.UGCKitVideoRecord;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;

/**
 * The app's recorder view: UGCKit's recorder with the teleprompter (the script to read while
 * shooting) and two buttons, "choose script" (tag "yiku_record_choose_script") and "local videos"
 * (tag "yiku_record_choose_video"), whose actions the screen supplies.
 */
public class YiKuVideoRecorder extends UGCKitVideoRecord {

    /** Opens the script chooser. */
    public interface ScriptChooseProcessor {
        void chooseScript();
    }

    /** Picks local videos instead of recording. */
    public interface OnVideoChoiceListener {
        void onChoiceVideo();
    }

    /**
     * Created and added once in the constructor; later calls only change its text and visibility.
     */
    private final TelePrompter mTelePrompter;
    private final TextView mPrompterToggle;
    /**
     * Null until setScriptChooseProcessor is called. The click handler checks for null, so earlier
     * clicks are ignored.
     */
    private ScriptChooseProcessor mScriptChooseProcessor;
    /**
     * Follows the same rule: while this listener is null, the local-videos button does nothing.
     */
    private OnVideoChoiceListener mOnVideoChoiceListener;
    /**
     * The last script applied. setRecordConfig reads it to decide whether the prompter may be
     * shown.
     */
    private ScriptRecord mScriptRecord;

    public YiKuVideoRecorder(Context context) {
        this(context, null);
    }

    public YiKuVideoRecorder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YiKuVideoRecorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTelePrompter = new TelePrompter(context);
        // The prompter is full width, 220dp tall and 48dp below the top. At density 3.0 that is
        // 660 px tall with a 144 px margin.
        LayoutParams prompterParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (220 * density));
        prompterParams.gravity = Gravity.TOP;
        prompterParams.topMargin = (int) (48 * density);
        addView(mTelePrompter, prompterParams);

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.gravity = Gravity.TOP | Gravity.END;
        addView(actions, actionParams);

        mPrompterToggle = createAction(context, "提词器", "yiku_record_prompter_toggle");
        // The toggle reads the prompter's current visibility, so it stays correct after
        // onShowTeleprompter or onPrompterHide were called elsewhere. A close from here passes
        // true as byUser.
        mPrompterToggle.setOnClickListener(v -> {
            if (mTelePrompter.getVisibility() == VISIBLE) {
                onPrompterHide(true);
            } else {
                onShowTeleprompter();
            }
        });
        actions.addView(mPrompterToggle);

        TextView chooseScript = createAction(context, "选择脚本", "yiku_record_choose_script");
        chooseScript.setOnClickListener(v -> {
            if (mScriptChooseProcessor != null) {
                mScriptChooseProcessor.chooseScript();
            }
        });
        actions.addView(chooseScript);

        TextView chooseVideo = createAction(context, "本地视频", "yiku_record_choose_video");
        chooseVideo.setOnClickListener(v -> {
            if (mOnVideoChoiceListener != null) {
                mOnVideoChoiceListener.onChoiceVideo();
            }
        });
        actions.addView(chooseVideo);
    }

    private TextView createAction(Context context, String text, String tag) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTag(tag);
        view.setTextColor(Color.WHITE);
        // The 12dp padding on every side enlarges the touch area; at density 2.0 it is 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * Applies the settings (durations, script). With showPrompter the teleprompter shows the
     * config's script at once.
     */
    public void setRecordConfig(YiKuRecordConfig config, boolean showPrompter) {
        // The base settings go to UGCKit's own setRecordConfig first.
        setRecordConfig((UGCKitRecordConfig) config);
        // A null config leaves the previous script in place, so showPrompter can still reveal an
        // older script.
        if (config != null) {
            setScriptRecord(config.getScriptRecord());
        }
        // Without a script, the prompter's visibility is left unchanged even when showPrompter is
        // true.
        if (showPrompter && mScriptRecord != null) {
            onShowTeleprompter();
        }
    }

    public void setScriptRecord(ScriptRecord scriptRecord) {
        mScriptRecord = scriptRecord;
        // A null record clears both texts, and the title view is hidden because its text is empty.
        if (scriptRecord != null) {
            mTelePrompter.setScript(scriptRecord.getTitle(), scriptRecord.getContent());
        } else {
            mTelePrompter.setScript(null, null);
        }
    }

    public void onShowTeleprompter() {
        mTelePrompter.setVisibility(VISIBLE);
    }

    /** Hides the teleprompter; byUser tells whether the user closed it. */
    public void onPrompterHide(boolean byUser) {
        mTelePrompter.setVisibility(GONE);
    }

    public void setScriptChooseProcessor(ScriptChooseProcessor processor) {
        mScriptChooseProcessor = processor;
    }

    public void setOnVideoChoiceListener(OnVideoChoiceListener listener) {
        mOnVideoChoiceListener = listener;
    }
}
