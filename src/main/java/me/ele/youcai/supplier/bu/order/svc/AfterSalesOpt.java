/*
 * One entry of the after-sales operation history as parsed from JSON, with helpers that turn its
 * timestamp and its key/value items into display text. The class and its nested KeyValue are
 * Serializable, so a whole entry can be written as one object.
 */
package me.ele.youcai.supplier.bu.order.svc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import me.ele.youcai.common.utils.CollectionUtils;

public class AfterSalesOpt implements Serializable {

    /**
     * Two spaces separate date and time; the one formatter is shared by all instances.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());

    @SerializedName("opertorTypeDesc")
    private String typeDesc;

    @SerializedName("remark")
    private String remark;

    /**
     * Milliseconds since the epoch; DateFormat.format takes the boxed Long as a time value.
     */
    @SerializedName("createdAt")
    private long createdAt;

    @SerializedName("cusSvcDocOptItems")
    private ArrayList<KeyValue> items;

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getFullRemark() {
        // Items follow the remark, each on its own line: remark "ok" with one item a=1 gives "ok",
        // a newline, then "a: 1".
        return remark + getItemsText();
    }

    public String getCreatedTimeText() {
        return DATE_FORMAT.format(createdAt);
    }

    public String getItemsText() {
        // An empty or missing item list gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (CollectionUtils.isNotEmpty(items)) {
            for (KeyValue keyValue : items) {
                builder.append(keyValue.toText());
            }
        }
        return builder.toString();
    }

    public static class KeyValue implements Serializable {
        @SerializedName("key")
        private String key;

        @SerializedName("value")
        private String value;

        public String toText() {
            return "\n" + key + ": " + value;
        }
    }
}
