/*
 * Fragment that shows the fragment_my_script layout through the base class's getLayoutRes hook; it
 * is created with getInstance and does no view setup of its own.
 */
package com.solvezo.zhenlipai.doctorip.fragment;

import com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment;
import com.solvezo.zhenlipai.doctorip.R;

public class MyScriptFragment extends DoctorIpBaseFragment {
    public static MyScriptFragment getInstance() {
        return new MyScriptFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_script;
    }

    @Override
    public void initView() {

    }
}
