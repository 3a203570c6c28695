/*
 * Shows the product picture gallery. With no pictures it displays an add panel; otherwise it shows
 * a swipeable pager with page dots and a marker on the first picture. New pictures are chosen in
 * PhotoChooserDialog and handed to PictureEditActivity. A PhotoListEvent delivered over the event
 * bus replaces the list through setPicUrlList, but only while the view is attached to a window.
 * The total is capped at maxPicCount, and setFragmentManager must be called before an add tap,
 * because the chooser is shown through that manager.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import me.ele.photochooser.PhotoChooserDialog;
import me.ele.photochooser.photo.ThemeConfig;
import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.BitmapUtils;
import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.utils.photo.UILImageLoader;
import me.ele.youcai.supplier.view.DotsView;

public class GalleryView extends LinearLayout {

    @BindView(R.id.gallery_rl_addPic)
    protected RelativeLayout addPicRl;

    @BindView(R.id.gallery_rl_viewPic)
    protected RelativeLayout viewPicRl;

    @BindView(R.id.gallery_pager)
    protected PictureViewPager pictureViewPager;

    @BindView(R.id.gallery_btn_add)
    protected Button addBtn;

    @BindView(R.id.gallery_rl_bottomView)
    protected RelativeLayout bottomView;

    @BindView(R.id.gallery_iv_shopWindow)
    protected ImageView shopWindowIv;

    @BindView(R.id.gallery_dotsView)
    protected DotsView dotsView;

    /**
     * Upper bound on pictures: onAddClick refuses to open the chooser at this count and otherwise
     * asks it only for the remaining slots.
     */
    private int maxPicCount = 5;

    /**
     * Null until setFragmentManager is called; onAddClick passes it to the chooser dialog's show
     * call.
     */
    private FragmentManager fragmentManager;

    public GalleryView(Context context) {
        super(context);
        initView();
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void initView() {
        // Inflating with attachToRoot true puts the layout's views inside this view, which
        // ButterKnife.bind then searches, so bind must come after the inflate.
        LayoutInflater.from(getContext()).inflate(R.layout.view_gallery, this, true);
        ButterKnife.bind(this);
        // Starts in add mode with an empty pager and with the dots and marker hidden.
        setPicUrlList(new ArrayList<String>());
        // The add button gets a blue rounded-rectangle background whose size value is 15dp
        // converted to pixels for the screen density.
        Drawable defaultDrawable = BitmapUtils.createRoundRectDrawable(ViewUtils.dp2px(getContext(), 15.0F), getResources().getColor(R.color.blue));
        addBtn.setBackgroundDrawable(defaultDrawable);

        pictureViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only page 0 carries the shop window marker, matching the check at the end of
                // setPicUrlList.
                if (position == 0) {
                    shopWindowIv.setVisibility(VISIBLE);
                } else {
                    shopWindowIv.setVisibility(GONE);
                }

                dotsView.setCurrent(position);
            }
        });

        pictureViewPager.setOnItemClickListener(new PictureViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a picture opens the edit screen with the pager's current list passed
                // twice, the cap, and the tapped position.
                PictureEditActivity.start(getContext(), pictureViewPager.getPicUrlList(),
                        pictureViewPager.getPicUrlList(), maxPicCount,
                        position);
            }
        });
    }

    public void setViewType(boolean addGoods) {
        if (addGoods) {
            addPicRl.setVisibility(VISIBLE);
            viewPicRl.setVisibility(GONE);
        } else {
            addPicRl.setVisibility(GONE);
            viewPicRl.setVisibility(VISIBLE);
        }
    }

    /**
     * Every content change goes through here: the initial empty list and each PhotoListEvent. An
     * empty list switches to add mode and a non-empty one to view mode.
     */
    public void setPicUrlList(ArrayList<String> picUrls) {
        // 控制展示模式（添加 or 查看）
        setViewType(CollectionUtils.isEmpty(picUrls));

        pictureViewPager.setPicUrlList(picUrls);
        // The dot count and position are read back from the pager after it takes the new list, so
        // the dots follow the pager's state.
        dotsView.setCount(pictureViewPager.getCount());
        dotsView.setCurrent(pictureViewPager.getCurrentItem());

        // Dots appear only for two or more pictures; with a single picture they are hidden because
        // there is only one page.
        if (CollectionUtils.sizeOf(picUrls) >= 2) {
            dotsView.setVisibility(VISIBLE);
        } else {
            dotsView.setVisibility(GONE);
        }

        // The marker is shown only when the pager has at least one page and sits on page 0; with
        // an empty list it stays hidden.
        if (pictureViewPager.getCount() > 0 && pictureViewPager.getCurrentItem() == 0) {
            shopWindowIv.setVisibility(VISIBLE);
        } else {
            shopWindowIv.setVisibility(GONE);
        }
    }

    public ArrayList<String> getImgUrlList() {
        return pictureViewPager.getPicUrlList();
    }

    @OnClick({R.id.gallery_btn_add, R.id.gallery_rl_addPic})
    public void onAddClick() {
        // With 5 pictures already and maxPicCount 5, the chooser is not opened and a toast is
        // shown instead.
        if (pictureViewPager.getCount() >= maxPicCount) {
            ToastUtils.showShort(R.string.can_not_add_img);
            return;
        }

        ThemeConfig config = new ThemeConfig.Builder()
                .setTitleColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.blue_grey))
                .setLabelColor(getResources().getColor(R.color.green))
                .setFabPressedColor(getResources().getColor(R.color.alleria_green))
                .setLabelPressedColor(getResources().getColor(R.color.green))
                .build();

        // The chooser allows only the free slots: with 3 pictures and a cap of 5 it allows 2 more.
        // It is shown through fragmentManager, which must already be set.
        PhotoChooserDialog.newInstance(getContext().getString(R.string.select_image))
                .setMaxCount(maxPicCount - pictureViewPager.getCount())
                .setThemeConfig(config)
                .setImageLoader(new UILImageLoader())
                .setCallback(new PhotoChooserDialog.PhotoCallback() {
                    @Override
                    public void onSelected(ArrayList<String> photos) {
                        // The existing pictures are prepended so the edit screen receives old then
                        // new. With 3 existing and 2 chosen it gets 5, and the last argument, 3,
                        // is the index of the first new picture.
                        photos.addAll(0, pictureViewPager.getPicUrlList());
                        PictureEditActivity.start(getContext(), pictureViewPager.getPicUrlList(),
                                photos, maxPicCount, pictureViewPager.getCount());
                    }
                })
                .show(fragmentManager, "PhotoChooserMutiDialog");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so onEvent updates arrive only while the view is
        // on screen, and the bus releases the view after detach.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    /**
     * Replaces the whole gallery with the list carried by the event, including the switch between
     * add and view mode.
     */
    public void onEvent(PhotoListEvent event) {
        setPicUrlList(event.picUrls);
    }

    /**
     * Carries a complete picture URL list for onEvent to apply; the field is package-private and
     * set only through the constructor.
     */
    public static class PhotoListEvent {

        ArrayList<String> picUrls;

        public PhotoListEvent(ArrayList<String> picUrls) {
            this.picUrls = picUrls;
        }
    }
}
