/*
 * Declares the product endpoints: category tree, paged search, a single product with its SKUs,
 * attributes, ticket-based add and update of products and SKUs, and delete, shelf and show-window
 * changes. The add and update calls put a ticket in their path, and getTicket is the call that
 * returns a String ticket. The nested classes are request bodies and result wrappers. Each update
 * body extends its add body by adding an id, and copyFrom lets an edited body be filled from an
 * existing one.
 */
package me.ele.youcai.supplier.utils.http.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.supplier.model.Attribute;
import me.ele.youcai.supplier.model.AttributeEntry;
import me.ele.youcai.supplier.model.Category;
import me.ele.youcai.supplier.model.OperateGoodsResult;
import me.ele.youcai.supplier.model.Product;
import me.ele.youcai.supplier.model.ProductWithSkus;
import me.ele.youcai.supplier.model.Sku;
import me.ele.youcai.supplier.model.SkuPrice;
import me.ele.youcai.supplier.utils.http.HttpCallback;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProductApi {

    /**
     * Category tree for one supplier; supplierId is a long here but an int in the search calls.
     */
    @GET("/product/getTreeCategory")
    void getTreeCategory(@Query("supplierId") long supplierId, HttpCallback<List<Category>> cb);

    /**
     * All four searches hit /product/search with limit and start for paging. They differ only in
     * the extra filter they send: none, categoryId, keyword or status.
     */
    @GET("/product/search")
    void searchProducts(@Query("limit") int limit, @Query("start") int start,
                        @Query("supplierId") int supplierId, HttpCallback<ProductSearchResult> cb);

    @GET("/product/search")
    void searchByCategory(@Query("limit") int limit, @Query("start") int start,
                          @Query("supplierId") int supplierId, @Query("categoryId") int categoryId,
                          HttpCallback<ProductSearchResult> cb);

    @GET("/product/search")
    void searchByKeyword(@Query("limit") int limit, @Query("start") int start,
                         @Query("supplierId") int supplierId, @Query("keyword") String keyword,
                         HttpCallback<ProductSearchResult> cb);

    @GET("/product/search")
    void searchByStatus(@Query("limit") int limit, @Query("start") int start,
                         @Query("supplierId") int supplierId, @Query("status") int status,
                         HttpCallback<ProductSearchResult> cb);


    @GET("/product/{id}")
    void getProduct(@Path("id") long productId, @Query("supplierId") long supplierId,
                    HttpCallback<ProductWithSkus> cb);

    /**
     * 获取 ticket
     */
    @POST("/product/ticket")
    void getTicket(@Query("supplierId") long supplierId, HttpCallback<String> cb);

    /**
     * Attributes depend on both the supplier and the category; the list comes back wrapped in
     * ProductAttributeResult.
     */
    @GET("/product/getProductAttribute")
    void getProductAttribute(
            @Query("supplierId") long supplierId, @Query("categoryId") long categoryId,
            HttpCallback<ProductAttributeResult> cb);

    /**
     * addProduct takes a plain ProductDto, while updateProduct takes UpdateProductBody, which adds
     * the id.
     */
    @POST("/product/addProductOnly/{ticket}")
    void addProduct(@Path("ticket") String ticket, @Body ProductDto product, HttpCallback<OperateGoodsResult> cb);

    @POST("/product/updateProductOnly/{ticket}")
    void updateProduct(@Path("ticket") String ticket,
                       @Body UpdateProductBody product, HttpCallback<OperateGoodsResult> cb);

    /**
     * SKU bodies are wrapped so that the JSON carries them under a skuDto key.
     */
    @POST("/product/addSkuOnly/{ticket}")
    void addSku(@Path("ticket") String ticket, @Body AddSkuWrapper sku, HttpCallback<OperateGoodsResult> cb);

    @POST("/product/updateSkuOnly/{ticket}")
    void updateSku(@Path("ticket") String ticket, @Body UpdateSkuWrapper sku,
                   HttpCallback<OperateGoodsResult> cb);

    /**
     * supplierId goes in the path, and the body lists product ids, which DeleteProductsBody fills
     * with a single id.
     */
    @POST("/product/deletes/{supplierId}")
    void deleteProducts(@Path("supplierId") long supplierId, @Body DeleteProductsBody body, HttpCallback<Void> cb);

    @POST("/product/deleteSku/{productId}")
    void deleteSku(@Path("productId") long productId, @Body DeleteSkuBody body, HttpCallback<Void> cb);

    /**
     * onShelves and setShowWindow post the same ShelvesBody shape to different paths.
     */
    @POST("/product/onShelves/{supplierId}")
    void onShelves(@Path("supplierId") long supplierId, @Body ShelvesBody body, HttpCallback<Void> cb);

    @POST("/product/onShowWindow/{supplierId}")
    void setShowWindow(@Path("supplierId") long supplierId, @Body ShelvesBody body, HttpCallback<Void> cb);

    /**
     * Always builds a one-element list; for example, new DeleteProductsBody(42) sends productIds
     * [42].
     */
    class DeleteProductsBody {
        @SerializedName("productIds")
        private List<Long> productIds;

        public DeleteProductsBody(long productId) {
            productIds = new ArrayList<>();
            productIds.add(productId);
        }
    }

    /**
     * supplierId and skuId go in the body, while the product id travels in the deleteSku path.
     */
    class DeleteSkuBody {
        @SerializedName("supplierId")
        private long supplierId;
        @SerializedName("skuId")
        private long skuId;

        public DeleteSkuBody(long supplierId, long skuId) {
            this.supplierId = supplierId;
            this.skuId = skuId;
        }
    }

    /**
     * The private constructor leaves construction to create, which wraps one product id in a list
     * next to the status.
     */
    static class ShelvesBody {
        @SerializedName("productIds")
        private List<Long> productIds;
        @SerializedName("status")
        private int status;

        private ShelvesBody() {

        }

        public static ShelvesBody create(long productId, final int status) {
            ShelvesBody shelvesBody = new ShelvesBody();
            shelvesBody.productIds = new ArrayList<>();
            shelvesBody.productIds.add(productId);
            shelvesBody.status = status;
            return shelvesBody;
        }

        /**
         * Gives the same result as create; it only forwards.
         */
        public static ShelvesBody createForStatus(long productId, int status) {
            return create(productId, status);
        }
    }

    /**
     * Read-only result of getProductAttribute; attributeDtos stays null when the reply has no such
     * key.
     */
    class ProductAttributeResult {
        @SerializedName("attributeDtos")
        private List<Attribute> attributeDtos;

        public List<Attribute> getAttributeDtos() {
            return attributeDtos;
        }
    }

    /**
     * Filled through setters and sent by addProduct. Fields that are not set keep Java defaults: 0
     * for ids and status, and null for text and lists.
     */
    class ProductDto {
        @SerializedName("categoryId")
        private long categoryId;
        @SerializedName("supplierId")
        private long supplierId;
        @SerializedName("productName")
        private String productName;
        @SerializedName("description")
        private String description;
        @SerializedName("status")
        private int status;
        @SerializedName("productImgDtos")
        private List<ProductImageDto> productImgDtos;
        @SerializedName("attributeEntryDtos")
        private List<AttributeEntry> attributeEntryDtos;

        public ProductDto() {

        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public void setSupplierId(long supplierId) {
            this.supplierId = supplierId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setProductImgDtos(List<ProductImageDto> productImgDtos) {
            this.productImgDtos = productImgDtos;
        }

        public void setAttributeEntryDtos(List<AttributeEntry> attributeEntryDtos) {
            this.attributeEntryDtos = attributeEntryDtos;
        }

        /**
         * Copies every field, but the image and attribute lists are shared by reference, so later
         * changes to them show in both objects.
         */
        public void copyFrom(ProductDto other) {
            this.categoryId = other.categoryId;
            this.supplierId = other.supplierId;
            this.productName = other.productName;
            this.description = other.description;
            this.status = other.status;
            this.productImgDtos = other.productImgDtos;
            this.attributeEntryDtos = other.attributeEntryDtos;
        }
    }

    /**
     * Inherits all ProductDto fields and adds id. copyFrom fills the inherited fields and leaves
     * id untouched, so id needs its own setId call.
     */
    class UpdateProductBody extends ProductDto {
        public static final int UNSET_ID = -1;

        @SerializedName("id")
        private long id;

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * One entry of productImgDtos.
     */
    class ProductImageDto {
        @SerializedName("seq")
        private int seq;
        @SerializedName("imgUrl")
        private String imgUrl;

        public ProductImageDto(int seq, String imgUrl) {
            this.seq = seq;
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Wraps a SkuUpdateBody under skuDto, matching the shape of AddSkuWrapper.
     */
    class UpdateSkuWrapper {
        @SerializedName("skuDto")
        private SkuUpdateBody skuDto;

        public UpdateSkuWrapper(SkuUpdateBody skuDto) {
            this.skuDto = skuDto;
        }
    }

    class AddSkuWrapper {
        @SerializedName("skuDto")
        private SkuDto skuDto;

        public AddSkuWrapper(SkuDto skuDto) {
            this.skuDto = skuDto;
        }

        public SkuDto getSkuDto() {
            return skuDto;
        }
    }

    /**
     * Adds the SKU id to SkuDto for updateSku; SkuDto.copyFrom does not touch it.
     */
    class SkuUpdateBody extends SkuDto {
        @SerializedName("id")
        private long id;

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * skuType starts at SKU_TYPE_DEFAULT (1) whichever constructor is used, since the long
     * constructor never sets it.
     */
    class SkuDto {
        public static final int SKU_TYPE_DEFAULT = 1;

        @SerializedName("skuType")
        private int skuType = SKU_TYPE_DEFAULT;
        @SerializedName("skuCode")
        private String skuCode;
        @SerializedName("status")
        private int status;
        @SerializedName("supplierId")
        private long supplierId;
        @SerializedName("productId")
        private long productId;
        @SerializedName("skuPriceDto")
        private SkuPrice skuPriceDto;
        @SerializedName("skuStockDto")
        private Sku.SkuStock skuStockDto;
        @SerializedName("attributeEntryDtos")
        private List<AttributeEntry> attributeEntryDtos;
        /**
         * Serialized as barCode69, although the Java field is barCode.
         */
        @SerializedName("barCode69")
        private String barCode;

        public SkuDto() {

        }

        public SkuDto(String skuCode, int status, long supplierId, long productId, SkuPrice skuPriceDto,
                      Sku.SkuStock skuStockDto, List<AttributeEntry> attributeEntryDtos, String barCode) {
            this.skuCode = skuCode;
            this.status = status;
            this.supplierId = supplierId;
            this.productId = productId;
            this.skuPriceDto = skuPriceDto;
            this.skuStockDto = skuStockDto;
            this.attributeEntryDtos = attributeEntryDtos;
            this.barCode = barCode;
        }

        /**
         * Copies all nine SkuDto fields, including skuType; the price, stock and attribute objects
         * are shared by reference.
         */
        public void copyFrom(SkuDto other) {
            this.skuType = other.skuType;
            this.skuCode = other.skuCode;
            this.status = other.status;
            this.supplierId = other.supplierId;
            this.productId = other.productId;
            this.skuPriceDto = other.skuPriceDto;
            this.skuStockDto = other.skuStockDto;
            this.attributeEntryDtos = other.attributeEntryDtos;
            this.barCode = other.barCode;
        }
    }

    /**
     * start, limit and total echo the paging of the search; only data has a getter.
     */
    class ProductSearchResult {
        @SerializedName("start")
        private int start;
        @SerializedName("limit")
        private int limit;
        @SerializedName("total")
        private int total;

        @SerializedName("data")
        private List<Product> data;

        public List<Product> getData() {
            return data;
        }
    }
}
