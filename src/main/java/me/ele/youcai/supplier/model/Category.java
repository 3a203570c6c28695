/*
 * Models a node in a category tree read from JSON, with child nodes under "children" and a
 * selected flag that callers set. Equality uses only id. findChild searches one level down by id.
 * The id-only constructor makes up a display name when only a number is known.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Category implements Serializable {

    public static final int ROOT_ID = -1;
    /**
     * Has the same value as ROOT_ID, so isRoot is also true for a category built with NONE_ID.
     */
    public static final int NONE_ID = ROOT_ID;

    @SerializedName("id") private int id;
    @SerializedName("categoryName") private String name;

    public Category(int id) {
        this.id = id;
        // Id 0 gets the name "全部"; any other id gets "类型" plus the number, e.g. id 3 gives "类型3".
        if(id == 0) {
            this.name = "全部";
        } else {
            this.name = "类型"+id;
        }
    }

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }
    // 类目编码
    @SerializedName("categoryCode") private String categoryCode;
    // 类目描述
    @SerializedName("remark") private String remark;
    // 父类目
    @SerializedName("parentId") private int parentId;
    // 层级
    @SerializedName("level") private int level;
    // 是否关联属性
    @SerializedName("isAssocAttr") private int isAssocAttr;
    // 状态
    @SerializedName("status") private int status;
    // 类目缩略词
    @SerializedName("abbreviation") private String abbreviation;
    // 顺序
    @SerializedName("seq") private int seq;
    // 类目图标
    @SerializedName("iconUrl") private String iconUrl;
    // 子类目
    @SerializedName("children") private List<Category> children;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<Category> getChildren() {
        // When children is missing, this returns the shared immutable empty list, and adding to it
        // throws UnsupportedOperationException; call setChildren first.
        return children == null ? Collections.<Category>emptyList() : children;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }

    public Category findChild(int id) {
        // Checks only direct children and returns the first one with this id, or null when none
        // match.
        for (Category category : getChildren()) {
            if (id == category.getId()) {
                return category;
            }
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Category && id == ((Category) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean isRoot() {
        return id == ROOT_ID;
    }
}
