/*
 * Decides, before a shooting action, whether to show the shoot reminder dialog or just run the
 * follow-up action. maybeRemindThen checks three things in order: the host activity, whether any
 * EventBus subscriber for WaitScriptRecordEvent is registered, and the remind flag on the surplus
 * data. If any check fails, proceed runs directly. When the reminder is shown, the current
 * project's company id from RuntimeCache is first reported to the server, and then the dialog
 * takes over proceed.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.app.Activity;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.bean.ShootRemindResp;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.events.WaitScriptRecordEvent;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import org.greenrobot.eventbus.EventBus;

/**
 * 拍摄提醒入口：在执行拍摄相关操作前调用，
 * 若满足弹窗条件则先弹出「拍摄提醒」。
 */
public final class ShootRemindGate {

    private ShootRemindGate() {}

    /**
     * 若可展示拍摄提醒则弹窗，否则直接执行后续动作。
     *
     * @param activity  宿主
     * @param surplus   当前剩余数量信息
     * @param proceed   用户确认继续后的动作
     */
    public static void maybeRemindThen(Activity activity,
                                       SurplusData surplus,
                                       Runnable proceed) {
        // A null proceed means there is nothing to run, so no dialog is shown either.
        if (proceed == null) return;
        if (activity == null || activity.isFinishing()) {
            proceed.run();
            return;
        }
        if (EventBus.getDefault().hasSubscriberForEvent(WaitScriptRecordEvent.class)) {
            proceed.run();
            return;
        }
        if (surplus == null || !surplus.canShowShootRemind()) {
            proceed.run();
            return;
        }
        ShootRemindResp remindResp = surplus.getShootRemindCheck();
        // 弹窗前先上报当前项目已提醒
        markCurrentProject();
        new ShootRemindDialog(
                activity,
                remindResp.getContent(),
                VideoServiceFactory.VIDEO_SERVICE_API_POINT,
                proceed
        ).show();
    }

    private static void markCurrentProject() {
        Object data = RuntimeCache.getInstance().get("docip-current-project");
        if (!(data instanceof ProjectInfo)) return;
        int companyId = ((ProjectInfo) data).getCompanyId();
        // Company ids of zero or less are not reported, and the report's result is not handled
        // here.
        if (companyId <= 0) return;
        VideoService service = VideoServiceFactory.getVideoService();
        if (service == null) return;
        service.markShootRemind(String.valueOf(companyId))
                .enqueue(new CommonCallback<>(null));
    }
}
