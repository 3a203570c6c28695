/*
 * Holds the views of one ordered product row and fills them from an OrderItem, formatting order
 * id, quantity and price through string resources. inflate and bind build an instance from the
 * order_sku_item layout; the constructor collects six views and marks everything dirty, and
 * setOrderItem stores the item and requests a rebind. mDirtyFlags is shared between the setters
 * and executeBindings under a lock. executeBindings takes and clears it, then reads the item,
 * builds the strings and sets each TextView's text.
 */
package me.ele.youcai.supplier.aftersales;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.model.OrderItem;

public class OrderSkuItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No views are looked up by id; the root and all five text views are found through binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Public views filled in executeBindings; they sit in slots 1 to 5 of the bindings array, in a
     * different order from their field order.
     */
    @NonNull
    public final TextView skuNameView;
    @NonNull
    public final TextView orderIdView;
    @NonNull
    public final TextView skuSpecView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView quantityView;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full rebind; the value is -1 until the constructor's
     * invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private OrderItem mOrderItem;

    public OrderSkuItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0, then spec, order id, name, price and quantity at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tags after lookup frees them for other uses.
        this.rootLayout.setTag(null);
        this.skuNameView = (TextView) bindings[3];
        this.skuNameView.setTag(null);
        this.orderIdView = (TextView) bindings[2];
        this.orderIdView.setTag(null);
        this.skuSpecView = (TextView) bindings[1];
        this.skuSpecView.setTag(null);
        this.priceView = (TextView) bindings[4];
        this.priceView.setTag(null);
        this.quantityView = (TextView) bindings[5];
        this.quantityView.setTag(null);
        setRootTag(root);
        // Schedules the first binding, so the formatted strings are shown even before an item is
        // set.
        invalidateAll();
    }

    @NonNull
    public static OrderSkuItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrderSkuItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent when attachToRoot asks for it and returns
        // this binding type.
        return (OrderSkuItemBinding) DataBindingUtil.<OrderSkuItemBinding>inflate(inflater, R.layout.order_sku_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OrderSkuItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrderSkuItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent; bind then validates the layout tag.
        return bind(inflater.inflate(R.layout.order_sku_item, null, false), bindingComponent);
    }

    @NonNull
    public static OrderSkuItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrderSkuItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's root tag with a RuntimeException.
        if (!"layout/order_sku_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderSkuItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the bits with 0x2, which executeBindings' 0x3 mask still treats as dirty.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 2 is handled; other ids return false, and a value that is not an OrderItem
            // fails the cast.
            case 2:
                setOrderItem((OrderItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOrderItem(@Nullable OrderItem OrderItem) {
        this.mOrderItem = OrderItem;
        // The field is written before the bit, so the scheduled rebind reads the new item.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public OrderItem getOrderItem() {
        return mOrderItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a later setter's bit triggers its
        // own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderItemOrderId = null;
        me.ele.youcai.supplier.model.OrderItem orderItem = mOrderItem;
        java.lang.String orderItemUnit = null;
        int orderItemQuantity = 0;
        java.lang.String orderItemSpec = null;
        double orderItemPrice = 0.0;
        java.lang.String orderItemName = null;
        java.lang.String orderIdText = null;
        java.lang.String priceText = null;
        java.lang.String formattedPrice = null;
        java.lang.String quantityText = null;

        // The formatting below runs even when the item is null, using a null order id, quantity 0
        // and price 0.0. So the id, quantity and price views still get their resource strings, for
        // example order_sku_quantity formatted with 0, rather than being cleared.
        if ((dirtyFlags & 0x3L) != 0) {


            // The unit shown after the price comes from getFullName, while the displayed name
            // comes from getProductName and the spec from getNetContent.
            if (orderItem != null) {
                // read orderItem.orderId
                orderItemOrderId = orderItem.getOrderId();
                // read orderItem.unit
                orderItemUnit = orderItem.getFullName();
                // read orderItem.quantity
                orderItemQuantity = orderItem.getQuantity();
                // read orderItem.spec
                orderItemSpec = orderItem.getNetContent();
                // read orderItem.price
                orderItemPrice = orderItem.getPrice();
                // read orderItem.name
                orderItemName = orderItem.getProductName();
            }
            // read orderIdView.getResources().getString(R.string.id_colon, orderItem.orderId)
            orderIdText = orderIdView.getResources().getString(R.string.id_colon, orderItemOrderId);
            // read quantityView.getResources().getString(R.string.order_sku_quantity, orderItem.quantity)
            quantityText = quantityView.getResources().getString(R.string.order_sku_quantity, Integer.valueOf(orderItemQuantity));
            // format orderItem.price
            formattedPrice = me.ele.youcai.common.utils.StringUtils.formatPrice(orderItemPrice);
            // read priceView.getResources().getString(R.string.order_sku_price_unit, formatted price, orderItem.unit)
            priceText = priceView.getResources().getString(R.string.order_sku_price_unit, formattedPrice, orderItemUnit);
        }
        // Name and spec are passed through unformatted and are null when the item is null; the
        // other three views get the formatted strings.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.skuNameView, orderItemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderIdView, orderIdText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.skuSpecView, orderItemSpec);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, priceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.quantityView, quantityText);
        }
    }
}
