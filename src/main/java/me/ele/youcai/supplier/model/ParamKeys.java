package me.ele.youcai.supplier.model;

/**
 * Parameter names shared by whatever sets and reads them. The string values, not the field names,
 * must match on both sides, so renaming a value breaks passing data under the old name. orderKey
 * and underscoreOrderKey are separate keys. Some values use snake_case; keep each value as it is.
 */
public class ParamKeys {

    // key of parent category id
    public static final String parentCategoryIdKey = "parentCategoryId";

    // key of product id
    public static final String productIdKey = "productId";

    // key of attribute list
    public static final String attributeListKey = "attributeList";

    // key of origin pic url list
    public static final String originPicUrlListKey = "originPicUrlList";

    // key of pic url list
    public static final String picUrlListKey = "picUrlList";

    // key of max image number
    public static final String maxImgNumKey = "maxImgNum";

    // key of selected position
    public static final String selectedPositionKey = "selectedPosition";

    // key of product view status
    public static final String viewStatusKey = "viewStatus";

    // key of sku
    public static final String skuKey = "sku";

    // key of first add product
    public static final String isFirstAddKey = "isFirstAdd";

    // key of order id
    public static final String orderIdKey = "orderId";

    // key of order
    public static final String orderKey = "order";

    // key of order with '_' at first
    public static final String underscoreOrderKey = "_order";

    // key of bind info
    public static final String bindInfoKey = "bind_info";

    // key of supplier
    public static final String supplierKey = "supplier";

    // key of supplier id
    public static final String supplierIdKey = "supplier_id";
}
