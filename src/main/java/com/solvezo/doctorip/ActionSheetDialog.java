/*
 * Shows a dialog with a vertical list of string actions and a cancel control, and reports the
 * user's choice to whoever hosts it. createInstance stores the items in the fragment arguments.
 * onAttach finds the callback, preferring the parent fragment over the host context. onViewCreated
 * gives that callback to ActionSheetListAdapter and loads the stored items into it. The callback
 * is held only between attach and detach.
 */
package com.solvezo.doctorip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.doctorip.adapters.ActionSheetListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class ActionSheetDialog extends DialogFragment {
    public final static String ARG_ACTION_ITEMS = "arg_action_items";

    private ActionSheetListener mListener;

    private ActionSheetListAdapter mAdapter;

    public interface ActionSheetListener {
        void onActionSheetItemClick(int position);
        void onActionSheetCancelClick();
    }

    /**
     * A null or empty array leaves the dialog without arguments, so the list shows nothing. Items
     * are copied into an ArrayList because Bundle stores string lists.
     */
    public static ActionSheetDialog createInstance(String[] items){
        ActionSheetDialog  dialog = new ActionSheetDialog();
        if (items != null && items.length > 0) {
            Bundle args = new Bundle();
            ArrayList<String> itemList = new ArrayList<>(Arrays.asList(items));
            args.putStringArrayList(ARG_ACTION_ITEMS, itemList);
            dialog.setArguments(args);
        }
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment that implements the callback wins over the context. If neither
        // implements it, attaching throws IllegalStateException, so every host must implement
        // ActionSheetListener.
        boolean inited = false;
        Fragment parent = getParentFragment();
        if (parent instanceof ActionSheetListener) {
            mListener = (ActionSheetListener) parent;
            inited = true;
        } else if (context instanceof ActionSheetListener) {
            mListener = (ActionSheetListener) context;
            inited = true;
        }
        if (!inited) {
            throw new IllegalStateException("actionSheetDialog Listener bad");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference means the callback is held only while attached; the cancel
        // handler checks for null.
        mListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.action_sheet_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View cancelView = view.findViewById(R.id.action_sheet_dialog_action_cancel);
        if (cancelView != null) {
            // The callback runs before the dismiss. dismissAllowingStateLoss closes the dialog
            // even after the host state is saved. Any exception from either step is swallowed.
            cancelView.setOnClickListener(v -> {
                try {
                    if (mListener != null) {
                        mListener.onActionSheetCancelClick();
                    }
                    dismissAllowingStateLoss();
                } catch (Exception ex) {
                }
            });
        }

        RecyclerView listView = view.findViewById(R.id.action_sheet_dialog_action_list);
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(requireContext()));
            // The adapter receives whatever callback onAttach found. This must happen after
            // onAttach, or the adapter would get null.
            mAdapter = new ActionSheetListAdapter(mListener);
            mAdapter.setHasStableIds(true);
            listView.setAdapter(mAdapter);

            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_ACTION_ITEMS)) {
                ArrayList<String> itemList = args.getStringArrayList(ARG_ACTION_ITEMS);
                mAdapter.submitList(itemList);
            }
        }
    }
}
