/*
 * Lists PermissionBean entries, one item_permission row each, showing the name, the description
 * and an on/off state text. The state is worked out in every getView call by asking the system
 * whether the bean's permission is granted now. Because of this, notifyDataSetChanged (which
 * setList calls) also refreshes the states after the user changes a setting.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvezo.doctorip.R;
import com.solvezo.zhenlipai.common.entites.PermissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The system permissions the app uses, each with its purpose and whether it is granted now.
 */
public class PermissionAdapter extends BaseAdapter {

    private final Context mContext;
    private List<PermissionBean> mList;

    public PermissionAdapter(Context context, List<PermissionBean> list) {
        this.mContext = context;
        this.mList = list != null ? list : new ArrayList<>();
    }

    public void setList(List<PermissionBean> list) {
        this.mList = list != null ? list : new ArrayList<>();
        // Notifying redraws every row, and each redraw checks its permission again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PermissionBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view is taken to be an item_permission row; its three text views are looked
        // up by id on every bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_permission, parent, false);
        PermissionBean bean = mList.get(position);
        ((TextView) view.findViewById(R.id.item_permission_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.item_permission_desc)).setText(bean.getDesc());
        // A bean with no permission string shows as off, without asking the system.
        boolean granted = bean.getPermission() != null
                && ContextCompat.checkSelfPermission(mContext, bean.getPermission()) == PackageManager.PERMISSION_GRANTED;
        ((TextView) view.findViewById(R.id.item_permission_state))
                .setText(granted ? R.string.permission_state_on : R.string.permission_state_off);
        return view;
    }
}
