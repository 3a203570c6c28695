/*
 * Binds one product to a list row: cover thumbnail, name, description, formatted id, show-window
 * badge, a supply status chip with a mask, and the product's SKU rows. The two chip backgrounds
 * are built once per holder and swapped on each bind. Tapping the picture area opens the cover
 * image in a dialog.
 */
package me.ele.youcai.supplier.bu.goods;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import me.ele.youcai.common.lib.image.ImageHelper;
import me.ele.youcai.common.utils.BitmapUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseViewHolder;
import me.ele.youcai.supplier.model.Product;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.ResourceUtils;

public class GoodsItemHolder extends BaseViewHolder<Product> {

    @BindView(R.id.goods_tv_status)
    protected TextView statusTv;
    @BindView(R.id.goods_iv_icon)
    protected ImageView iconIv;
    @BindView(R.id.goods_iv_isShowWindowProduct)
    protected ImageView isShowWindowProductIv;
    @BindView(R.id.goods_tv_name)
    protected TextView nameTv;
    @BindView(R.id.goods_tv_description)
    protected TextView descriptionTv;
    @BindView(R.id.goods_id_tv)
    protected TextView productIdTv;
    @BindView(R.id.goods_lv_skuList)
    protected SkuListView skuListLv;
    @BindView(R.id.goods_fl_pic)
    protected View goodsPicView;
    @BindView(R.id.goods_view_mask)
    protected View maskView;
    /**
     * Rounded rectangles with a 4 dp radius: one in bg_blue for products in supply, one in color_b
     * for stopped products.
     */
    private Drawable inStockBackground;
    private Drawable stoppedBackground;

    public GoodsItemHolder(View view) {
        super(view);
        inStockBackground = BitmapUtils.createRoundRectDrawable(ViewUtils.dp2px(activity, 4), activity.getResources().getColor(R.color.bg_blue));
        stoppedBackground = BitmapUtils.createRoundRectDrawable(ViewUtils.dp2px(activity, 4), activity.getResources().getColor(R.color.color_b));
    }

    public static GoodsItemHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
        return new GoodsItemHolder(view);
    }

    @Override
    public void bind(final Product product, int position) {
        ImageHelper.init(getActivity()).displayThumb(iconIv, product.getCoverImageUrl(), R.drawable.icon_vegetable);
        nameTv.setText(product.getProductName());
        descriptionTv.setText(product.getDescription());
        productIdTv.setText(ResourceUtils.getFormattedString(R.string.goods_id_colon, product.getId()));
        // Hidden first, so a reused holder never keeps the badge of an earlier product; only
        // isShowWindow 1 shows it.
        isShowWindowProductIv.setVisibility(View.GONE);
        if (product.getIsShowWindow() == 1) {
            isShowWindowProductIv.setVisibility(View.VISIBLE);
        }

        // Status 1 means in supply; any other value shows the stopped label and lays the mask over
        // the row.
        if (product.getStatus() == 1) {
            statusTv.setText(R.string.in_the_supply);
            statusTv.setBackgroundDrawable(inStockBackground);
            maskView.setVisibility(View.GONE);
        } else {
            statusTv.setText(R.string.has_stopped_the_goods);
            statusTv.setBackgroundDrawable(stoppedBackground);
            maskView.setVisibility(View.VISIBLE);
        }

        skuListLv.setSkus(product.getSkuList());
        // Set on every bind, so the tap opens the image of the product shown now, not the one the
        // holder showed before.
        goodsPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showImageDialog(GoodsItemHolder.this.activity, product.getCoverImageUrl());
            }
        });
    }
}
