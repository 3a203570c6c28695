/*
 * Gson-mapped product with its category, images, SKUs and attributes. Several getters cope with
 * absent JSON data: the SKU and attribute lists are created on first read and kept. Image URLs
 * come from either a plain list or a list of image objects, and the category path is assembled
 * from the category names. Equality and hashing rest on the id.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.common.utils.CollectionUtils;

public class Product implements Serializable {

    /**
     * Values of status; STATUS_DRAFT (0) is also what an absent status reads as.
     */
    public static final int STATUS_ONLINE = 1;                    // 上架
    public static final int STATUS_OFFLINE = 2;                   // 下架
    public static final int STATUS_SOLD_OUT = 3;                  // 售罄
    public static final int STATUS_DRAFT = 0;                     // 未提交

    public static final int SHOW_WINDOW_ON = 1;                   // 打开橱窗

    @SerializedName("id")
    private long id;

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // An id of 0 never compares equal, not even to the same instance, so products without an
        // id each stay distinct in sets and lists.
        return o instanceof Product && this.id != 0 && this.id == ((Product) o).getId();
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the long id into an int, consistent with equals for
        // non-zero ids.
        return (int) (id ^ (id >>> 32));
    }

    @SerializedName("classOneCategoryId")
    private long classOneCategoryId;                      // 一级分类id

    public long getClassOneCategoryId() {
        return classOneCategoryId;
    }

    @SerializedName("description")
    private String description;                               // String类型，商品说明

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @SerializedName("status")
    private int status;                                     // int类型，1:上架， 2:下架; 3:售罄

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @SerializedName("isShowWindow")
    private int isShowWindow;                               // 是否打开橱窗

    public int getIsShowWindow() {
        return isShowWindow;
    }

    public void setIsShowWindow(int isShowWindow) {
        this.isShowWindow = isShowWindow;
    }

    @SerializedName("categoryId")
    private int categoryId;                                       // 分类id

    public int getCategoryId() {
        return categoryId;
    }

    @SerializedName("categoryNames")
    private List<String> categoryNames;                           // 分类名称集合

    /**
     * Joins the names with " > " and cuts the trailing three-character separator, e.g. ["Fruit",
     * "Apple"] gives "Fruit > Apple"; null or empty names give "".
     */
    public String getCategoryPath() {
        String path;
        if (categoryNames == null || categoryNames.isEmpty()) {
            path = "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (String categoryName : categoryNames) {
                builder.append(categoryName).append(" > ");
            }
            path = builder.substring(0, builder.length() - 3);
        }

        return path;
    }

    @SerializedName("hierarchyCategoryNames")
    private String hierarchyCategoryNames;

    @SerializedName("supplierId")
    private int supplierId;

    @SerializedName("productName")
    private String productName;                           // String类型，商品名称

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @SerializedName("stock")
    private int stock;

    @SerializedName("highestPrice")
    private double highestPrice;

    @SerializedName("imgUrls")
    private ArrayList<String> imgUrls;                     // string，产品图片url列表

    @SerializedName(value = "productImgDtos")
    private List<Img> productImgDtos;

    /**
     * First image URL, or "" when getImgUrls yields none.
     */
    public String getCoverImageUrl() {
        return CollectionUtils.isEmpty(getImgUrls()) ? "" : getImgUrls().get(0);
    }

    /**
     * Prefers imgUrls. Failing that, it builds a fresh list from productImgDtos on every call, so
     * edits to that returned list are not kept. With neither present it returns a new empty list.
     */
    public ArrayList<String> getImgUrls() {
        if (imgUrls != null) {
            return imgUrls;
        }
        if (productImgDtos != null) {
            ArrayList<String> result = new ArrayList<>();
            for (Img img : productImgDtos) {
                result.add(img.imgUrl);
            }
            return result;
        }

        return new ArrayList<>();
    }

    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    @SerializedName("skuList")
    private List<Sku> skuList;

    /**
     * Creates and stores an empty list when none was parsed, so callers can add SKUs and see them
     * on the next read.
     */
    public List<Sku> getSkuList() {
        if (skuList == null) {
            skuList = new ArrayList<>();
        }
        return skuList;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
    }

    @SerializedName("detail")
    private String detail;                               // 详情信息

    @SerializedName("attributeDtos")
    private List<Attribute> attributeDtos;

    /**
     * Element of productImgDtos, read only for its imgUrl.
     */
    class Img implements Serializable {
        @SerializedName("imgUrl")
        private String imgUrl;
    }

    /**
     * Same value as getId.
     */
    public long getProductId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Stored on first read like getSkuList, so the returned list is the product's own.
     */
    public List<Attribute> getAttributeDtos() {
        if (attributeDtos == null) {
            attributeDtos = new ArrayList<>();
        }
        return attributeDtos;
    }
}
