/*
 * Wraps the generic script list. createInstance stores the showMore flag in the arguments, and
 * onCreateView inflates a layout holding one container. onViewCreated then puts a
 * ScriptListFragment of type "special" with no category into that container through the child
 * fragment manager. The flag becomes FORCE_MORE_SHOW or FORCE_MORE_HIDE.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.solvezo.zhenlipai.doctorip.R;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The special (premium) scripts: a script list of type "special" over all categories. showMore
 * decides whether the rows show their "more" button.
 */
@AndroidEntryPoint
public class ScriptSpecialListFragment extends Hilt_ScriptSpecialListFragment {
    public static final String ARG_SHOW_MORE = "arg_show_more";

    /**
     * Use this factory rather than the constructor, so the flag lives in the arguments bundle and
     * survives recreation.
     */
    public static ScriptSpecialListFragment createInstance(boolean showMore) {
        ScriptSpecialListFragment fragment = new ScriptSpecialListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_MORE, showMore);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_script_special_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child manager ties the inner list to this fragment, so it goes away with it.
        FragmentManager fm = getChildFragmentManager();
        // Checks the container rather than savedInstanceState: when the child manager already
        // holds the list, as after recreation, it is kept instead of being replaced.
        if (fm.findFragmentById(R.id.docip_script_special_list_container) == null) {
            Bundle args = getArguments();
            // Missing arguments or a missing key give false, so the rows hide their "more" button.
            boolean showMore = args != null && args.getBoolean(ARG_SHOW_MORE, false);
            fm.beginTransaction()
                    .replace(R.id.docip_script_special_list_container,
                            ScriptListFragment.createScriptListFragment("special", null,
                                    showMore ? ScriptListFragment.FORCE_MORE_SHOW : ScriptListFragment.FORCE_MORE_HIDE))
                    .commit();
        }
    }
}
