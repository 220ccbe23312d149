/*
 * Shows a list of strings as the rows of an action sheet and reports which row was tapped.
 * ListAdapter diffs each submitted list with StringDiffer, onCreateViewHolder inflates a row from
 * action_sheet_dialog_item and hands it the adapter's listener, and onBindViewHolder writes the
 * string into that row's title. A tap calls the listener with the row's current adapter position.
 */
package com.solvezo.doctorip.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.doctorip.ActionSheetDialog;
import com.solvezo.doctorip.R;

public class ActionSheetListAdapter extends ListAdapter<String, ActionSheetListAdapter.ActionSheetItemViewHolder> {

    /**
     * May be null, in which case rows ignore taps.
     */
    private final ActionSheetDialog.ActionSheetListener mListener;

    public ActionSheetListAdapter(ActionSheetDialog.ActionSheetListener listener){
        super(new StringDiffer());
        mListener=listener;
    }

    @NonNull
    @Override
    public ActionSheetItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.action_sheet_dialog_item,parent,false);
        return new ActionSheetItemViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionSheetItemViewHolder holder, int position) {
        holder.onBind(getItem(position));
    }

    public static class ActionSheetItemViewHolder extends RecyclerView.ViewHolder{
        private ActionSheetDialog.ActionSheetListener mListener;
        private final TextView mTextTitle;
        public ActionSheetItemViewHolder(@NonNull View itemView,ActionSheetDialog.ActionSheetListener listener) {
            super(itemView);
            mListener=listener;
            mTextTitle=itemView.findViewById(R.id.action_sheet_dialog_item_text);
            itemView.setOnClickListener(view -> {
                if(mListener!=null){
                    // The position is read at click time, so it matches the current list. It can
                    // be RecyclerView.NO_POSITION (-1) while a layout change is pending, and it is
                    // passed on unchanged.
                    int position=getAdapterPosition();
                    try{
                        mListener.onActionSheetItemClick(position);
                    }catch (Exception e){
                        // listener failures are ignored
                    }
                }
            });
        }

        public void onBind(String item){
            // This is null when the inflated row lacks the title id, and binding then does
            // nothing.
            if(mTextTitle!=null){
                mTextTitle.setText(item);
            }
        }
    }

    private static class StringDiffer extends DiffUtil.ItemCallback<String>{

        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            // This is an identity compare, so two equal strings held in different objects count as
            // different items. A resubmitted list of fresh but equal strings is therefore diffed
            // as removals plus inserts.
            return oldItem==newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }
    }
}
