package com.solvezo.zhenlipai.activity.home.question.utils;

/**
 * Session values of the signed-in user that the older screens share; cleared on logout.
 */
public class Conn {
    /**
     * WeChat id bound to the signed-in account, or null.
     */
    public static String s_wechatid;

    private Conn() {
    }
}
