package com.solvezo.zhenlipai.doctorip.records;

/**
 * One option of RecordOptionMenuDialog: its id (a resource id such as
 * R.id.docip_record_option_item_del) and the text shown.
 */
public class RecordOptionItem {
    private final int mId;
    private final String mTitle;

    public RecordOptionItem(int id, String title) {
        mId = id;
        mTitle = title;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
