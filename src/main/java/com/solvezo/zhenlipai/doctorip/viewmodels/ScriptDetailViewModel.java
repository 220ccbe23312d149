/*
 * Holds the script being edited and handles saving, copying and character counting for the script
 * detail screen. saveScriptRecord chooses between create and update based on script type and id.
 * Repository results are routed through the MediatorLiveData mOperation. Those results then update
 * the record, post toast text, and post the new id when the caller asked for the record step. Edit
 * permission comes from the project object cached in RuntimeCache.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ScriptBlockConfig;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.network.ScriptCreateResult;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import java.util.Locale;

import javax.inject.Inject;

public class ScriptDetailViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    private final MutableLiveData<ScriptRecord> mScriptRecord;
    private final MutableLiveData<String> mToastMessage;
    private final MutableLiveData<String> mContentCount;
    private final ScriptRepository mRepository;
    /**
     * Repository save results are only handled while something observes this mediator, because
     * MediatorLiveData listens to its sources only when active; the screen must observe
     * getOperation for saves to complete.
     */
    private final MediatorLiveData<Object> mOperation;
    private final MutableLiveData<String> mSaveSuccessToRecord;

    @Deprecated
    private final Context mContext;

    @Inject
    public ScriptDetailViewModel(SavedStateHandle handle,
                                 ScriptRepository repository,
                                 Context context) {
        mScriptRecord = new MutableLiveData<>();
        mToastMessage = new MutableLiveData<>();
        mContentCount = new MutableLiveData<>();
        mSaveSuccessToRecord = new MutableLiveData<>();
        mOperation = new MediatorLiveData<>();
        mContext = context;
        mStateHandle = handle;
        mRepository = repository;
    }

    public void setScriptRecord(ScriptRecord record) {
        // postValue applies later on the main thread, so a getValue call made right after this may
        // still see the previous record.
        mScriptRecord.postValue(record);
        postContentCount(record);
    }

    /**
     * 保存稿本
     * @param needToRecord 是否保存成功后，添加到脚本记录
     */
    public void saveScriptRecord(boolean needToRecord) {
        // A null record, or a scriptType other than the three handled ones, makes this a no-op.
        ScriptRecord record = mScriptRecord.getValue();
        if (record != null) {
            String scriptType = record.getScriptType();
            if ("private".equals(scriptType)) {
                String scriptId = record.getScriptId();
                // A missing id or the id "0" means the script was never stored, so it is created
                // instead of updated.
                if (scriptId == null || scriptId.isEmpty() || scriptId.equals("0")) {
                    createPrivateScript(record, needToRecord);
                } else {
                    updatePrivateScript(record, needToRecord);
                }
            } else if ("special".equals(scriptType)) {
                // 当scriptType="special"时，编辑保存脚本为“重新创建”
                createPrivateScript(record, needToRecord);
            } else if ("recommend".equals(scriptType)) {
                // 当scriptType="recommend"时，编辑保存脚本为“重新创建”
                createPrivateScript(record, needToRecord);
            }
        }
    }

    /**
     * 重新创建稿本
     * @param saveScriptRecord 需要保存的稿本数据
     * @param needToRecord 是否保存成功后，添加到脚本记录
     */
    private void createPrivateScript(ScriptRecord saveScriptRecord, boolean needToRecord) {
        String title = saveScriptRecord.getTitle();
        String content = saveScriptRecord.getContent();
        // Title and content are trimmed before validation and sending, but the stored record keeps
        // its untrimmed text.
        String sTitle = title == null ? null : title.trim();
        String sContent = content == null ? null : content.trim();
        if (sTitle != null && !sTitle.isEmpty()) {
            if (sContent != null && !sContent.isEmpty()) {
                String scriptId = saveScriptRecord.getScriptId();
                // A null id is sent as "0"; for special or recommend scripts the existing id is
                // forwarded to the create call.
                scriptId = scriptId == null ? "0" : scriptId;
                LiveData saveState = mRepository.createPrivateScript(sTitle, sContent, scriptId);
                mOperation.addSource(saveState, result -> {
                    if (result != null) {
                        // The repository LiveData emits either a String with an error or status
                        // message, shown as a toast, or a ScriptCreateResult.
                        if (result instanceof String) {
                            String message = (String) result;
                            mToastMessage.postValue(message);
                        } else if (result instanceof ScriptCreateResult) {
                            ScriptCreateResult createResult = (ScriptCreateResult) result;
                            String newId = createResult.getId();
                            if (newId != null && !newId.isEmpty()) {
                                ScriptRecord record = mScriptRecord.getValue();
                                if (record != null) {
                                    // Storing the new id and switching the type to private routes
                                    // the next save on this record through updatePrivateScript.
                                    record.setScriptId(newId);
                                    record.setScriptType("private");
                                    mScriptRecord.postValue(record);
                                    if (needToRecord) {
                                        mSaveSuccessToRecord.postValue(newId);
                                    }
                                }
                                // The success toast is shown only when the result reports a
                                // creation; otherwise only the record and the record event are
                                // updated.
                                if (createResult.isCreate()) {
                                    mToastMessage.postValue("保存成功");
                                }
                            }
                        }
                    }
                });
            } else {
                mToastMessage.postValue("请输入脚本内容");
            }
        } else {
            mToastMessage.postValue("请输入脚本标题");
        }
    }

    /**
     * 更新已存在个人稿本
     * @param saveScriptRecord 需要保存的稿本数据
     * @param needToRecord 是否保存成功后，添加到脚本记录
     */
    private void updatePrivateScript(ScriptRecord saveScriptRecord, boolean needToRecord) {
        String title = saveScriptRecord.getTitle();
        String content = saveScriptRecord.getContent();
        String sTitle = title == null ? null : title.trim();
        String sContent = content == null ? null : content.trim();
        if (sTitle != null && !sTitle.isEmpty()) {
            if (sContent != null && !sContent.isEmpty()) {
                // Update results follow the same String or ScriptCreateResult protocol as create.
                LiveData saveState = mRepository.updatePrivateScript(saveScriptRecord.getScriptId(), sTitle, sContent);
                mOperation.addSource(saveState, result -> {
                    if (result != null) {
                        if (result instanceof String) {
                            String message = (String) result;
                            mToastMessage.postValue(message);
                        } else if (result instanceof ScriptCreateResult) {
                            ScriptCreateResult updateResult = (ScriptCreateResult) result;
                            String newId = updateResult.getId();
                            if (newId != null && !newId.isEmpty()) {
                                ScriptRecord record = mScriptRecord.getValue();
                                if (record != null) {
                                    record.setScriptId(newId);
                                    mScriptRecord.postValue(record);
                                    if (needToRecord) {
                                        mSaveSuccessToRecord.postValue(newId);
                                    }
                                }
                                // Unlike create, any non-empty returned id counts as success and
                                // always shows the toast.
                                mToastMessage.postValue("保存成功");
                            }
                        }
                    }
                });
            } else {
                mToastMessage.postValue("请输入脚本内容");
            }
        } else {
            mToastMessage.postValue("请输入脚本标题");
        }
    }

    public void updateContentCount() {
        postContentCount(mScriptRecord.getValue());
    }

    private void postContentCount(ScriptRecord record) {
        String count;
        if (record != null) {
            String content = record.getContent();
            // Counts the untrimmed content in Java chars, so "abc" gives "(共 3 字)" and null
            // content gives 0.
            int length = content == null ? 0 : content.length();
            count = String.format(Locale.CHINA, "(共 %d 字)", length);
        } else {
            count = String.format(Locale.CHINA, "(共 0 字)");
        }
        mContentCount.postValue(count);
    }

    public void copyTitle() {
        ScriptRecord record = mScriptRecord.getValue();
        if (record != null) {
            String title = record.getTitle();
            copyTo(1, title);
        }
    }

    public void copyContent() {
        ScriptRecord record = mScriptRecord.getValue();
        if (record != null) {
            String content = record.getContent();
            copyTo(2, content);
        }
    }

    public void copyTo(int type, String value) {
        if (!TextUtils.isEmpty(value)) {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // type 1 labels the clip as title, 2 as content, and any other value gets the generic
            // label, which is also used in the toast.
            String tag = type == 1 ? "脚本标题" : type == 2 ? "脚本内容" : "内容";
            ClipData clipData = ClipData.newPlainText(tag, value);
            cm.setPrimaryClip(clipData);
            // Exceptions from showing the toast, such as a call from a thread without a Looper,
            // are dropped; the clipboard is already set by then.
            try {
                Toast.makeText(mContext, String.format(Locale.CHINA, "%s已复制到剪贴板", tag), Toast.LENGTH_SHORT).show();
            } catch (Exception ignore) { }
        }
    }

    public String contentCountA() {
        ScriptRecord record = mScriptRecord.getValue();
        int length = 0;
        if (record != null) {
            String content = record.getContent();
            // Same count as postContentCount, but returned directly and formatted without spaces.
            length = TextUtils.isEmpty(content) ? 0 : content.length();
        }
        return String.format(Locale.CHINA, "(共%d字)", length);
    }

    /** 读取 ProjectInfo.scriptBlockConfig.myDisabled，"1" 时禁止编辑，无配置时允许 */
    public boolean canEdit() {
        // Editing is allowed unless a cached ProjectInfo has a script block config whose
        // myDisabled is exactly "1".
        Object obj = RuntimeCache.getInstance().get("docip-current-project");
        if (obj instanceof ProjectInfo) {
            ScriptBlockConfig config = ((ProjectInfo) obj).getScriptBlockConfig();
            if (config != null) return !"1".equals(config.getMyDisabled());
        }
        return true;
    }

    public LiveData<Object> getOperation() {
        return mOperation;
    }

    public LiveData<String> getToastMessage() {
        return mToastMessage;
    }

    public LiveData<String> getContentCount() {
        return mContentCount;
    }

    public LiveData<String> getSaveSuccessToRecord() {
        return mSaveSuccessToRecord;
    }

    public LiveData<ScriptRecord> getScriptRecord() {
        return mScriptRecord;
    }
}
