/*
 * Shows one after-sales document: the id passed in the "_doc_id" extra is fetched through
 * OrderApi, and each successful response rebuilds the screen. showResponse first removes every
 * view added by the previous showing, which shownViews tracks. It then hands the entity to the
 * data binding and adds key-value rows, image thumbnails and SKU rows, and it binds the action
 * row. The item from the last response is shared state: the click handlers and the refresh event
 * use it and do nothing before it is set. start launches the screen only from an Activity context.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.common.lib.image.ImageHelper;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.aftersales.ActivityAfterSalesDetailBinding;
import me.ele.youcai.supplier.aftersales.OrderSkuItemBinding;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.component.image.ImageViewerActivity;
import me.ele.youcai.supplier.model.OrderItem;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.OrderApi;
import me.ele.youcai.supplier.view.KeyValueView;
import me.ele.youcai.supplier.view.SquareImageView;

import retrofit2.Response;

public class AfterSalesDetailActivity extends BaseLoadingActivity {

    @BindView(R.id.detail_container)
    protected LinearLayout detailContainer;

    @BindView(R.id.after_sales_detail)
    protected ViewGroup viewRoot;

    /**
     * Bottom gravity keeps the action row added in initData at the bottom of viewRoot.
     */
    private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    private AfterSalesItem item;
    private AfterSalesActionViewHolder actionViewHolder;

    private ActivityAfterSalesDetailBinding binding;
    /**
     * Each view added per response is recorded here so the next response can remove it; a view
     * added without being recorded would be duplicated on each refresh.
     */
    private final List<View> shownViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sales_detail;
    }

    @Override
    public void initViews() {
        // The binding is created once from viewRoot; showResponse relies on it being set before a
        // response arrives.
        binding = DataBindingUtil.bind(viewRoot);
    }

    @Override
    public void initData() {
        setTitle(R.string.after_sales_detail);

        // add actions view
        actionViewHolder = new AfterSalesActionViewHolder(viewRoot, true);
        // Index getChildCount() places the action row after all existing children, so it is drawn
        // on top of them.
        viewRoot.addView(actionViewHolder.itemView, viewRoot.getChildCount(), layoutParams);
    }

    @Override
    public void initListeners() {
        // getStringExtra returns null when the extra is absent, and the request is then made with
        // a null id.
        String id = getIntent().getStringExtra("_doc_id");

        requestDetail(id);
    }

    private void requestDetail(String id) {
        GateRestAdapter.createService(OrderApi.class).getAfterSalesDetail(id,
                new HttpCallback<AfterSalesDetail>(this, getString(R.string.loading)) {

                    @Override
                    public void onSuccess(AfterSalesDetail entity, Response response, int code, String msg) {
                        showResponse(entity);
                    }
                });
    }

    private void showResponse(AfterSalesDetail entity) {
        // A refresh shows the document again: the rows, images and SKUs of the last showing go.
        for (View view : shownViews) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        shownViews.clear();
        binding.setViewModel(entity);

        showDetail(entity);
        showSkus(entity.getOrderItems());
    }

    private void showDetail(AfterSalesDetail entity) {
        // item is replaced even by null; the click handlers then return early, and the action row
        // keeps its earlier binding.
        item = entity.getCusSvcDocInfo();

        if (item != null) {
            addKeyValue("售后状态：", item.getDocStatusDesc());
            addKeyValue("收货状态：", item.isReceived() ? "已收到货" : "未收到货");
            addKeyValue("售后商品：", item.getProductName());
            addKeyValue("商品ID：", item.getProductId());
            addKeyValue("售后原因：", item.getReason());
            // Refund and return docs (types 0 and 1) show money rows. Exchange docs show
            // quantities instead: for example, an exchange amount of 3 with unit "kg" becomes the
            // value "3kg".
            if (item.isRefund()) {
                addKeyValue("退款金额：", getString(R.string.price, StringUtils.formatPrice(item.getRefundAmount())));
                addKeyValue("订单金额：", getString(R.string.price, item.getFormattedPrice()));
            } else {
                addKeyValue("换货数量：", item.getExchangeAmount() + item.getUnitName());
                addKeyValue("购买数量：", item.getQuantity() + item.getUnitName());
            }
            addKeyValue("其他说明：", item.getComments());

            showImages(item.getImages());

            binding.afterSalesHistoryText.setVisibility(View.VISIBLE);
            // The action row is a single holder, so position 0 is passed.
            actionViewHolder.bind(item, 0);

            // Refund icon for types 0 and 1, exchange icon for every other type.
            int iconRes = R.drawable.ic_refund;
            if (!item.isRefund()) {
                iconRes = R.drawable.icon_order_exchange;
            }

            binding.orderStatusIcon.setImageResource(iconRes);
        }
    }

    private void addKeyValue(String key, String value) {
        KeyValueView keyValueView = new KeyValueView(this);
        keyValueView.setKeyWidth(ViewUtils.dp2px(this, 80.0F));
        keyValueView.setKeyValue(key, value);
        // Inserting at getChildCount() - 1 keeps the container's last child at the end while rows
        // keep their call order: [X, L] becomes [X, r1, L], then [X, r1, r2, L].
        detailContainer.addView(keyValueView, detailContainer.getChildCount() - 1);
        shownViews.add(keyValueView);
    }

    private void showImages(List<String> images) {
        // The container is shown even for an empty list; getImages never returns null, so the loop
        // then runs zero times.
        binding.imageContainer.setVisibility(View.VISIBLE);

        for (String image : images) {
            SquareImageView imageView = new SquareImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail is loaded through ImageHelper, centre-cropped to fill its square
            // view.
            ImageHelper.init(this).displayThumb(imageView, image);
            binding.imageContainer.addView(imageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shownViews.add(imageView);
        }
    }

    private void showSkus(List<OrderItem> items) {
        LinearLayout parent = binding.orderSkuContainer;
        // Walking backwards while inserting before the last child puts the rows in reverse order:
        // for items a, b, c, c goes in first, then b after it, then a, giving c, b, a before the
        // last child.
        for (int i = items.size() - 1; i >= 0; i--) {
            // This local binding shadows the field and belongs only to the inflated SKU row.
            OrderSkuItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(this), R.layout.order_sku_item, parent, false);
            binding.setOrderItem(items.get(i));
            parent.addView(binding.getRoot(), parent.getChildCount() - 1);
            shownViews.add(binding.getRoot());
        }
    }

    @OnClick(R.id.image_container)
    public void viewImage() {
        // Taps before the first loaded response are ignored; the viewer receives all image URLs of
        // the doc.
        if (item == null) {
            return;
        }
        ImageViewerActivity.start(this, item.getImages());
    }

    @OnClick(R.id.tv_after_sales_history)
    public void afterSalesHistory() {
        if (this.item != null) {
            // getOpts can be null, and start then returns without launching.
            AfterSalesHistoryActivity.start(this, this.item.getOpts());
        }
    }

    @OnClick(R.id.tv_contact_restaurant)
    public void contactRestaurant() {
        if (item == null) {
            return;
        }
        new MaterialDialogBuilder(this)
                .setTitleRes(R.string.warm_tip)
                .setContent(item.getRestaurantMobile())
                .setPositiveTextRes(R.string.call)
                .setNegativeTextRes(R.string.cancel)
                .setCallback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Checked again because a refresh can reset item between showing the
                        // dialog and the tap; the number dialled is read at tap time.
                        if (item != null) {
                            AppUtils.dialPhone(AfterSalesDetailActivity.this, item.getRestaurantMobile());
                        }
                    }
                })
                .build()
                .show();
    }

    public void onEvent(AfterSalesRefreshEvent event) {
        // Reloads with the doc id from the last response; it is skipped before the first load and
        // while the activity is finishing.
        if (item != null && !isFinishing()) {
            requestDetail(item.getDocId());
        }
    }

    public static void start(Context context, String docId) {
        // Contexts that are not an Activity launch nothing, so the intent never needs a new-task
        // flag.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, AfterSalesDetailActivity.class);
            intent.putExtra("_doc_id", docId);
            context.startActivity(intent);
        }
    }
}
