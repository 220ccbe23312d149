/*
 * Shows picked images in a RecyclerView grid, capped at a maximum cell count, with an add-button
 * cell and a delete button on each image. Items flagged as add buttons, and positions past the
 * list, use the add layout. Other cells load their image through Fresco from a local media Uri,
 * then a local file path, then a remote URL, in that order of preference. A delete click reads the
 * bound item back from a view tag and hands it to the listener, but only while editing is allowed.
 */
package com.solvezo.zhenlipai.doctorip.image_grid;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpFrescoGuard;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends BaseRecyclerViewAdapter<ImageGridItem> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ADD = 1;

    private final int mMaxImageItem;
    private boolean mCanEdit = true;

    private OnImageDeleteClickListener mOnImageDeleteClickListener;

    public ImageGridAdapter(List<ImageGridItem> items, int maxImageItem) {
        this(items, maxImageItem, true);
    }

    public ImageGridAdapter(List<ImageGridItem> items, int maxImageItem, boolean canEdit) {
        super(items);
        // A max of zero or less falls back to 9 cells.
        this.mMaxImageItem = maxImageItem <= 0 ? 9 : maxImageItem;
        this.mCanEdit = canEdit;
    }

    @Override
    public int getItemCount() {
        int count = mItems.size();
        // Cells beyond the max are never shown: with 12 items and a max of 9, only the first 9 are
        // displayed.
        return count >= mMaxImageItem ? mMaxImageItem : count;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list also reports the add type, although getItemCount returns 0 in that case.
        return mItems.isEmpty() || position >= mItems.size() || mItems.get(position).isAddButton() ? VIEW_TYPE_ADD : VIEW_TYPE_ITEM;
    }

    @Override
    protected int getViewLayout(int viewType) {
        return viewType == VIEW_TYPE_ADD ? R.layout.docip_image_grid_add : R.layout.docip_image_grid_item;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 展开 SimpleDraweeView 之前需确保 Fresco 已初始化
        DoctorIpFrescoGuard.ensureReady(parent.getContext());
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        if (viewType == VIEW_TYPE_ADD) {
            return;
        }
        View deleteView = holder.getView(R.id.docip_image_grid_item_del);
        if (deleteView != null) {
            // The listener is attached once per holder, so it takes the item from the tag set at
            // bind time instead of capturing it here. It also rechecks mCanEdit at click time.
            deleteView.setOnClickListener(v -> {
                if(!mCanEdit) return;
                Object tag = v.getTag(R.id.docip_item_del_tag);
                if (tag != null && tag instanceof ImageGridItem) {
                    if (mOnImageDeleteClickListener != null) {
                        mOnImageDeleteClickListener.onImageDelete((ImageGridItem) tag);
                    }
                }
            });
        }
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, ImageGridItem bean) {
        if (bean.isAddButton()) {
            return;
        }
        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.docip_image_grid_item_cover);
        View deleteView = holder.getView(R.id.docip_image_grid_item_del);
        if (deleteView != null) {
            // The tag is refreshed on every bind so that a recycled holder deletes the item it
            // currently shows.
            deleteView.setTag(R.id.docip_item_del_tag, bean);
        }
        if(deleteView != null){
            if(mCanEdit){
                deleteView.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the button's space in the cell layout.
                deleteView.setVisibility(View.INVISIBLE);
            }
        }
        if (imageView != null) {
            // If Fresco cannot be readied, the delete button is still set up, but no image is
            // loaded.
            if (!DoctorIpFrescoGuard.ensureReady(imageView.getContext())) {
                // Fresco 未就绪时跳过图片加载
                return;
            }
            String localPath = bean.getLocalFilePath();
            String remoteUrl = bean.getRemoteUrl();
            Uri localUri = bean.getLocalMediaUri();
            if (localUri != null) {
                imageView.setImageURI(localUri);
            } else if (!TextUtils.isEmpty(localPath)) {
                final ImageRequest request = ImageRequest.fromFile(new File(localPath));
                final PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setImageRequest(request);
                imageView.setController(builder.build());
            } else if (!TextUtils.isEmpty(remoteUrl)) {
                final PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setUri(remoteUrl);
                imageView.setController(builder.build());
            }
        }
    }

    @Override
    public long getItemId(int position) {
        ImageGridItem bean = mItems.get(position);
        // Ids come from the item's hashCode, so two items with equal hash codes get the same id.
        return bean.hashCode();
    }

    public int getMaxImageItem() {
        return mMaxImageItem;
    }

    public void setOnImageDeleteClickListener(OnImageDeleteClickListener listener) {
        // A listener passed while editing is disabled is dropped, and the click handler ignores
        // clicks in that mode too.
        if (mCanEdit) {
            this.mOnImageDeleteClickListener = listener;
        }
    }

    public interface OnImageDeleteClickListener {

        void onImageDelete(ImageGridItem imageItem);
    }
}
