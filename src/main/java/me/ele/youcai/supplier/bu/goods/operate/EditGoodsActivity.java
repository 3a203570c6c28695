/*
 * Edits an existing product by hosting OperateGoodsFragment with the product id and optional
 * attribute list read from the intent. When an attribute list was passed, the SKU add screen opens
 * at once. Both save buttons build a request through the fragment and send it through GoodsBiz
 * with status -1 or 1. On success it posts a ProductEvent with the filled product and finishes.
 * Going back also posts a ProductEvent when the SKU attributes validate.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;
import me.ele.youcai.supplier.bu.goods.GoodsFragment;
import me.ele.youcai.supplier.model.Attribute;
import me.ele.youcai.supplier.model.OperateGoodsResult;
import me.ele.youcai.supplier.model.Product;
import me.ele.youcai.supplier.utils.http.api.ProductApi;

/**
 * 编辑商品
 */

public class EditGoodsActivity extends BaseLoadingActivity {

    @Inject
    GoodsBiz goodsBiz;

    private long productId;

    private OperateGoodsFragment operateFragment;

    private List<Attribute> attributes;

    /**
     * 启动编辑商品页面
     * <p>
     * Activity启动
     */
    public static void start(Context context, long productId) {
        Intent intent = new Intent(context, EditGoodsActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    public static void start(Context context, long productId, List<Attribute> attributes) {
        Intent intent = new Intent(context, EditGoodsActivity.class);
        intent.putExtra("productId", productId);
        // The list is cast to Serializable for the extra; readIntent reads it back under the same
        // key.
        intent.putExtra("attributeList", (Serializable) attributes);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_goods;
    }

    @Override
    public void readIntent() {
        productId = getIntent().getLongExtra("productId", 0);
        // Null when the activity was started through the overload without attributes.
        attributes = (List<Attribute>) getIntent().getSerializableExtra("attributeList");
    }

    @Override
    public void initData() {
        setTitle(R.string.edit_goods);

        Bundle args = new Bundle();
        args.putLong("productId", productId);

        // The list is put under the key even when null.
        args.putSerializable("attributeList", (Serializable) attributes);

        operateFragment = OperateGoodsFragment.newFragment(OperateGoodsFragment.class, null, 0, args);

        getSupportFragmentManager().beginTransaction().replace(R.id.editGoods_fl_container, operateFragment).commit();

        // 如果有属性列表，则跳转到添加商品属性的页面
        if (attributes != null) {
            // true tells the add screen this is the first SKU.
            SkuAttributeActivity.launchForAdd(this, productId, attributes, true);
        }
    }

    @OnClick(R.id.editGoods_btn_save)
    public void onSaveClick() {
        saveGoods(-1);
    }

    @OnClick(R.id.editGoods_btn_save_and_store)
    public void onSaveAndStoreClick() {

        // A product with status 3 cannot be stored, and neither can one with no SKU selected; both
        // cases show a toast and send nothing.
        if (operateFragment.getProduct().getStatus() == 3) {
            ToastUtils.showShort(getString(R.string.operation_off_the_shelf_tip, "010-00000000"));
            return;
        } else if (!operateFragment.hasSkuSelection()) {
            ToastUtils.showShort(R.string.please_add_at_least_one_sales_specification);
            return;
        }
        saveGoods(1);
    }

    /**
     * 保存商品
     */
    private void saveGoods(final int status) {
        ProductApi.ProductDto saveRequest = operateFragment.buildSaveRequest();
        // A null request from the fragment sends nothing.
        if (saveRequest != null) {
            ProductApi.UpdateProductBody body = new ProductApi.UpdateProductBody();
            body.setId(productId);
            body.copyFrom(saveRequest);
            body.setStatus(status);

            goodsBiz.editGoods(EditGoodsActivity.this, body, new GoodsBiz.GoodsOperateCallback() {
                @Override
                public void onResult(OperateGoodsResult result) {
                    Product product = operateFragment.fillProduct();
                    // Status -1 leaves the product status as fillProduct produced it; status 1
                    // overwrites it.
                    if (status != -1) {
                        product.setStatus(status);
                    }

                    // 如果有不合法字符串，则移除
                    removeIllegalWords(product, result.getIllegalWords());

                    EventBusHelper.post(new GoodsFragment.ProductEvent(product, false));
                    finish();
                }
            });
        }
    }

    /**
     * 删除不合法词汇
     */
    private void removeIllegalWords(Product product, List<String> illegalWords) {
        // Each illegal word is removed from the name and description by plain substring
        // replacement. For example, removing "fresh" from "fresh apple" gives " apple".
        for (String illegalWord : illegalWords) {
            product.setProductName(product.getProductName().replace(illegalWord, ""));
            product.setDescription(product.getDescription().replace(illegalWord, ""));
        }
    }

    @Override
    public void onBackPressed() {
        // 发送事件，通知GoodsFragment刷新UI
        if (operateFragment.validateSkuAttributes()) {
            EventBusHelper.post(new GoodsFragment.ProductEvent(operateFragment.updateProductSkus(), false));
        }
        super.onBackPressed();
    }
}
