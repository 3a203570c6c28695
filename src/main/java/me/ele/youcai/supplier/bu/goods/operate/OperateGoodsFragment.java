/*
 * Backs the add-or-edit goods form: pictures, name, category, description, base attributes and SKU
 * attributes. A non-zero productId in the arguments means edit mode. In that case the product
 * detail is loaded and bound into the views, and then the SKU attributes of its category are
 * fetched. Picking a category through CategoryFragment reloads both attribute lists. The host
 * reads the form back through buildSaveRequest, fillProduct, updateProductSkus and the SKU checks.
 * The edit-mode loads close the activity from their onFinish callbacks.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.component.ContainerActivity;
import me.ele.youcai.supplier.model.Attribute;
import me.ele.youcai.supplier.model.AttributeEntry;
import me.ele.youcai.supplier.model.Product;
import me.ele.youcai.supplier.model.ProductWithSkus;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.http.api.ProductApi;
import me.ele.youcai.supplier.view.CountingEditTextView;

public class OperateGoodsFragment extends BaseFragment {

    /**
     * Request code that onActivityResult matches to recognise the category picker's result.
     */
    public static final int CATEGORY_REQUEST_CODE = 102;

    /**
     * Bundle keys for the current class-one category id and the selected category id, both handed
     * to the category picker.
     */
    public static final String FIRST_CATEGORY_KEY = "first_category_id";
    public static final String SECOND_CATEGORY_KEY = "second_category_id";

    @BindView(R.id.galleryview_container)
    protected GalleryView galleryView;

    @BindView(R.id.addGoods_cet_name)
    protected CountingEditTextView nameEt;

    @BindView(R.id.addGoods_tv_category)
    protected TextView categoryTv;

    @BindView(R.id.addGoods_et_describe)
    protected CountingEditTextView describeEt;

    @BindView(R.id.addGoods_tv_detail)
    protected TextView detailTv;

    @BindView(R.id.addGoods_briefSkuAttribute)
    protected BriefSkuAttributeView briefSkuAttributeView;

    @BindView(R.id.addGoods_attributeView)
    protected AttributeView attributeView;

    @Inject
    UserManager userManager;

    /**
     * 0 means no category has been chosen, and buildSaveRequest rejects the form in that case. It
     * is set from the loaded product or from the picker result.
     */
    private int categoryId;

    private long firstCategoryId;

    /**
     * True when productId is 0, meaning a new item. It controls the gallery mode, SKU view
     * visibility and the flag passed to attributeView.
     */
    private boolean isNewGoods;

    private long productId;

    /**
     * Null until the edit-mode load binds it or fillProduct creates one.
     */
    private Product product;

    @Inject
    GoodsBiz goodsManager;

    /**
     * Holds the SKU attributes. They come first from the arguments and are replaced by each
     * attribute load; they are set to null when the picker-triggered load reaches onFinish.
     */
    private List<Attribute> attributes = new ArrayList<>();

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here; a missing productId key reads as 0, which marks the
        // item as new.
        productId = getArguments().getLong("productId");
        // Replaces the initial empty list with the caller's list, which is null if the key is
        // absent.
        attributes = (List<Attribute>) getArguments().getSerializable("attributeList");
        isNewGoods = productId == 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_operate_goods;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In add mode loadProduct does nothing, so the form keeps its empty state.
        loadProduct();
        // Sets the gallery panel by mode, so edit mode shows the picture pager even before the
        // pictures arrive.
        galleryView.setViewType(isNewGoods);
        galleryView.setFragmentManager(getChildFragmentManager());

        if (isNewGoods) {
            // 添加商品模式
            briefSkuAttributeView.setVisibility(View.GONE);
        } else {
            // Edit mode shows the SKU attributes from the arguments until loadAttributes replaces
            // them.
            briefSkuAttributeView.setSkuAttributeList(attributes);
        }

        // The copy_link string is parsed as HTML, so markup in the resource renders as styled
        // text.
        detailTv.setText(Html.fromHtml(getString(R.string.copy_link)));
    }

    private void loadProduct() {
        if (productId != 0) {
            goodsManager.loadGoodsDetail(getActivity(), productId, new GoodsBiz.GoodsDetailCallback() {
                @Override
                public void onResult(ProductWithSkus productWithSkus) {
                    // Binding runs first so product is set before the category ids are copied and
                    // the attributes requested.
                    bindProduct(productWithSkus);
                    categoryId = productWithSkus.getProduct().getCategoryId();
                    firstCategoryId = productWithSkus.getProduct().getClassOneCategoryId();
                    // The int categoryId is widened to long for the attribute request.
                    loadAttributes(categoryId);
                }

                @Override
                public void onFinish() {
                    getActivity().finish();
                }
            });
        }
    }

    private void loadAttributes(long categoryId){
        goodsManager.loadAttributes(getActivity(), categoryId, new GoodsBiz.AttributesCallback() {
            @Override
            public void onResult(List<Attribute> basicAttributes, List<Attribute> skuAttributes) {
                // An empty SKU list is still stored and shown below; the toast is only a warning.
                if (CollectionUtils.isEmpty(skuAttributes)) {
                    ToastUtils.showShort(getString(R.string.have_no_sku_attribute, "010-00000000"));
                }

                attributes = skuAttributes;
                briefSkuAttributeView.setSkuAttributeList(attributes);
            }

            @Override
            public void onFinish() {
                getActivity().finish();
            }
        });
    }

    /**
     * Returns null when a check fails or when attributeView.getValue returns null. The checks run
     * in order and only the first failure is toasted, with focus moved to the offending field
     * where there is one. On success the DTO carries the category, supplier, trimmed name, raw
     * description, status, images and base attribute entries.
     */
    public ProductApi.ProductDto buildSaveRequest() {
        ProductApi.ProductDto productPostDto = null;
        if (CollectionUtils.isEmpty(galleryView.getImgUrlList())) {
            ToastUtils.showShort(R.string.goods_img_cannot_be_empty);
        } else if (StringUtils.isEmpty(nameEt.getEditText().trim())) {
            ToastUtils.showShort(R.string.goods_name_cannot_be_empty);
            nameEt.requestFocus();
        } else if (categoryId == 0) {
            ToastUtils.showShort(R.string.category_cannot_be_empty);
            categoryTv.requestFocus();
        } else if (AppUtils.hasValidXmlChar(nameEt.getEditText())) {
            ToastUtils.showShort(R.string.unsupported_emoji_input);
            nameEt.requestFocus();
        } else if (AppUtils.hasValidXmlChar(describeEt.getEditText())) {
            ToastUtils.showShort(R.string.unsupported_emoji_input);
            describeEt.requestFocus();
        } else {
            List<AttributeEntry> attributes = attributeView.getValue();

            if (attributes != null) {
                productPostDto = new ProductApi.ProductDto();
                productPostDto.setCategoryId((long) categoryId);
                productPostDto.setSupplierId(userManager.getSupplierId());

                productPostDto.setProductName(nameEt.getEditText().trim());
                productPostDto.setDescription(describeEt.getEditText());
                // Uses the current product's status when product is set, otherwise 2.
                productPostDto.setStatus(product != null ? product.getStatus() : 2);

                List<ProductApi.ProductImageDto> productImageDtos = new ArrayList<>();
                // Images are numbered from 1 in list order, so URLs [a, b] become (1, a) and (2,
                // b).
                for (int i = 0; i < galleryView.getImgUrlList().size(); i++) {
                    productImageDtos.add(new ProductApi.ProductImageDto(i + 1, galleryView.getImgUrlList().get(i)));
                }

                productPostDto.setProductImgDtos(productImageDtos);
                productPostDto.setAttributeEntryDtos(attributes);
            }
        }

        return productPostDto;
    }

    public boolean validateSkuAttributes() {
        return briefSkuAttributeView.hasChanged();
    }

    /**
     * Copies the form into product, creating one when none exists. Unlike buildSaveRequest it runs
     * no checks and leaves category and status untouched.
     */
    public Product fillProduct() {
        if (product == null) {
            product = new Product();
        }

        product.setImgUrls(galleryView.getImgUrlList());
        product.setProductName(nameEt.getEditText().trim());
        product.setDescription(describeEt.getEditText());
        product.setSkuList(briefSkuAttributeView.getSkuList());

        return product;
    }

    /**
     * Returns null while no Product exists; otherwise it refreshes only the SKU list.
     */
    public Product updateProductSkus() {
        if (product == null) {
            return null;
        }

        product.setSkuList(briefSkuAttributeView.getSkuList());
        return product;
    }

    private void bindProduct(ProductWithSkus productWithSkus) {
        product = productWithSkus.getProduct();
        galleryView.setPicUrlList(product.getImgUrls());
        nameEt.setEditText(product.getProductName());
        // Places the cursor after the last character of the loaded name.
        nameEt.setSelection(nameEt.getEditText().length());
        categoryTv.setText(product.getCategoryPath());
        describeEt.setEditText(product.getDescription());
        briefSkuAttributeView.setProductAndSkus(product, productWithSkus.getSkuDtos());
        // Fills the base attributes from the loaded product; this path runs only in edit mode, so
        // isNewGoods is false here.
        attributeView.setAttributes(product.getAttributeDtos(), false, isNewGoods);
    }

    public boolean hasSkuSelection() {
        return briefSkuAttributeView.hasSkuViews();
    }

    @OnClick(R.id.addGoods_tv_category)
    public void onCategoryClick() {
        // Passes the current selection so the picker can start from it; both ids are 0 before any
        // category is chosen.
        Bundle categoryBundle = new Bundle();
        categoryBundle.putLong(FIRST_CATEGORY_KEY, firstCategoryId);
        categoryBundle.putLong(SECOND_CATEGORY_KEY, categoryId);
        ContainerActivity.startForResult(this, CategoryFragment.class, CATEGORY_REQUEST_CODE, categoryBundle);
    }

    @OnClick(R.id.addGoods_tv_detail)
    public void onDetailEditClick() {
        ToastUtils.showShort(R.string.please_go_to_the_supplier_pc_to_edit);
        StringUtils.copyToClipboard(getActivity(), "https://vendor-portal.example");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CATEGORY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Missing extras read as 0, which buildSaveRequest then treats as no category.
            categoryId = data.getIntExtra("selectedCategoryId", 0);
            firstCategoryId = data.getIntExtra("classOneCategoryId", 0);
            categoryTv.setText(data.getStringExtra("cascadeCategoryName"));

            goodsManager.loadAttributes(getActivity(), categoryId, new GoodsBiz.AttributesCallback() {
                @Override
                public void onResult(List<Attribute> basicAttributes, List<Attribute> skuAttributes) {
                    // Unlike the edit-mode load, this load also replaces the base attribute view,
                    // because the new category has its own base attributes.
                    attributeView.setAttributes(basicAttributes, false, isNewGoods);
                    attributes = skuAttributes;
                    if (CollectionUtils.isEmpty(attributes)) {
                        ToastUtils.showShort(getString(R.string.have_no_sku_attribute, "010-00000000"));
                    }
                }

                @Override
                public void onFinish() {
                    // Here onFinish keeps the screen open; it clears the SKU attributes and asks
                    // the user to choose the category again.
                    ToastUtils.showShort(R.string.please_reselect_category);
                    attributes = null;
                }
            });
        }
    }
}
