/*
 * Shows the detail page of a rejected video: the reject reason in a panel that can be collapsed,
 * the title, the introduction, a list of the video's items and an embedded player. After the view
 * exists, the presenter loads the detail and hands it back through showDetail. showDetail posts it
 * on the default EventBus, and onReceiveDetail takes it on the main thread to fill the list,
 * preload the player and set the texts. Clicks in the item list move the playing flag and start
 * playback, and the player reports back through OnVideoStartListener.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.activity.home.videomanager.VideoPlayerFragment;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.VideoDetailPresenter;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.VideoDetailView;
import com.solvezo.zhenlipai.activity.home.videomanager.widgets.ExtendableTextLayout;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;
import com.solvezo.zhenlipai.events.VideoRejectKnownEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailRejectFragment extends VideoDetailBaseFragment implements VideoDetailView,
		VideoDetailItemListFragment.OnVideoClickListener, VideoPlayerFragment.OnVideoStartListener
{
	/**
	 * Child fragment holding the item list; it is replaced each time a detail arrives and is null
	 * until then.
	 */
	private VideoDetailItemListFragment mItemListFragment;
	
	/**
	 * Read from the arguments under ARG_NEED_REPORT, defaulting to false when the key or the
	 * bundle is absent.
	 */
	private boolean mNeedReport;
	
	/** 收缩驳回原因面板 */
	private CheckBox mCollapseChk;
	private View mReasonPadding;
	private View mReasonCollapseLayout;
	private View mReasonTextLayout;
	
	private TextView mTextReason;
	private TextView mTextTitle;
	private ExtendableTextLayout mTextIntroduce;
	
	private VideoPlayerFragment mPlayerFragment;
	private VideoItem mPlayingVideo;
	
	/**
	 * Created in the constructor with this fragment as its view, so presenter callbacks land on
	 * the VideoDetailView methods below.
	 */
	private VideoDetailPresenter mPresenter;
	
	private static final String ARG_NEED_REPORT = "argNeedReport";
	
	public VideoDetailRejectFragment() {
		mPresenter = new VideoDetailPresenter(this);
	}
	/**
	 * Stores the type, id and list source in the arguments bundle under short keys, so they
	 * survive fragment re-creation.
	 */
	public static VideoDetailRejectFragment createInstance(int videoType,
			long videoId, int listSource) {
		VideoDetailRejectFragment fragment = new VideoDetailRejectFragment();
		Bundle args = new Bundle();
		args.putInt("aVTyp", videoType);
		args.putLong("aViD", videoId);
		args.putInt("alisSou", listSource);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle mBundle = getArguments();
		if(mBundle != null) {
			mNeedReport = mBundle.getBoolean(ARG_NEED_REPORT, false);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.video_detail_reject_fragment, container, false);
		
		mReasonPadding = layoutView.findViewById(R.id.video_detail_reject_reason_padding);
		mReasonCollapseLayout = layoutView.findViewById(R.id.video_detail_reject_reason_collapse_layout);
		mReasonTextLayout = layoutView.findViewById(R.id.video_detail_reject_reason_empty_layout);
		mTextReason = (TextView) layoutView.findViewById(R.id.video_detail_reject_reason_text);
		
		mTextTitle = (TextView) layoutView.findViewById(R.id.video_detail_reject_title);
		mTextIntroduce = (ExtendableTextLayout) layoutView.findViewById(R.id.video_detail_reject_introduce);
		
		mCollapseChk = (CheckBox) layoutView.findViewById(R.id.video_detail_reject_reason_collapse_chk);
		// The check state alone drives the reason text: checked shows it, unchecked removes it
		// from layout with GONE.
		mCollapseChk.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				if(checked) {
					mReasonTextLayout.setVisibility(View.VISIBLE);
				} else {
					mReasonTextLayout.setVisibility(View.GONE);
				}
			}
		});
		
		View collapseBar = layoutView.findViewById(R.id.video_detail_reject_reason_collapse_bar);
		if(collapseBar != null) {
			// Tapping anywhere on the bar toggles the check box, which in turn shows or hides the
			// reason through the listener above.
			collapseBar.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(mCollapseChk != null) {
						try {
							mCollapseChk.toggle();
						} catch(Exception ex) {
							
						}
					}
				}
			});
		}
		
		if(mReasonTextLayout != null) {
			mReasonTextLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Tapping the expanded reason collapses it again.
					mCollapseChk.setChecked(false);
				}
			});
		}
		
		FragmentManager mFragmentManager = getChildFragmentManager();
		// The layout must declare a VideoPlayerFragment under this id; the cast and the listener
		// registration depend on finding it.
		Fragment mPlayerF = mFragmentManager.findFragmentById(R.id.video_detail_video_player_fragment);
		mPlayerFragment = (VideoPlayerFragment) mPlayerF;
		mPlayerFragment.setOnVideoStartListener(this);
		// Only these three video types show the reason panel, and it starts with the text hidden;
		// every other type hides the panel and its padding.
		if(mVideoType == 3 
				|| mVideoType == 6
				|| mVideoType == 10 
				) {
			mReasonCollapseLayout.setVisibility(View.VISIBLE);
			mReasonTextLayout.setVisibility(View.GONE);
			mReasonPadding.setVisibility(View.VISIBLE);
			// For list source 1 the reason opens expanded at once, and the presenter is told that
			// the rejection has been seen.
			if(mListSource == 1) {
				if(mCollapseChk != null) {
					mCollapseChk.setChecked(true);
				}
				mPresenter.reportRejectVideoKnown(getContext(), mVideoId);
			}
		} else {
			mReasonCollapseLayout.setVisibility(View.GONE);
			mReasonPadding.setVisibility(View.GONE);
		}
		return layoutView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts only after the view exists, because the result writes into the text views
		// and the player fragment.
		mPresenter.loadVideoDetail(getContext(), mVideoId);
	}
	
	
	@Override
	public void updateRejectLayout(String reason) {
		try {
			if(isDetached()) {
				return;
			}
			// The reason argument is not displayed here; the method only broadcasts that the
			// rejection is known, unless the fragment is detached.
			EventBus.getDefault().post(new VideoRejectKnownEvent());
		} catch(Exception ex) {
			if(BuildConfig.VMLOG_ENABLED) {
				ex.printStackTrace();
			}			
		}
	}
	
	@Subscribe(threadMode=ThreadMode.MAIN)
	public void onReceiveDetail(VideoDetail videoDetail) {
		try {
			List<VideoItem> videoList = videoDetail.getVideoItems();
			if(videoList != null && !videoList.isEmpty()) {
				// The first item becomes the current video, so a later click on it counts as the
				// same video and is not a switch.
				mPlayingVideo = videoList.get(0);
				FragmentManager fm = getChildFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				mItemListFragment = VideoDetailItemListFragment.createInstance(videoList);
				mItemListFragment.setOnVideoClickListener(this);
				ft.replace(R.id.video_detail_reject_item_list, mItemListFragment);
				// Allowing state loss lets the list swap go through even if the detail arrives
				// after the fragment's state was saved.
				ft.commitAllowingStateLoss();
				String coverUrl = mPlayingVideo.getCover();
				// The player is preloaded only when the first item has a cover.
				if(coverUrl != null) {
					mPlayerFragment.preloadVideo(mPlayingVideo.getUrl(), videoDetail.getTitle(),
							coverUrl);
				}
			}
			String message = videoDetail.getStatusMessage();
			// A null field leaves whatever text the view already shows.
			if(message != null) {
				mTextReason.setText(message);
			}
			String title = videoDetail.getTitle();
			if(title != null) {
				mTextTitle.setText(title);
			}
			String introduce = videoDetail.getIntroduce();
			if(introduce != null) {
				mTextIntroduce.setText(introduce);
			}
		} catch(Exception ex) {	
			if(BuildConfig.VMLOG_ENABLED) {
				ex.printStackTrace();
			}			
		}
	}
	
	@Override
	public void showDetail(final VideoDetail videoDetail) {
		try {
			if(videoDetail == null) {
				return;
			}
			// Returns early when the fragment is detached or not added, so no event is posted for
			// a screen that is gone.
			if(isDetached() || !isAdded()) {
				return;
			}
			EventBus.getDefault().post(videoDetail);
		} catch(Exception ex) {
			
		}
	}
	
	@Override
	public void onVideoClick(VideoItem clickItem) {
		if(clickItem != null) {
			// Switching items clears the flag on the old item first, so only one item is marked as
			// playing. For example, clicking B while A plays sets A to false and B to true.
			if(clickItem != mPlayingVideo) {
				if(mPlayingVideo != null) {
					mPlayingVideo.setPlaying(false);
				}
				mPlayingVideo = clickItem;
				clickItem.setPlaying(true);
			} else {
				clickItem.setPlaying(true);
			}
			startPlayCurrentVideo();
		}
	}
	
	private void startPlayCurrentVideo() {
		if(mPlayingVideo != null) {
			mPlayingVideo.setPlaying(true);
			String url = mPlayingVideo.getUrl();
			// An item without a URL keeps its playing flag but never reaches the player.
			if(url != null) {
				String title = mPlayingVideo.getTitle();
				mPlayerFragment.startPlayVideo(Uri.parse(url), title,
						mPlayingVideo.getCover());
			}
		}
	}
	
	@Override
	public void onStartPrepared(String videoId) {
		if(mItemListFragment != null) {
			try {
				// Passes the started video's id to the list, which refreshes its playing marker.
				mItemListFragment.refreshPlaying(videoId);
			} catch(Exception ex) {
				
			}
		}
	}
	@Override
	public void onPlayError(String videoId) {
		try {
			// Any playback failure shows the same short toast, whatever the video id.
			Toast.makeText(getContext(), "视频无法播放", Toast.LENGTH_SHORT).show();
		} catch(Exception ex) {
			
		}
	}
	
	@Subscribe(threadMode=ThreadMode.MAIN)
	public void onRejectKnown(VideoRejectKnownEvent knownEvt) {
		
	}
}
