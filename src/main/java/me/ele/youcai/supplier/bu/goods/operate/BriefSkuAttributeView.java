/*
 * Shows a product's SKUs as brief rows under a "sales specifications" title, followed by an add
 * row. Tapping the add row or a SKU row launches SkuAttributeActivity. Results come back as
 * SkuEvent over the event bus while the view is attached. onEvent adds, rebinds or removes the
 * row, keeps the skus list and holders map in step, and sets changed. setProductAndSkus has to run
 * before the add row is tapped or events arrive, since both use product and skus.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.model.Attribute;
import me.ele.youcai.supplier.model.Product;
import me.ele.youcai.supplier.model.Sku;

/**
 * 简短的规格组合视图
 */
public class BriefSkuAttributeView extends LinearLayout {

    /**
     * Describes one SKU change. type defaults to TYPE_ADD, and onEvent treats any type other than
     * add or update as a delete.
     */
    public static class SkuEvent {
        static final int TYPE_ADD = 1;          // 添加sku
        static final int TYPE_UPDATE = 2;       // 更新sku
        static final int TYPE_DELETE = 3;       // 移除sku

        int type = TYPE_ADD;

        Sku sku;

        SkuEvent(int type, Sku sku) {
            this.type = type;
            this.sku = sku;
        }
    }

    private LinearLayout skuContainer;
    private List<Attribute> attributes;
    private Product product;

    private List<Sku> skus;
    /**
     * Keyed by SKU id. Its size answers hasSkuViews and tells the add screen whether the new SKU
     * is the first.
     */
    private Map<Long, SkuHolder> holders = new HashMap<>();

    /**
     * The field initializer runs after the super constructor, so getContext() already returns the
     * context here.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());

    // 用以标记是否发生了改变
    private boolean changed;

    public boolean hasChanged() {
        return changed;
    }

    public BriefSkuAttributeView(Context context) {
        this(context, null);
    }

    public BriefSkuAttributeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BriefSkuAttributeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        initTitleView();

        skuContainer = new LinearLayout(getContext());
        skuContainer.setOrientation(VERTICAL);
        addView(skuContainer);

        View addView = LayoutInflater.from(getContext()).inflate(R.layout.view_brief_add_sku_attribute, null);
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有规格属性时给出提示
                if (CollectionUtils.isEmpty(attributes)) {
                    ToastUtils.showShort(getContext().getString(R.string.have_no_sku_attribute, "010-00000000"));
                } else {
                    // The last argument is true when no SKU rows exist yet.
                    SkuAttributeActivity.launchForAdd(getContext(), product.getProductId(), attributes, holders.size() == 0);
                }
            }
        });

        addView(addView);
    }

    /**
     * 设置属性列表
     */
    public void setSkuAttributeList(List<Attribute> attributes) {
        // Null becomes an empty list, which makes the add row show the no-attribute toast.
        this.attributes = attributes == null ? new ArrayList<Attribute>() : attributes;
    }

    /**
     * 是否存在SkuView
     */
    public boolean hasSkuViews() {
        return holders.size() > 0;
    }

    /**
     * 初始化标题
     */
    private void initTitleView() {
        TextView titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.grey));
        titleView.setTextSize(12);
        titleView.setText(R.string.sales_specifications);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ViewUtils.dp2px(getContext(), 15), 0, 0, 0);
        addView(titleView, layoutParams);
    }

    /**
     * Resets every row and holder before binding the new SKUs. A null list is replaced by an empty
     * one so later add events can append to it.
     */
    public void setProductAndSkus(Product product, List<Sku> skus) {

        this.product = product;
        this.skus = skus;

        skuContainer.removeAllViews();
        holders.clear();
        if (skus == null) {
            this.skus = new ArrayList<>();
        } else {
            addSkuViews(skus);
        }
    }

    private void addSkuViews(List<Sku> skus) {
        for (Sku sku : skus) {
            View view = inflater.inflate(R.layout.view_brief_sku_attribute, null);
            SkuHolder holder = new SkuHolder(view);
            holders.put(sku.getId(), holder);
            holder.bind(sku);
            skuContainer.addView(view);
        }
    }

    private void updateSkuView(Sku sku) {
        // Rebinds the existing row for this SKU id in place.
        SkuHolder holder = holders.get(sku.getId());
        holder.bind(sku);
    }

    /**
     * 移除SKU view
     */
    private void removeSkuView(long skuId) {
        // Drops the holder and its row together so the map size stays equal to the row count.
        SkuHolder holder = holders.remove(skuId);
        skuContainer.removeView(holder.itemView);
    }

    public void onEvent(SkuEvent skuEvent) {
        // The added SKU is wrapped in a one-element list to reuse addSkuViews, then appended to
        // skus.
        if (skuEvent.type == SkuEvent.TYPE_ADD) {
            List<Sku> skus = new ArrayList<>();
            skus.add(skuEvent.sku);
            addSkuViews(skus);

            this.skus.add(skuEvent.sku);
        } else if (skuEvent.type == SkuEvent.TYPE_UPDATE) {
            updateSkuView(skuEvent.sku);
            // The list entry is replaced only when indexOf finds an equal SKU; the row was already
            // rebound above.
            int index = this.skus.indexOf(skuEvent.sku);
            if (index >= 0) {
                this.skus.set(index, skuEvent.sku);
            }

            // sku 状态可能发生改变，据此更新商品状态
            if (skuEvent.sku.getSkuStatus() == 1) {
                product.setStatus(1);
            } else {
                boolean canStore = true;
                for (Sku sku : this.skus) {
                    canStore &= (sku.getSkuStatus() != 1);
                }
                if (canStore) {
                    product.setStatus(2);
                }
            }

        } else {
            // Delete: removes the row by id, then removes the equal SKU from the list.
            removeSkuView(skuEvent.sku.getId());
            this.skus.remove(skuEvent.sku);
        }
        changed = true;
    }

    public List<Sku> getSkuList() {
        return skus;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    /**
     * Holds the views of one brief SKU row; bind can run again on update.
     */
    class SkuHolder {

        View itemView;
        TextView skuIdView;
        ImageView promotionView;
        TextView stockView;
        TextView priceView;
        View maskView;                  // 遮罩

        public SkuHolder(View itemView) {
            this.itemView = itemView;
            skuIdView = (TextView) itemView.findViewById(R.id.attribute_iv_skuId);
            promotionView = (ImageView) itemView.findViewById(R.id.attribute_iv_promotion);
            stockView = (TextView) itemView.findViewById(R.id.attribute_tv_stock);
            priceView = (TextView) itemView.findViewById(R.id.attribute_tv_price);
            maskView = itemView.findViewById(R.id.attribute_view_mask);
        }

        public void bind(final Sku sku) {
            skuIdView.setText(getResources().getString(R.string.sku_id_colon) + sku.getId());

            if (sku.isLocked()) {
                promotionView.setVisibility(VISIBLE);
            } else {
                promotionView.setVisibility(GONE);
            }

            // The mask covers the row for any status other than 1.
            if (sku.getSkuStatus() != 1) {
                maskView.setVisibility(VISIBLE);
            } else {
                maskView.setVisibility(GONE);
            }

            priceView.setText(StringUtils.formatPrice(sku.getPrice()));
            stockView.setText(String.valueOf(sku.getStock()));

            // The listener is reset on each bind, so a click opens the edit screen with the most
            // recently bound SKU.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkuAttributeActivity.launchForEdit(getContext(), product.getProductId(), sku);
                }
            });
        }
    }
}
