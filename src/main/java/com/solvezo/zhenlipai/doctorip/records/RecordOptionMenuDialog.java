/*
 * Builds a list dialog whose rows come from createItems, which holds a single delete row. The menu
 * tag and the state Parcelable are stored in the arguments at creation and read back when the
 * dialog is built. A row click sends the matching RecordOptionItem together with those two values,
 * and Cancel only dismisses.
 */
package com.solvezo.zhenlipai.doctorip.records;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.doctorip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a long-pressed record (delete). The choice goes to the parent fragment, or else
 * the activity, when it implements RecordOptionMenuListener, with the menu tag and the record the
 * menu was created for.
 */
public class RecordOptionMenuDialog extends DialogFragment {
    /**
     * Key for the caller's tag, which lets one listener tell apart several menus.
     */
    private static final String ARG_MENU_TAG = "menu_tag";
    /**
     * Key for the Parcelable handed back with the choice, such as the long-pressed record.
     */
    private static final String ARG_STATE = "state";

    public interface RecordOptionMenuListener {
        /**
         * @return true when the option was handled
         */
        boolean onRecordOptionMenuClick(RecordOptionItem item, String tag, Parcelable state);
    }

    /**
     * Either argument may be null, and it is then passed to the listener as null.
     */
    public static RecordOptionMenuDialog createDialog(String menuTag, Parcelable state) {
        RecordOptionMenuDialog dialog = new RecordOptionMenuDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MENU_TAG, menuTag);
        args.putParcelable(ARG_STATE, state);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Ids are resource ids, so listeners can switch on item.getId(). The order of this list is the
     * order shown on screen.
     */
    private List<RecordOptionItem> createItems() {
        List<RecordOptionItem> items = new ArrayList<>();
        items.add(new RecordOptionItem(R.id.docip_record_option_item_del, getString(R.string.docip_records_option_delete)));
        return items;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final List<RecordOptionItem> items = createItems();
        // Titles are kept parallel to items, so the clicked index maps straight back: which 0 is
        // items.get(0), the delete item.
        String[] titles = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            titles[i] = items.get(i).getTitle();
        }
        Bundle args = getArguments();
        // Both values are null when the dialog was created without createDialog.
        final String menuTag = args != null ? args.getString(ARG_MENU_TAG) : null;
        final Parcelable state = args != null ? args.getParcelable(ARG_STATE) : null;
        return new AlertDialog.Builder(requireContext())
                .setItems(titles, (dialog, which) -> {
                    RecordOptionMenuListener listener = findListener();
                    if (listener != null) {
                        // The boolean result is not used, and the list dialog closes after a row
                        // click whatever is returned.
                        listener.onRecordOptionMenuClick(items.get(which), menuTag, state);
                    }
                })
                .setNegativeButton(R.string.docip_records_option_cancel, null)
                .create();
    }

    /**
     * Looked up at click time, first the parent fragment and then the activity. With neither
     * implementing the interface, the click does nothing more.
     */
    private RecordOptionMenuListener findListener() {
        Fragment parent = getParentFragment();
        if (parent instanceof RecordOptionMenuListener) {
            return (RecordOptionMenuListener) parent;
        }
        if (getActivity() instanceof RecordOptionMenuListener) {
            return (RecordOptionMenuListener) getActivity();
        }
        return null;
    }
}
