/*
 * Fixed integer ids for data-binding variable names, numbered from 0 to 14 in alphabetical order
 * after _all.
 */
package com.solvezo.zhenlipai.doctorip;

public class BR {
    /**
     * 0 means every variable at once, so passing it refreshes all bindings.
     */
    public static final int _all = 0;
    public static final int appInfo = 1;
    public static final int closeListener = 2;
    public static final int confirmClick = 3;
    public static final int downloadRecord = 4;
    public static final int fullUpdate = 5;
    public static final int gridAdapter = 6;
    public static final int item = 7;
    public static final int messageAdapter = 8;
    public static final int presenter = 9;
    public static final int processor = 10;
    public static final int refreshListener = 11;
    public static final int uploadRecord = 12;
    public static final int video = 13;
    public static final int viewModel = 14;
}
