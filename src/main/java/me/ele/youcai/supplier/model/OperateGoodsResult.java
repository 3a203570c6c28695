/*
 * Carries the result of a goods operation: the goods id and, when present, details of any
 * prohibited words found.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品操作结果
 */
public class OperateGoodsResult implements Serializable {

    @SerializedName("id") private long id;
    @SerializedName("illegalWordDetail") private IllegalWordDetail illegalWordDetail;

    public boolean hasIllegalWord() {
        return illegalWordDetail == null ? false : illegalWordDetail.isInIllegalWord();
    }

    public List<String> getIllegalWords() {
        // Without details, this returns a new empty list on each call and does not keep it, so
        // anything added to it is lost.
        return illegalWordDetail == null ? new ArrayList<String>() : illegalWordDetail.getIllegalWords();
    }

    public long getId() {
        return id;
    }
}
