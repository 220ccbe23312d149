package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

/**
 * <pre>
 *     desc   :  定义有关审核状态通知接口
 * </pre>
 */

public interface VideoReviewView extends BaseResponseView {
    /**
     * These are results for showReviewStatus. They are separate from the ACTION_ codes and from
     * the status value sent to the server.
     */
    int STATUS_SUCCESS = 0;
    int STATUS_ERROR = -1;

    /**
     * 拒绝提交
     */
    int ACTION_REJECT_SUBMIT = 2;
    /**
     * 通过审核
     */
    int ACTION_APPROVE_SUBMIT = 1;

    /**
     * 显示提交结果状态
     *
     * @param action  动作类型
     * @param status  0成功或者-1失败
     * @param message 提示消息
     */
    void showReviewStatus(int action, int status, String message);
}
