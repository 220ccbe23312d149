package com.solvezo.zhenlipai.common.constant;

/**
 * Names of the app's folders.
 */
public class StringConstant {

    /**
     * The folder of a user's own pictures (avatar, ...), relative to the app's files folder.
     */
    public static String PREFECTMAG(String userId) {
        return "perfect/" + userId + "/image";
    }
}
