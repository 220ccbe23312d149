package com.solvezo.zhenlipai.doctorip.script;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.databinding.DocipScriptDetailFragmentBinding;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The script's title and content, editable, with copy buttons, the character count and the save
 * button (docip_script_detail_fragment, bound to the activity's ScriptDetailViewModel). The script
 * comes from the "arg_script_record" argument; without one a new private script is edited.
 */
@AndroidEntryPoint
public class ScriptDetailFragment extends Hilt_ScriptDetailFragment {
    private DocipScriptDetailFragmentBinding mBinding;
    private ScriptDetailViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DocipScriptDetailFragmentBinding.inflate(inflater, container, false);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shared with the activity, which records with the same script.
        mViewModel = new ViewModelProvider(requireActivity()).get(ScriptDetailViewModel.class);
        mBinding.setViewModel(mViewModel);

        mViewModel.getToastMessage().observe(getViewLifecycleOwner(), message -> {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
        // Save results only flow while the operation is observed.
        mViewModel.getOperation().observe(getViewLifecycleOwner(), result -> { });

        if (mViewModel.getScriptRecord().getValue() == null) {
            ScriptRecord record = null;
            Bundle args = getArguments();
            if (args != null && args.containsKey("arg_script_record")) {
                record = args.getParcelable("arg_script_record");
            }
            if (record == null) {
                record = new ScriptRecord();
                record.setScriptType(ScriptRecord.SCRIPT_TYPE_PRIVATE);
                record.setUserId(String.valueOf(userId));
                record.setTitle("");
                record.setContent("");
            }
            mViewModel.setScriptRecord(record);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
    }
}
