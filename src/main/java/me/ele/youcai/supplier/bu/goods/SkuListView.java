/*
 * Vertical list of SKU rows, rebuilt from scratch on each setSkus call with one inflated item_sku
 * view per SKU and no recycling. Each row shows the SKU's attribute tags, its stock, its price
 * with a smaller currency suffix, a promotion icon when the SKU is locked, and a mask unless the
 * SKU status is 1. Tag taps go to the listener given through setOnClickListener.
 */
package me.ele.youcai.supplier.bu.goods;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.SpannableTextBuilder;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.model.Sku;
import me.ele.youcai.supplier.view.TagGroup;

public class SkuListView extends LinearLayout {

    private LayoutInflater inflater;

    private OnClickListener clickListener;

    private Resources resources;

    public SkuListView(Context context) {
        this(context, null);
    }

    public SkuListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        this.resources = getResources();
        this.inflater = LayoutInflater.from(getContext());
    }

    /**
     * Stores the listener instead of registering it on the layout itself, so only tag taps reach
     * it, with the tapped TagGroup as the view.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setSkus(List<Sku> skus) {
        // An empty list only hides the view; rows from an earlier call stay attached but unseen.
        if (CollectionUtils.isEmpty(skus)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Earlier rows are removed first, so the rows shown match the given list.
            removeAllViews();
            for (Sku sku : skus) {
                View skuView = inflater.inflate(R.layout.item_sku, null);
                SkuViewHolder vh = new SkuViewHolder(skuView);
                vh.bind(sku);
                addView(skuView);
            }
        }
    }

    class SkuViewHolder {

        private TagGroup tagGroup;
        private TextView priceTv;
        private TextView stockTv;
        private ImageView promotionIv;
        private View maskView;

        public SkuViewHolder(View itemView) {
            tagGroup = (TagGroup) itemView.findViewById(R.id.sku_tag_attribute);
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    // The listener is read at tap time, so one set after the rows were built still
                    // receives the tap.
                    if (clickListener != null) {
                        clickListener.onClick(tagGroup);
                    }
                }
            });
            priceTv = (TextView) itemView.findViewById(R.id.sku_tv_price);
            stockTv = (TextView) itemView.findViewById(R.id.sku_tv_stock);
            promotionIv = (ImageView) itemView.findViewById(R.id.sku_iv_promotion);
            maskView = itemView.findViewById(R.id.sku_view_mask);
        }

        public void bind(Sku sku) {
            promotionIv.setVisibility(sku.isLocked() ? View.VISIBLE : View.GONE);
            tagGroup.setTags(sku.getSkuAttributes());
            // The stock value is inserted into the currently format string.
            stockTv.setText(resources.getString(R.string.currently, sku.getStock()));
            maskView.setVisibility(sku.getSkuStatus() == 1 ? View.GONE : View.VISIBLE);
            showPrice(sku);
        }

        private void showPrice(Sku sku) {
            SpannableTextBuilder priceBuilder = new SpannableTextBuilder();
            // The price becomes text through string concatenation; a price that prints as 12.5
            // shows as 12.5 at 15 sp, followed by the yuan string at 10 sp.
            priceBuilder.appendSpan(SpannableTextBuilder.Span.of(sku.getPrice() + "")
                    .setSize(ViewUtils.sp2px(getContext(), 15)));

            priceBuilder.appendSpan(SpannableTextBuilder.Span.of(getResources().getString(R.string.yuan))
                    .setSize(ViewUtils.sp2px(getContext(), 10)));

            priceTv.setText(priceBuilder.getText());
        }

    }

}
