package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.os.Bundle;

/**
 * Base of the video detail fragments: reads the record id ("aViD"), its status or type ("aVTyp")
 * and the list it was opened from ("alisSou") from the arguments the factories write.
 */
public class VideoDetailBaseFragment extends VideoManagerBaseFragment {
    protected long mVideoId;
    protected int mVideoType;
    protected int mListSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mVideoId = args.getLong("aViD", 0);
            mVideoType = args.getInt("aVTyp", 0);
            mListSource = args.getInt("alisSou", 0);
        }
    }
}
