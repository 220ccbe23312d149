/*
 * ListView adapter over a caller-owned list of ChatInfo. Each row shows its icon only when
 * getTalker() is true, and shows the message text. When the text has a colon followed by more
 * text, every occurrence of the prefix up to and including the first colon is drawn in light blue.
 * Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.tencent.liteav.demo.play.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.bean.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageAdapter extends BaseAdapter {
    private Context context;
    private List<ChatInfo> list;
    private String showName = "";
    private String ownerId;
    private String ownerName;
    public LiveMessageAdapter(Context context, List<ChatInfo> list,String ownerId,String  ownerName) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes appear after
        // notifyDataSetChanged.
        this.list = list;
        this.ownerId=ownerId;
        this.ownerName=ownerName;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_full_msg_list, null);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatInfo info = list.get(position);
        if(info.getTalker()){
            holder.img1.setVisibility(View.VISIBLE);
        }else{
            holder.img1.setVisibility(View.GONE);

        }
        String content=info.getContent();
        // split drops trailing empty parts, so "Tom:" gives one tile and is not highlighted, while
        // "Tom:hi" gives the keyword "Tom:". Content starting with ":" makes the keyword a lone
        // ":", which colours every colon.
        String[] tiles=content.split(":");
        if(tiles.length>1){
            String keywords=tiles[0]+":";
            holder.tv2.setText(getHighLightKeyWord(content,keywords));
        }else
            holder.tv2.setText(content);
        return convertView;
    }

    /***
     * @param keyword 需要高亮的文本
     */
    public static SpannableString getHighLightKeyWord(String content,String keyword) {
        SpannableString spannableString = new SpannableString(content);
        int index = -1;
        List<int[]> list = new ArrayList();
        int step = keyword.length();
        while (true) {
            if (index == -1) {
                index = content.indexOf(keyword);
            } else {
                index = content.indexOf(keyword, index);
            }
            if (index == -1) {
                break;
            } else {
                int[] intArr = {index, index + step};
                list.add(intArr);
                index = index + step;
            }
        }
        if (!list.isEmpty()) {
            for (int[] intArr : list) {
                int start = intArr[0];
                int end = intArr[1];
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#b1d0ff"));
                spannableString.setSpan(colorSpan, start, end, 0);
            }
        }
        return spannableString;
    }




    /**
     * Caches the row's icon and text views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
          ImageView img1;
          TextView tv2;
    }
}
