/*
 * Lets the user review and edit a goods picture list, with a pager showing full-size pictures and
 * a thumbnail view holding the editable list and the selection. start packs the caller's lists,
 * the maximum count and the starting position into intent extras. readIntent reads them back, and
 * initData feeds them to both views and keeps the thumbnail selection in step with pager swipes.
 * Saving uploads any local pictures, swaps the returned URLs into the thumbnail list, posts the
 * final list as a PhotoListEvent and finishes. finish is overridden so every exit clears the image
 * caches.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.ele.youcai.common.lib.image.ImageHelper;
import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.utils.ImageUploader;
import me.ele.photochooser.PhotoIntentHelper;

public class PictureEditActivity extends BaseLoadingActivity {
    /**
     * The default of 5 matches the fallback readIntent uses when the extra is absent.
     */
    private int maxImgNum = 5;
    /**
     * Null when start was given no original list; hasChanges then counts any non-empty list as a
     * change.
     */
    private ArrayList<String> originPicUrls;
    private ArrayList<String> picUrls;
    private int selectedPosition = 0;
    @BindView(R.id.pictureEdit_iv_delete)
    protected ImageView deleteIv;
    @BindView(R.id.pictureEdit_viewpager_img)
    protected PictureViewPager imgViewPager;
    @BindView(R.id.pictureEdit_dragGridView_thumbnail)
    protected ThumbnailView thumbnailView;

    public static void start(@NonNull final Context context, @Nullable final ArrayList<String> originPicUrls, @NonNull final ArrayList<String> picUrls, final int maxImgNum, final int selectedPosition) {
        final Intent intent = new Intent(context, PictureEditActivity.class);
        // The extra is left out when the list is null, so readIntent reads it back as null rather
        // than as an empty list.
        if (originPicUrls != null) {
            intent.putExtra("originPicUrlList", originPicUrls);
        }
        intent.putExtra("picUrlList", picUrls);
        intent.putExtra("maxImgNum", maxImgNum);
        intent.putExtra("selectedPosition", selectedPosition);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_edit;
    }

    @Override
    public void readIntent() {
        this.originPicUrls = this.getIntent().getStringArrayListExtra("originPicUrlList");
        this.picUrls = this.getIntent().getStringArrayListExtra("picUrlList");
        this.maxImgNum = this.getIntent().getIntExtra("maxImgNum", 5);
        this.selectedPosition = this.getIntent().getIntExtra("selectedPosition", 0);
    }

    @Override
    public void initData() {
        this.setTitle(R.string.goods_img);
        this.imgViewPager.setPicUrlList(this.picUrls);
        // Runs after the list is set, so the pager already has pages when the starting item is
        // selected.
        this.imgViewPager.setCurrentItem(this.selectedPosition);
        // Only pager swipes update the thumbnail selection here; nothing in this class moves the
        // pager when a thumbnail is chosen.
        this.imgViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                PictureEditActivity.this.thumbnailView.setSelectedPosition(position);
            }
        });
        this.thumbnailView.setPicUrls(this.picUrls, this.maxImgNum, this.selectedPosition);
    }

    @OnClick({R.id.pictureEdit_iv_delete})
    public void onDeleteClick() {
        // Evicts whatever thumbnailView.removeDragImage returns from the image cache.
        ImageHelper.init(this).removeFromCache(this.thumbnailView.removeDragImage());
    }

    /**
     * Shows the delete icon only while the thumbnail list is non-empty; 8 and 0 are View.GONE and
     * View.VISIBLE.
     */
    public void onEvent(final PictureViewPager.PicturesChangedEvent event) {
        if (this.thumbnailView.getPicUrlList().size() <= 0) {
            this.deleteIv.setVisibility(8);
        }
        else {
            this.deleteIv.setVisibility(0);
        }
    }

    @OnClick({R.id.pictureEdit_btn_save})
    public void onSaveClick() {
        // An empty list is rejected before the change check, so saving never publishes zero
        // pictures.
        if (this.thumbnailView.getPicUrlList().size() == 0) {
            ToastUtils.showShort(R.string.at_least_one_picture);
        }
        else if (this.hasChanges()) {
            final List<String> localImageList = this.thumbnailView.getLocalPicUrls();
            // If there are no local pictures, nothing needs uploading and the list is posted as it
            // stands.
            if (localImageList.size() > 0) {
                new ImageUploader().uploadImages(this, localImageList, new ImageUploader.BatchUploadCallback() {
                    @Override
                    public void onAllUploaded(boolean isSuccess, Map<String, String> targetUrlMap) {
                        // URLs returned in the map are written into the list before isSuccess is
                        // checked. On a failed batch, pictures that did upload still get their new
                        // URLs, and the activity stays open.
                        Iterator<String> iterator = targetUrlMap.keySet().iterator();

                        String key;
                        while (iterator.hasNext()) {
                            key = iterator.next();
                            PictureEditActivity.this.thumbnailView.replacePicUrl(key, targetUrlMap.get(key));
                        }
                        if (isSuccess) {
                            PictureEditActivity.this.postResultAndFinish();
                        }
                        else {
                            ToastUtils.showShort(R.string.upload_pictures_failure);
                        }
                    }
                });
            }
            else {
                this.postResultAndFinish();
            }
        }
        else {
            this.finish();
        }
    }

    /**
     * finish runs after the event is posted, and it clears the caches for the same list.
     */
    private void postResultAndFinish() {
        EventBusHelper.post(new GalleryView.PhotoListEvent(this.thumbnailView.getPicUrlList()));
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, back opens a confirm dialog instead of leaving at once.
        if (this.hasChanges()) {
            new MaterialDialogBuilder(this).setTitleRes(R.string.tip).setContentRes(R.string.picture_not_save).setNegativeTextRes(R.string.cancel).setPositiveTextRes(R.string.sure).setCallback(new MaterialDialog.ButtonCallback() {
                // Only the positive button has a callback, and it finishes without saving.
                public void onPositive(MaterialDialog dialog) {
                    PictureEditActivity.this.finish();
                }
            }).build().show();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Save, back and the dialog all end here, since super.onBackPressed also calls finish. The
     * cached images of the current list and the photo chooser's cache are dropped each time.
     */
    public void finish() {
        ImageHelper.init(this).removeAllFromCache(this.thumbnailView.getPicUrlList());
        PhotoIntentHelper.clearPhotoCache(this);
        super.finish();
    }

    /**
     * An empty list never counts as a change. With no original list, any non-empty list does.
     * Otherwise the lists are compared in order, so an original [a, b] and a current [b, a] count
     * as changed.
     */
    private boolean hasChanges() {
        boolean b = true;
        if (this.thumbnailView.getPicUrlList().size() == 0) {
            b = false;
        }
        else if (this.originPicUrls == null) {
            if (this.thumbnailView.getPicUrlList().size() <= 0) {
                b = false;
            }
        }
        else if (this.originPicUrls.equals(this.thumbnailView.getPicUrlList())) {
            b = false;
        }
        return b;
    }
}
