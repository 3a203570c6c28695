/*
 * Gson-mapped SKU of a product. Stock and price can arrive either as flat fields or inside nested
 * SkuStock and SkuPrice objects, and the getters prefer the nested form. The status is likewise
 * read from skuStatus when present, falling back to status. Attribute display strings are built
 * from attributeDtos on first read and cached. Equality and hashing rest on the id.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.common.utils.StringUtils;

public class Sku implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("locked")
    private int locked;

    @SerializedName("unit")
    private String unit;

    @SerializedName("skuCode")
    private String skuCode;

    @SerializedName("stock")
    private int stock;

    @SerializedName("price")
    private double price;

    @SerializedName("skuAttributes")
    private List<String>    skuAttributes;

    @SerializedName("skuStockDto")
    private SkuStock        skuStockDto;

    @SerializedName("skuPriceDto")
    private SkuPrice        skuPriceDto;

    @SerializedName("attributeDtos")
    private List<Attribute> attributeDtos;

    @SerializedName("status")
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Nested stock object; its constructor lets callers build one and attach it through
     * setSkuStockDto.
     */
    public static class SkuStock implements Serializable {
        @SerializedName("stock")
        private int stock;

        public SkuStock(int stock) {
            this.stock = stock;
        }

        public int getStock() {
            return stock;
        }
    }

    /**
     * A non-null skuStockDto wins over the flat stock field, even when its stock is 0.
     */
    public int getStock() {
        if (skuStockDto != null) {
            return skuStockDto.getStock();
        } else {
            return stock;
        }
    }


    /**
     * Same precedence as getStock, using skuPriceDto.
     */
    public double getPrice() {
        if (skuPriceDto != null) {
            return skuPriceDto.getPrice();
        }

        return price;
    }

    /**
     * Only 1 means locked; 0 and any other value read as unlocked.
     */
    public boolean isLocked() {
        return locked == 1;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * -1 marks the key as absent: the field initializer survives when the JSON has no skuStatus,
     * and getSkuStatus then falls back to status.
     */
    @SerializedName("skuStatus")
    private int skuStatus = -1;

    /**
     * Built once and cached. Each attribute becomes the values of its non-null entries joined by
     * commas, e.g. entries "Red" and "L" give "Red,L", and attributes that yield nothing are
     * skipped. Later changes to attributeDtos do not rebuild it.
     */
    public List<String> getSkuAttributes() {
        if (skuAttributes == null) {
            skuAttributes = new ArrayList<>();
            for (Attribute attribute : getAttributeDtos()) {
                List<AttributeEntry> attributeEntry = attribute.getAttributeEntries();
                StringBuilder builder = new StringBuilder();
                for (AttributeEntry entry : attributeEntry) {
                    if (entry != null) {
                        builder.append(entry.getAttrValue()).append(",");
                    }
                }
                if (StringUtils.isNotEmpty(builder.toString())) {
                    skuAttributes.add(
                            builder.substring(0, builder.length() - 1));
                }
            }
        }

        return skuAttributes;
    }

    public List<Attribute> getAttributeDtos() {
        if (attributeDtos == null) {
            attributeDtos = new ArrayList<>();
        }
        return attributeDtos;
    }

    public void setAttributeDtos(List<Attribute> attributeDtos) {
        this.attributeDtos = attributeDtos;
    }

    public SkuPrice getSkuPriceDto() {
        return skuPriceDto;
    }

    public void setSkuPriceDto(SkuPrice skuPriceDto) {
        this.skuPriceDto = skuPriceDto;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuStockDto(SkuStock skuStockDto) {
        this.skuStockDto = skuStockDto;
    }

    public int getSkuStatus() {
        if (skuStatus != -1) {
            return skuStatus;
        }

        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Compares ids only, with no special case for 0, unlike Product.equals.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Sku && this.id == ((Sku) o).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @SerializedName("barCode69")
    private String barCode;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }
}
