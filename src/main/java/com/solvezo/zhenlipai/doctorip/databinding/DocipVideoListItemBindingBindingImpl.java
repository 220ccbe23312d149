/*
 * Copies the fields of a VideoListItem onto the views of one list row. Storing an item with
 * setVideo sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears those bits under a lock. When either bit is set, it reads every
 * getter of the item, derives badge drawables, text colours and visibilities from confirm,
 * payStatus, aiEditChannel and statusMessage, and then writes all of them to the views in one
 * pass. The lock on this object guards mDirtyFlags and nothing else.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.ImageBindingAdapter;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.VideoListItem;

public class DocipVideoListItemBindingBindingImpl extends DocipVideoListItemBindingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 15 to 17 of the 18-slot bindings array are the only views looked up by id; the other
     * slots are filled by mapBindings from the tags that the constructor clears afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.docip_video_list_item_cover_layout, 15);
        sViewsWithIds.put(R.id.docip_video_list_item_badge_layout, 16);
        sViewsWithIds.put(R.id.docip_video_list_item_state_layout, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Starts with every bit set; the constructor's call to invalidateAll then replaces it with
     * 0x2, so the first executeBindings fills every view even if no item was ever set.
     */
    private long mDirtyFlags = -1L;
    public DocipVideoListItemBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Each bindings index is cast to the type the base constructor expects, in the order of its
     * parameters; for example, slot 4 becomes the confirm badge and slot 16 the badge layout.
     */
    private DocipVideoListItemBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags mapBindings used to locate these views, so the views' tags are free for
        // other uses after binding.
        this.docipVideoListItemBadgeConfirm.setTag(null);
        this.docipVideoListItemBadgePay.setTag(null);
        this.docipVideoListItemCornerBadge.setTag(null);
        this.docipVideoListItemCover.setTag(null);
        this.docipVideoListItemDownloaded.setTag(null);
        this.docipVideoListItemState.setTag(null);
        this.docipVideoListItemStateHot.setTag(null);
        this.docipVideoListItemTime.setTag(null);
        this.docipVideoListItemTitle.setTag(null);
        this.docipVideoListItemVideoNum.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Ties this binding to the root view, so a later bind call on the same root can find it,
        // and then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1; this is harmless, because
                // any set low bit triggers the same full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A rebind is still pending while any dirty bit remains, that is, until
            // executeBindings has taken the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the video variable is known; any other id returns false and leaves the binding
        // untouched, and a value that is not a VideoListItem throws ClassCastException on the
        // cast.
        if (BR.video == variableId) {
            setVideo((com.solvezo.zhenlipai.doctorip.database.VideoListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before the flag is set, so a rebind triggered by this call reads the new
     * item; observers are notified first, then a rebind is requested through the base
     * implementation.
     */
    public void setVideo(@Nullable com.solvezo.zhenlipai.doctorip.database.VideoListItem Video) {
        this.mVideo = Video;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.video);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setVideo that arrives while views
        // are being written sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String videoNumberDesc = null;
        String videoStatusMessage = null;
        String videoCover = null;
        String videoTitle = null;
        int videoConfirm = 0;
        boolean videoConfirmed = false;
        boolean videoPaid = false;
        Drawable confirmBadgeBackground = null;
        Drawable payBadgeBackground = null;
        String videoConfirmBadgeText = null;
        VideoListItem video = mVideo;
        String videoPayBadgeText = null;
        boolean videoAiEditChannelIs1 = false;
        int videoHotVisibility = 0;
        int videoDownloadedVisibility = 0;
        int cornerBadgeVisibility = 0;
        int videoAiEditChannel = 0;
        int payBadgeTextColor = 0;
        String videoDate = null;
        int confirmBadgeTextColor = 0;
        int videoPayStatus = 0;
        int videoPayBadgeVisibility = 0;
        Drawable payBadgeDot = null;
        Drawable confirmBadgeDot = null;
        int stateVisibility = 0;
        boolean videoStatusMessageIsEmpty = false;

        // With a null item, every value keeps its default: the texts stay null, confirm, payStatus
        // and aiEditChannel are 0 and so count as false, and the visibility ints are 0, which
        // equals View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (video != null) {
                    videoHotVisibility = video.getHotVisibility();
                    videoConfirm = video.getConfirm();
                    videoDownloadedVisibility = video.getDownloadedVisibility();
                    videoTitle = video.getTitle();
                    videoPayBadgeText = video.getPayBadgeText();
                    videoPayBadgeVisibility = video.getPayBadgeVisibility();
                    videoCover = video.getCover();
                    videoNumberDesc = video.getNumberDesc();
                    videoConfirmBadgeText = video.getConfirmBadgeText();
                    videoAiEditChannel = video.getAiEditChannel();
                    videoDate = video.getDate();
                    videoPayStatus = video.getPayStatus();
                    videoStatusMessage = video.getStatusMessage();
                }

                // Only the exact value 1 counts as set; for example, confirm 2 or payStatus -1
                // shows the unconfirmed or unpaid look.
                videoConfirmed = videoConfirm == 1;
                videoAiEditChannelIs1 = videoAiEditChannel == 1;
                videoPaid = videoPayStatus == 1;

            if((dirtyFlags & 0x3L) != 0) {
                if(videoConfirmed) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(videoAiEditChannelIs1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(videoPaid) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
                // A null message leaves the empty flag false, so the state label stays VISIBLE
                // with no text; only an empty string hides it.
                if(videoStatusMessage != null) {
                    videoStatusMessageIsEmpty = videoStatusMessage.isEmpty();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(videoStatusMessageIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                if (videoConfirmed) {
                    // Drawables are resolved through AppCompatResources using the context of the
                    // view that will show them.
                    confirmBadgeBackground = AppCompatResources.getDrawable(docipVideoListItemBadgeConfirm.getContext(), R.drawable.docip_video_list_badge_confirmed_bg);
                } else {
                    confirmBadgeBackground = AppCompatResources.getDrawable(docipVideoListItemBadgeConfirm.getContext(), R.drawable.docip_video_list_badge_unconfirmed_bg);
                }

                if (videoConfirmed) {
                    // Confirmed and paid badges share the same solid text colour and dot drawable,
                    // while each unconfirmed or unpaid state has its own.
                    confirmBadgeTextColor = getColorFromResource(mboundView6, R.color.docip_video_list_badge_solid_text);
                } else {
                    confirmBadgeTextColor = getColorFromResource(mboundView6, R.color.docip_video_list_badge_unconfirmed_text);
                }

                if (videoConfirmed) {
                    confirmBadgeDot = AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.docip_video_list_badge_dot_solid);
                } else {
                    confirmBadgeDot = AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.docip_video_list_badge_dot_unconfirmed);
                }

                // The corner badge appears only when aiEditChannel equals 1 and is GONE for every
                // other value, 0 included.
                if (videoAiEditChannelIs1) {
                    cornerBadgeVisibility = View.VISIBLE;
                } else {
                    cornerBadgeVisibility = View.GONE;
                }

                if (videoPaid) {
                    payBadgeBackground = AppCompatResources.getDrawable(docipVideoListItemBadgePay.getContext(), R.drawable.docip_video_list_badge_paid_bg);
                } else {
                    payBadgeBackground = AppCompatResources.getDrawable(docipVideoListItemBadgePay.getContext(), R.drawable.docip_video_list_badge_unpaid_bg);
                }

                if (videoPaid) {
                    payBadgeDot = AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.docip_video_list_badge_dot_solid);
                } else {
                    payBadgeDot = AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.docip_video_list_badge_dot_unpaid);
                }

                if (videoPaid) {
                    payBadgeTextColor = getColorFromResource(mboundView9, R.color.docip_video_list_badge_solid_text);
                } else {
                    payBadgeTextColor = getColorFromResource(mboundView9, R.color.docip_video_list_badge_unpaid_text);
                }

                if (videoStatusMessageIsEmpty) {
                    stateVisibility = View.GONE;
                } else {
                    stateVisibility = View.VISIBLE;
                }
        }
        // The item's own visibility ints (pay badge, downloaded, hot) go straight to
        // setVisibility, so the item must return View.VISIBLE, INVISIBLE or GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.docipVideoListItemBadgeConfirm, confirmBadgeBackground);
            ViewBindingAdapter.setBackground(this.docipVideoListItemBadgePay, payBadgeBackground);
            this.docipVideoListItemBadgePay.setVisibility(videoPayBadgeVisibility);
            this.docipVideoListItemCornerBadge.setVisibility(cornerBadgeVisibility);
            // The cover string is handed to ImageBindingAdapter.loadImage unchanged, null
            // included.
            ImageBindingAdapter.loadImage(this.docipVideoListItemCover, videoCover);
            this.docipVideoListItemDownloaded.setVisibility(videoDownloadedVisibility);
            TextViewBindingAdapter.setText(this.docipVideoListItemState, videoStatusMessage);
            this.docipVideoListItemState.setVisibility(stateVisibility);
            this.docipVideoListItemStateHot.setVisibility(videoHotVisibility);
            TextViewBindingAdapter.setText(this.docipVideoListItemTime, videoDate);
            TextViewBindingAdapter.setText(this.docipVideoListItemTitle, videoTitle);
            TextViewBindingAdapter.setText(this.docipVideoListItemVideoNum, videoNumberDesc);
            // Views 5 and 6 form the dot and label inside the confirm badge, and views 8 and 9
            // form those inside the pay badge; each label gets both its text and its colour here.
            ViewBindingAdapter.setBackground(this.mboundView5, confirmBadgeDot);
            TextViewBindingAdapter.setText(this.mboundView6, videoConfirmBadgeText);
            this.mboundView6.setTextColor(confirmBadgeTextColor);
            ViewBindingAdapter.setBackground(this.mboundView8, payBadgeDot);
            TextViewBindingAdapter.setText(this.mboundView9, videoPayBadgeText);
            this.mboundView9.setTextColor(payBadgeTextColor);
        }
    }
}
