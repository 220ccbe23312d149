/*
 * View model that receives a context and a log reporter through its injectable constructor and
 * keeps both in final fields set once at construction.
 */
package com.solvezo.doctorip.viewmodels;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.doctorip.di.LogReporter;

import javax.inject.Inject;

public class CheckSignLogicViewModel extends ViewModel {

    private final Context mContext;
    private final LogReporter mLogReporter;

    @Inject
    public CheckSignLogicViewModel(Context context, LogReporter logReporter){
        mContext = context;
        mLogReporter = logReporter;
    }
}
