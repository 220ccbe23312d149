/*
 * Grid of chosen edit options, four per row, backed by the activity-scoped VideoTemplateViewModel,
 * so other fragments of the same activity share one list. mOptions is a local copy that the
 * getCurrentTemplates observer replaces wholesale, and the adapter draws only from it. In editable
 * mode, a trailing cell launches EditOptionChooseActivity and a non-empty result goes to
 * addTemplates, while tapping an option calls removeTemplate. Both changes come back through the
 * observer, which redraws the grid.
 */
package com.solvezo.zhenlipai.doctorip.editoptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.doctorip.databinding.DocipEditOptGridAddItemBinding;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen edit options of a task as a grid, shared through the activity's
 * VideoTemplateViewModel. Editable: the last cell adds options (EditOptionChooseActivity) and a
 * tap on an option removes it. Read-only: the options are only shown.
 */
@AndroidEntryPoint
public class EditOptionGridFragment extends Hilt_EditOptionGridFragment {

    private static final String ARG_MODE = "mode";
    private static final String ARG_READ_ONLY = "read_only";
    /**
     * Option cells take the positions before the add cell, which, when present, is always last.
     */
    private static final int VIEW_TYPE_OPTION = 0;
    private static final int VIEW_TYPE_ADD = 1;

    private VideoTemplateViewModel mViewModel;
    /**
     * Positions below its size are options, and the position right after it is the add cell.
     */
    private final List<VideoOption> mOptions = new ArrayList<>();
    private boolean mReadOnly;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private ActivityResultLauncher<Intent> mChooseLauncher;

    public static EditOptionGridFragment createInstance() {
        // Mode 0 and editable, so the add cell is shown.
        return createInstance(0, false);
    }

    public static EditOptionGridFragment createInstance(int mode, boolean readOnly) {
        EditOptionGridFragment fragment = new EditOptionGridFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        args.putBoolean(ARG_READ_ONLY, readOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before the view exists, so getItemCount already knows whether to count
        // the trailing cell.
        mReadOnly = getArguments() != null && getArguments().getBoolean(ARG_READ_ONLY, false);
        // Registered in onCreate because activity-result launchers have to be registered before
        // the fragment is started.
        mChooseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                ArrayList<VideoOption> chosen = result.getData()
                        .getParcelableArrayListExtra(EditOptionChooseActivity.RESULT_OPTIONS);
                // A missing or empty selection is ignored, so confirming with nothing checked
                // leaves the grid unchanged.
                if (chosen != null && !chosen.isEmpty()) {
                    mViewModel.addTemplates(chosen);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        // Span count 4: for example, 5 options plus the add cell fill one full row and two cells
        // of the next.
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        return grid;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Using requireActivity() as the owner scopes the view model to the activity, so the
        // chooser's result and other fragments there act on the same template list.
        mViewModel = new ViewModelProvider(requireActivity()).get(VideoTemplateViewModel.class);
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // For example, with 3 options, positions 0 to 2 are options and 3 is the add cell,
                // which exists only when the grid is not read-only.
                return position < mOptions.size() ? VIEW_TYPE_OPTION : VIEW_TYPE_ADD;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView;
                if (viewType == VIEW_TYPE_ADD) {
                    // The root of this layout is cast to ViewGroup because the + label is added
                    // inside it.
                    DocipEditOptGridAddItemBinding binding = DocipEditOptGridAddItemBinding.inflate(
                            LayoutInflater.from(parent.getContext()), parent, false);
                    itemView = binding.getRoot();
                    TextView plus = new TextView(parent.getContext());
                    plus.setText("+");
                    plus.setGravity(android.view.Gravity.CENTER);
                    ((ViewGroup) itemView).addView(plus, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The choice comes back through mChooseLauncher, which was registered in
                    // onCreate.
                    itemView.setOnClickListener(v -> mChooseLauncher.launch(
                            new Intent(requireContext(), EditOptionChooseActivity.class)));
                } else {
                    TextView text = new TextView(parent.getContext());
                    // 80 dp converted to pixels: density 2.0 gives square cells of 160 px.
                    int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
                    text.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                    text.setGravity(android.view.Gravity.CENTER);
                    itemView = text;
                }
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Positions past mOptions belong to the add cell, whose click listener was already
                // set when it was created, so binding leaves it alone.
                if (position < mOptions.size()) {
                    VideoOption option = mOptions.get(position);
                    ((TextView) holder.itemView).setText(option.getTemplateName());
                    // Set on every bind because holders are recycled. Read-only mode clears it, so
                    // a reused view keeps no remove action, and the option removed is the one
                    // captured at this bind.
                    holder.itemView.setOnClickListener(mReadOnly ? null : v -> mViewModel.removeTemplate(option));
                }
            }

            @Override
            public int getItemCount() {
                // Read-only drops the add cell, so an empty read-only grid has zero items.
                return mOptions.size() + (mReadOnly ? 0 : 1);
            }
        };
        ((RecyclerView) view).setAdapter(mAdapter);
        // Tied to the view's lifecycle, so updates stop when the view is destroyed while the
        // activity-scoped model lives on.
        mViewModel.getCurrentTemplates().observe(getViewLifecycleOwner(), templates -> {
            mOptions.clear();
            if (templates != null) {
                mOptions.addAll(templates);
            }
            // Full refresh, because the list is replaced wholesale with no diff between the old
            // and new contents.
            mAdapter.notifyDataSetChanged();
        });
    }
}
