/*
 * Holds the views of one after-sales list row and copies an AfterSalesItem's fields into them. The
 * static inflate and bind methods build an instance from the after_sales_list_item layout. The
 * constructor collects the views and marks everything dirty, and setAfterSalesItem records the
 * item and requests a rebind. The dirty bits in mDirtyFlags are the shared state: setters and
 * invalidateAll set them under a lock, and executeBindings takes and clears them before reading
 * the item and pushing text, a background and an icon visibility flag into the views.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.bu.order.svc.AfterSalesItem;
import me.ele.youcai.supplier.view.KeyValueView;

public class AfterSalesListItemBinding extends ViewDataBinding {

    /**
     * This layout has no included layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots 10 to 14 of the 15-slot bindings array; these views are found by id
     * rather than by binding tag, and executeBindings never writes to them.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_go_order_detail, 10);
        sViewsWithIds.put(R.id.tv_svc_detail, 11);
        sViewsWithIds.put(R.id.order_info_container, 12);
        sViewsWithIds.put(R.id.after_sales_info, 13);
        sViewsWithIds.put(R.id.tv_contact_restaurant, 14);
    }

    /**
     * Public views found by id only; callers use them directly, and no bound value ever touches
     * them.
     */
    @NonNull
    public final LinearLayout afterSalesInfo;
    @NonNull
    public final LinearLayout orderInfoContainer;
    @NonNull
    public final TextView contactRestaurantView;
    @NonNull
    public final FrameLayout orderDetailContainer;
    @NonNull
    public final TextView svcDetailView;
    /**
     * The private views from here down are filled from the item in executeBindings and occupy
     * slots 0 to 9 of the bindings array.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final KeyValueView refundTimeView;
    @NonNull
    private final KeyValueView refundReasonView;
    @NonNull
    private final KeyValueView remarkView;
    @NonNull
    private final KeyValueView refundSerialView;
    @NonNull
    private final KeyValueView applyTimeView;
    @NonNull
    private final TextView statusLabelView;
    @NonNull
    private final KeyValueView refundMethodView;
    @NonNull
    private final KeyValueView refundStatusView;
    @NonNull
    private final ImageView statusIconView;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full rebind was asked for. It starts at
     * -1 so every bit is set until the constructor's invalidateAll replaces it with 0x2; all
     * writes happen inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * The row's data. It may be null, in which case executeBindings writes nulls and false to
     * every bound view.
     */
    @Nullable
    private AfterSalesItem mAfterSalesItem;

    public AfterSalesListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 says the binding watches no observable fields, which is why onFieldChange never
        // reports a change.
        super(bindingComponent, root, 0);
        // Walks the view tree once, putting tagged views into slots 0 to 9 and id-mapped views
        // into slots 10 to 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.afterSalesInfo = (LinearLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing each bound view's tag after lookup frees it for other uses; the five id-mapped
        // views keep theirs.
        this.rootLayout.setTag(null);
        this.refundTimeView = (KeyValueView) bindings[1];
        this.refundTimeView.setTag(null);
        this.refundReasonView = (KeyValueView) bindings[2];
        this.refundReasonView.setTag(null);
        this.remarkView = (KeyValueView) bindings[3];
        this.remarkView.setTag(null);
        this.refundSerialView = (KeyValueView) bindings[4];
        this.refundSerialView.setTag(null);
        this.applyTimeView = (KeyValueView) bindings[5];
        this.applyTimeView.setTag(null);
        this.statusLabelView = (TextView) bindings[6];
        this.statusLabelView.setTag(null);
        this.refundMethodView = (KeyValueView) bindings[7];
        this.refundMethodView.setTag(null);
        this.refundStatusView = (KeyValueView) bindings[8];
        this.refundStatusView.setTag(null);
        this.statusIconView = (ImageView) bindings[9];
        this.statusIconView.setTag(null);
        this.orderInfoContainer = (LinearLayout) bindings[12];
        this.contactRestaurantView = (TextView) bindings[14];
        this.orderDetailContainer = (FrameLayout) bindings[10];
        this.svcDetailView = (TextView) bindings[11];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first executeBindings, so the views are
        // written even if no item is ever set.
        invalidateAll();
    }

    @NonNull
    public static AfterSalesListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AfterSalesListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates into the given parent when attachToRoot
        // asks for it and returns this binding type.
        return (AfterSalesListItemBinding) DataBindingUtil.<AfterSalesListItemBinding>inflate(inflater, R.layout.after_sales_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AfterSalesListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AfterSalesListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, which checks its layout tag before
        // wrapping it.
        return bind(inflater.inflate(R.layout.after_sales_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static AfterSalesListItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AfterSalesListItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other view, or an untagged
        // one, is rejected with a RuntimeException instead of being cast into the wrong fields.
        if (!"layout/after_sales_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AfterSalesListItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, dropping any pending item bit; 0x2 alone still passes
            // executeBindings' 0x3 mask, so all views are refreshed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is routed, to setAfterSalesItem; any other id returns false so the caller
        // knows this layout has no such variable. A value of the wrong type fails the cast with
        // ClassCastException.
        switch (variableId) {
            case 3:
                setAfterSalesItem((AfterSalesItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setAfterSalesItem(@Nullable AfterSalesItem AfterSalesItem) {
        // The field is assigned before the bit is set, so a rebind triggered by the flag sees the
        // new item.
        this.mAfterSalesItem = AfterSalesItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 3, then schedules executeBindings; setting the same item
        // twice still causes a rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public AfterSalesItem getAfterSalesItem() {
        return mAfterSalesItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter running during the binding sets a fresh
        // bit and gets its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String afterSalesItemApplyTime = null;
        java.lang.String afterSalesItemRefundReason = null;
        android.graphics.drawable.Drawable afterSalesItemStatusBackground = null;
        java.lang.String afterSalesItemRefundMethod = null;
        java.lang.String afterSalesItemStatusText = null;
        java.lang.String afterSalesItemRefundSerial = null;
        boolean afterSalesItemStatusIconVisible = false;
        me.ele.youcai.supplier.bu.order.svc.AfterSalesItem afterSalesItem = mAfterSalesItem;
        java.lang.String afterSalesItemRefundStatus = null;
        java.lang.String afterSalesItemRemark = null;
        java.lang.String afterSalesItemRefundTime = null;

        // Either bit 0x1 or 0x2 means the item must be reread; with a null item every local keeps
        // its null or false default.
        if ((dirtyFlags & 0x3L) != 0) {


            // Both applyTimeView and refundTimeView receive getCreatedAtText, so the two rows show
            // the same text. The status background is built from the radius_small dimension read
            // from statusLabelView's resources, and the status label text needs a Context, taken
            // from the root view.
            if (afterSalesItem != null) {
                // read afterSalesItem.applyTime
                afterSalesItemApplyTime = afterSalesItem.getCreatedAtText();
                // read afterSalesItem.refundReason
                afterSalesItemRefundReason = afterSalesItem.getReason();
                // read afterSalesItem.statusBackground
                afterSalesItemStatusBackground = afterSalesItem.getStatusBackground(statusLabelView.getResources().getDimension(R.dimen.radius_small));
                // read afterSalesItem.refundMethod
                afterSalesItemRefundMethod = afterSalesItem.getDocTypeName();
                // read afterSalesItem.statusText
                afterSalesItemStatusText = afterSalesItem.getDocTypeLabel(getRoot().getContext());
                // read afterSalesItem.statusIconVisible
                afterSalesItemStatusIconVisible = afterSalesItem.isReceived();
                // read afterSalesItem.remark
                afterSalesItemRemark = afterSalesItem.getComments();
                // read afterSalesItem.refundSerial
                afterSalesItemRefundSerial = afterSalesItem.getDocId();
                // read afterSalesItem.refundStatus
                afterSalesItemRefundStatus = afterSalesItem.getDocStatusDesc();
                // read afterSalesItem.refundTime
                afterSalesItemRefundTime = afterSalesItem.getCreatedAtText();
            }
        }
        // Views are written only after every value is read. With a null item each KeyValueView and
        // the label get null text, the label gets a null background, and false is passed for the
        // icon's visibility.
        if ((dirtyFlags & 0x3L) != 0) {

            me.ele.youcai.supplier.view.KeyValueView.bindValueText(this.refundTimeView, afterSalesItemRefundTime);
            me.ele.youcai.supplier.view.KeyValueView.bindValueText(this.refundReasonView, afterSalesItemRefundReason);
            me.ele.youcai.supplier.view.KeyValueView.bindValueText(this.remarkView, afterSalesItemRemark);
            me.ele.youcai.supplier.view.KeyValueView.bindValueText(this.refundSerialView, afterSalesItemRefundSerial);
            me.ele.youcai.supplier.view.KeyValueView.bindValueText(this.applyTimeView, afterSalesItemApplyTime);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.statusLabelView, afterSalesItemStatusBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusLabelView, afterSalesItemStatusText);
            me.ele.youcai.supplier.view.KeyValueView.bindValueText(this.refundMethodView, afterSalesItemRefundMethod);
            me.ele.youcai.supplier.view.KeyValueView.bindValueText(this.refundStatusView, afterSalesItemRefundStatus);
            me.ele.youcai.supplier.utils.BindingAdapters.setVisibleBinding(this.statusIconView, afterSalesItemStatusIconVisible);
        }
    }
}
