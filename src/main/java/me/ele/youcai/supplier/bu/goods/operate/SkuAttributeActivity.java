/*
 * Lets the user add or edit one SKU of a product. launchForAdd and launchForEdit put the mode, the
 * product id and either the attribute list or the existing Sku into the intent. readIntent
 * restores those extras, and initData sets up the views for the mode. Save validates the form,
 * builds a request from the fields and sends it through the goods service. After a successful add,
 * edit or delete, the screen posts a SkuEvent with code 1, 2 or 3 and finishes. validateInput must
 * run before buildSkuRequest, because it fills the attribute entries that the request carries.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;
import me.ele.youcai.supplier.model.Attribute;
import me.ele.youcai.supplier.model.AttributeEntry;
import me.ele.youcai.supplier.model.OperateGoodsResult;
import me.ele.youcai.supplier.model.Sku;
import me.ele.youcai.supplier.model.SkuPrice;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.http.api.ProductApi;
import me.ele.youcai.supplier.view.NumberLimitEditText;

/**
 * SKU属性编辑器
 */
public class SkuAttributeActivity extends BaseLoadingActivity {
    /**
     * These are the mode values carried in the viewStatus extra. initData treats any value other
     * than STATUS_ADD as edit, but onSaveClick acts only on these two values.
     */
    public static final int STATUS_ADD = 1;
    public static final int STATUS_EDIT = 2;

    @Inject
    GoodsBiz goodsService;

    @Inject
    UserManager userService;

    @BindView(R.id.attribute_attributeView_save)
    protected AttributeView attributeView;

    @BindView(R.id.attribute_et_stock)
    protected EditText stockEt;

    @BindView(R.id.attribute_et_price)
    protected NumberLimitEditText priceEt;

    @BindView(R.id.attribute_et_marketPrice)
    protected NumberLimitEditText marketPriceEt;

    @BindView(R.id.attribute_et_costPrice)
    protected NumberLimitEditText costPriceEt;

    @BindView(R.id.attribute_et_shopCode)
    protected EditText shopCodeEt;

    @BindView(R.id.attribute_tv_status)
    protected TextView statusTv;

    @BindView(R.id.skuAttribute_btn_delete)
    protected Button deleteBtn;

    @BindView(R.id.skuAttribute_btn_save)
    protected Button saveBtn;

    @BindView(R.id.attribute_rl_status)
    protected RelativeLayout statusRl;

    @BindView(R.id.attribute_include_divider)
    protected View dividerView;

    @BindView(R.id.attribute_et_goodCode)
    protected EditText goodCodeEt;

    /**
     * Defaults to add mode and is replaced by the extra in readIntent.
     */
    private int viewStatus = STATUS_ADD;
    /**
     * Holds the status sent with the SKU. It starts at 2, is replaced by the existing Sku's status
     * in edit mode, and can be set to 1 or 2 from the status picker.
     */
    private int status = 2;

    private List<Attribute> attributes;
    /**
     * Set by validateInput from the attribute view and sent by buildSkuRequest; it stays null
     * until a save is attempted.
     */
    private List<AttributeEntry> attributeEntries;
    /**
     * In edit mode this is the Sku passed to launchForEdit. In add mode it is null until
     * collectSku creates one.
     */
    private Sku sku;
    private long productId;
    /**
     * When true, the back key shows a tip instead of closing the screen.
     */
    private boolean isFirstAdd;

    /**
     * 添加
     */
    public static void launchForAdd(Context context, long productId, List<Attribute> attributeList, boolean isFirstAdd) {
        Intent intent = new Intent(context, SkuAttributeActivity.class);
        intent.putExtra("viewStatus", STATUS_ADD);
        intent.putExtra("productId", productId);
        intent.putExtra("isFirstAdd", isFirstAdd);
        // The list is stored as Serializable, so its runtime class must be serializable;
        // readIntent casts it back to List<Attribute>.
        intent.putExtra("attributeList", (Serializable) attributeList);

        context.startActivity(intent);
    }

    /**
     * 编辑
     */
    public static void launchForEdit(Context context, long productId, Sku sku) {
        Intent intent = new Intent(context, SkuAttributeActivity.class);
        intent.putExtra("viewStatus", STATUS_EDIT);
        intent.putExtra("productId", productId);
        intent.putExtra("sku", sku);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sku_attribute;
    }

    @Override
    public void readIntent() {
        // Missing extras fall back to add mode, product id 0 and not-first-add. attributeList is
        // null in edit mode, and sku is null in add mode.
        viewStatus = getIntent().getIntExtra("viewStatus", STATUS_ADD);
        productId = getIntent().getLongExtra("productId", 0L);
        isFirstAdd = getIntent().getBooleanExtra("isFirstAdd", false);
        attributes = (List<Attribute>) getIntent().getSerializableExtra("attributeList");
        sku = (Sku) getIntent().getSerializableExtra("sku");
    }

    @Override
    public void initData() {
        // Add mode hides the status row, so the picker cannot be reached and status keeps its
        // default of 2.
        if (viewStatus == STATUS_ADD) {
            setTitle(R.string.add_sales_specifications);
            deleteBtn.setVisibility(View.GONE);
            statusRl.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            setTitle(R.string.edit_sales_specifications);
            fillSkuViews();
            // A locked SKU is still filled in, but it cannot be deleted from this screen.
            if (sku.isLocked()) {
                deleteBtn.setVisibility(View.GONE);
            }

            // In edit mode the attributes come from the Sku, and any attributeList extra read
            // earlier is discarded.
            attributes = sku.getAttributeDtos();
            status = sku.getSkuStatus();
        }

        // The last argument is true only in add mode.
        attributeView.setAttributes(attributes, true, viewStatus == STATUS_ADD);
    }

    private void fillSkuViews() {
        stockEt.setText(String.valueOf(sku.getStock()));
        // Moves the cursor to the end of the filled-in stock value.
        stockEt.setSelection(stockEt.length());
        priceEt.setText(StringUtils.formatDouble(sku.getSkuPriceDto().getPrice()));

        // Market and cost prices are shown only when positive. A stored 0 leaves the field empty,
        // and buildSkuRequest then leaves that price unset.
        if (sku.getSkuPriceDto().getMarketPrice() > 0) {
            marketPriceEt.setText(StringUtils.formatDouble(sku.getSkuPriceDto().getMarketPrice()));
        }
        if (sku.getSkuPriceDto().getCostPrice() > 0) {
            costPriceEt.setText(StringUtils.formatDouble(sku.getSkuPriceDto().getCostPrice()));
        }

        shopCodeEt.setText(sku.getSkuCode());

        String[] skuStatuses = getResources().getStringArray(R.array.sku_status);
        // Status codes 1 to 3 map to entries 0 to 2 of sku_status; for example, status 3 shows the
        // third entry. Any other code leaves the label unchanged.
        if (sku.getSkuStatus() > 0 && sku.getSkuStatus() < 4) {
            statusTv.setText(skuStatuses[sku.getSkuStatus() - 1]);
        }

        goodCodeEt.setText(sku.getBarCode());
    }

    @OnClick(R.id.skuAttribute_btn_save)
    public void onSaveClick() {
        if (!validateInput()) {
            return;
        }

        if (viewStatus == STATUS_ADD) {
            // The button stays disabled while the add request is pending and is re-enabled in
            // onFinish, which stops a second add from starting meanwhile.
            saveBtn.setEnabled(false);
            goodsService.addGoodsByInfo(this, buildSkuRequest(), new GoodsBiz.AddGoodsCallback() {
                @Override
                public void onResult(OperateGoodsResult addGoodsResult) {
                    // collectSku rebuilds the Sku from the form, and the id returned by the add
                    // replaces its id.
                    Sku newSku = collectSku();
                    // 添加后更新 skuId
                    newSku.setId(addGoodsResult.getId());
                    // Words the server reports as illegal are removed from the local attribute
                    // values, so the Sku posted to listeners does not contain them.
                    removeTextFromEntries(newSku, addGoodsResult.getIllegalWords());
                    // Event code 1 marks an added SKU; edits post 2 and deletes post 3.
                    EventBusHelper.post(new BriefSkuAttributeView.SkuEvent(1, newSku));
                    getHostActivity().finish();
                }

                @Override
                public void onFinish() {
                    saveBtn.setEnabled(true);
                }
            });
        } else if (viewStatus == STATUS_EDIT) {
            // The edit request reuses the add payload. Its SkuDto is copied into an update body
            // that also carries the existing SKU id.
            ProductApi.AddSkuWrapper wrapper = buildSkuRequest();

            ProductApi.SkuUpdateBody body = new ProductApi.SkuUpdateBody();
            body.setId(sku.getId());
            body.copyFrom(wrapper.getSkuDto());
            ProductApi.UpdateSkuWrapper updateSkuWrapper = new ProductApi.UpdateSkuWrapper(body);

            goodsService.editGoodsInfo(this, updateSkuWrapper, new GoodsBiz.GoodsOperateCallback() {
                @Override
                public void onResult(OperateGoodsResult editGoodsResult) {
                    // collectSku updates the existing sku object in place, so the event carries
                    // that same instance with the new form values.
                    EventBusHelper.post(new BriefSkuAttributeView.SkuEvent(2, collectSku()));
                    getHostActivity().finish();
                }
            });
        }
    }

    /**
     * Every occurrence of each word is removed from each non-null entry; for example, the value
     * "abcab" with the word "ab" becomes "c".
     */
    private void removeTextFromEntries(Sku newSku, List<String> illegalWords) {
        for (Attribute attribute : newSku.getAttributeDtos()) {
            List<AttributeEntry> attributeEntries = attribute.getAttributeEntries();
            for (AttributeEntry entry : attributeEntries) {
                if (entry == null) {
                    continue;
                }
                for (String word : illegalWords) {
                    entry.setAttrValue(entry.getAttrValue().replace(word, ""));
                }
            }
        }
    }

    @OnClick(R.id.skuAttribute_btn_delete)
    public void onDeleteClick() {
        MaterialDialogBuilder builder = new MaterialDialogBuilder(this);
        builder.setContentRes(R.string.delete_tip)
                .setPositiveTextRes(R.string.sure)
                .setNegativeTextRes(R.string.cancel)
                .setCallback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Deletion runs only after the user confirms the dialog. It sends the
                        // product id together with this SKU's id.
                        goodsService.deleteGoodsItem(getHostActivity(), productId, sku.getId(), new GoodsBiz.GoodsOperateCallback() {
                            @Override
                            public void onResult(OperateGoodsResult deleteGoodsResult) {
                                // The event carries the sku as it was opened, not a copy collected
                                // from the form.
                                EventBusHelper.post(new BriefSkuAttributeView.SkuEvent(3, sku));
                                getHostActivity().finish();
                            }
                        });
                    }
                }).build().show();
    }

    @OnClick(R.id.attribute_rl_status)
    public void onSelectStatusClick() {
        // A SKU with status 3 cannot change status here, so a toast is shown instead of the
        // picker.
        if (sku != null && sku.getSkuStatus() == 3) {
            ToastUtils.showShort(R.string.operating_frame);
            return;
        }

        MaterialDialogBuilder builder = new MaterialDialogBuilder(this);

        builder.setTitleRes(R.string.please_select)
                .setItemsResWithCallback(R.array.supplier_status,
                        new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                String[] skuStatuses = getResources().getStringArray(R.array.supplier_status);
                                statusTv.setText(skuStatuses[which]);

                                // Picker entry 0 maps to status 1 and entry 1 to status 2. Any
                                // other entry changes the label but leaves status as it was.
                                switch (which) {
                                    case 0:
                                        status = 1;
                                        break;
                                    case 1:
                                        status = 2;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).build().show();
    }

    @Override
    public void onBackPressed() {
        // On a product's first add, the back key only shows a tip and the screen stays open;
        // otherwise normal back handling runs.
        if (isFirstAdd) {
            MaterialDialogBuilder builder = new MaterialDialogBuilder(this);
            builder.setContentRes(R.string.sku_back_tip).setPositiveTextRes(R.string.got_it).build().show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 组装 SKU 请求参数
     */
    private ProductApi.AddSkuWrapper buildSkuRequest() {
        SkuPrice skuPrice = new SkuPrice();
        // validateInput only checks that price and stock are not empty. Double.parseDouble and
        // Integer.parseInt throw NumberFormatException if the text is not numeric.
        skuPrice.setPrice(Double.parseDouble(priceEt.getText().toString()));

        // An empty market or cost price field leaves that price unset in the request.
        if (StringUtils.isNotEmpty(marketPriceEt.getText().toString())) {
            skuPrice.setMarketPrice(Double.parseDouble(marketPriceEt.getText().toString()));
        }
        if (StringUtils.isNotEmpty(costPriceEt.getText().toString())) {
            skuPrice.setCostPrice(Double.parseDouble(costPriceEt.getText().toString()));
        }

        // The DTO takes the user id from the goods service and the attribute entries captured by
        // the last validateInput call.
        ProductApi.SkuDto newSku = new ProductApi.SkuDto(
                shopCodeEt.getText().toString(), status, goodsService.getUserId(), productId, skuPrice, new Sku.SkuStock(Integer.parseInt(stockEt.getText().toString())),
                attributeEntries, goodCodeEt.getText().toString());

        ProductApi.AddSkuWrapper wrapper = new ProductApi.AddSkuWrapper(newSku);
        return wrapper;
    }

    /**
     * 收集 Sku 实体用于本地修改
     */
    private Sku collectSku() {
        // Parses prices the same way as buildSkuRequest, but writes the result into the local Sku
        // instead of a request.
        SkuPrice skuPrice = new SkuPrice();
        skuPrice.setPrice(Double.parseDouble(priceEt.getText().toString()));

        if (StringUtils.isNotEmpty(marketPriceEt.getText().toString())) {
            skuPrice.setMarketPrice(Double.parseDouble(marketPriceEt.getText().toString()));
        }

        if (StringUtils.isNotEmpty(costPriceEt.getText().toString())) {
            skuPrice.setCostPrice(Double.parseDouble(costPriceEt.getText().toString()));
        }

        // In add mode no Sku exists yet, so one is created and kept in the field for later events.
        if (sku == null) {
            sku = new Sku();
        }

        sku.setSkuPriceDto(skuPrice);
        sku.setSkuStockDto(new Sku.SkuStock(Integer.parseInt(stockEt.getText().toString())));
        sku.setStatus(status);
        sku.setSkuCode(shopCodeEt.getText().toString());
        // The local Sku gets the full attribute list from the view, while the request sends the
        // entry list from getValue.
        sku.setAttributeDtos(attributeView.getAttributeList());
        sku.setBarCode(goodCodeEt.getText().toString());

        return sku;
    }

    private boolean validateInput() {
        boolean isOKInput = true;

        // Checks run in order and stop at the first failure, which focuses the matching field; a
        // null value from the attribute view fails without a toast here.
        attributeEntries = attributeView.getValue();
        if (attributeEntries == null) {
            isOKInput = false;
        } else if (StringUtils.isEmpty(stockEt.getText().toString())) {
            ToastUtils.showShort(R.string.please_input_store_inventory);
            stockEt.requestFocus();
            isOKInput = false;
        } else if (StringUtils.isEmpty(priceEt.getText().toString())) {
            ToastUtils.showShort(R.string.please_input_youcai_price);
            priceEt.requestFocus();
            isOKInput = false;
        } else if (AppUtils.hasValidXmlChar(shopCodeEt.getText().toString())) {
            ToastUtils.showShort(R.string.unsupported_emoji_input);
            shopCodeEt.requestFocus();
            isOKInput = false;
        }

        return isOKInput;
    }

}
