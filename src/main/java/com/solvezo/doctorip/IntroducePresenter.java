/*
 * Click callback set as the layout's presenter; onMainClick starts the basic-info check.
 */
package com.solvezo.doctorip;

import android.view.View;

/**
 * 用于签约的presenter
 */
public interface IntroducePresenter {

    void onMainClick(View view);
}
