/*
 * Binds an AfterSalesDetail to the after-sales detail layout: it locates the layout's fourteen
 * views once, then fills texts and visibility from the model whenever a rebind runs. Setters and
 * invalidateAll mark bits in dirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits and, if either of the two low bits is set,
 * recomputes every displayed value from the current model. The static inflate and bind methods
 * create instances, and bind requires the root view to carry this layout's tag.
 */
package me.ele.youcai.supplier.aftersales;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.bu.order.svc.AfterSalesDetail;
import me.ele.youcai.supplier.bu.order.svc.AfterSalesItem;
import me.ele.youcai.supplier.utils.BindingAdapters;
import me.ele.youcai.supplier.view.KeyValueView;

public class ActivityAfterSalesDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout detailContainer;
    @NonNull
    public final LinearLayout imageContainer;
    @NonNull
    public final ImageView orderStatusIcon;
    @NonNull
    private final KeyValueView kvPrimary;
    @NonNull
    private final KeyValueView kvSecondary;
    @NonNull
    public final TextView skuCountText;
    @NonNull
    public final TextView originPriceText;
    @NonNull
    public final LinearLayout orderSkuContainer;
    @NonNull
    public final TextView afterSalesHistoryText;
    @NonNull
    public final TextView contactRestaurantText;
    @NonNull
    public final TextView applyIdText;
    @NonNull
    public final TextView applyStatusText;
    @NonNull
    public final TextView applyTimeText;
    /**
     * Bit 1 means the model changed and bit 2 means everything must be redrawn; starting at -1
     * marks every bit dirty until the constructor's invalidateAll sets 2.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private AfterSalesDetail viewModel;

    public ActivityAfterSalesDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is the slot count, indexes 0–13, matching the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clearing each bound view's tag removes the binding tag that mapBindings used to locate
        // it.
        this.rootLayout.setTag(null);
        this.detailContainer = (LinearLayout)bindings[9];
        this.imageContainer = (LinearLayout)bindings[10];
        this.orderStatusIcon = (ImageView)bindings[8];
        this.kvPrimary = (KeyValueView)bindings[4];
        this.kvPrimary.setTag(null);
        this.kvSecondary = (KeyValueView)bindings[5];
        this.kvSecondary.setTag(null);
        this.skuCountText = (TextView)bindings[6];
        this.skuCountText.setTag(null);
        this.originPriceText = (TextView)bindings[7];
        this.originPriceText.setTag(null);
        this.orderSkuContainer = (LinearLayout)bindings[13];
        this.afterSalesHistoryText = (TextView)bindings[11];
        this.contactRestaurantText = (TextView)bindings[12];
        this.applyIdText = (TextView)bindings[3];
        this.applyIdText.setTag(null);
        this.applyStatusText = (TextView)bindings[1];
        this.applyStatusText.setTag(null);
        this.applyTimeText = (TextView)bindings[2];
        this.applyTimeText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(root);
        // Schedules the first full bind, so the views are filled even before a model is set, with
        // 0 and nulls as the model values.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This overwrites the flags rather than OR-ing, dropping a pending model bit; the 3L
            // mask in executeBindings covers both bits anyway.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the only variable id this binding accepts; any other returns false so the caller
        // knows it was not applied.
        if (3 == variableId) {
            this.setViewModel((AfterSalesDetail)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable AfterSalesDetail ViewModel) {
        // The reference is stored first, so the dirty bit and rebind request that follow make the
        // next executeBindings read the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // Tells listeners of this binding that the id-3 variable changed.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public AfterSalesDetail getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Bits are copied and cleared together under the lock, so a setter racing with this
            // pass re-marks the flags for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String refundAmountText = null;
        int itemCount = 0;
        String createdAtText = null;
        String applyStatus = null;
        String applyId = null;
        String applyIdFormat = null;
        String applyTimeFormat = null;
        String skuCountFormat = null;
        String applyTime = null;
        String originPriceFormat = null;
        boolean applyIdVisible = false;
        boolean applyTimeVisible = false;
        String reasonText = null;
        AfterSalesDetail viewModel = this.viewModel;
        AfterSalesItem cusSvcDocInfo = null;
        // With mask 3L, a model change (1), a full invalidate (2) or the initial -1 all trigger
        // recomputation; for example, setViewModel then invalidateAll leaves 2, and 2 & 3 = 2
        // still passes.
        if ((dirtyFlags & 3L) != 0L) {
            // The four model values are read only when a model is set; with none, itemCount stays
            // 0 and the texts stay null.
            if (viewModel != null) {
                refundAmountText = viewModel.getRestaurantAddress();
                itemCount = viewModel.getOrderItemCount();
                createdAtText = viewModel.getOrderPriceText();
                reasonText = viewModel.getRestaurantName();
                cusSvcDocInfo = viewModel.getCusSvcDocInfo();
            }

            // The count is formatted even without a model, using 0 in that case.
            skuCountFormat = this.skuCountText.getResources().getString(R.string.order_all_sku_num, new Object[]{itemCount});
            // The price line is formatted from the getOrderPriceText value held in createdAtText.
            String originPrice = createdAtText;
            // Document id, status label and time come from the nested cusSvcDocInfo and stay null
            // when it is absent; getDocTypeLabel is given the root view's Context.
            if (cusSvcDocInfo != null) {
                applyId = cusSvcDocInfo.getDocId();
                applyStatus = cusSvcDocInfo.getDocTypeLabel(this.getRoot().getContext());
                applyTime = cusSvcDocInfo.getCreatedAtText();
            }

            originPriceFormat = this.originPriceText.getResources().getString(R.string.order_origin_price, new Object[]{originPrice});
            // Visibility follows whether the raw value is null, not the formatted string, which
            // getString never returns as null.
            applyIdVisible = applyId != null;
            applyIdFormat = this.applyIdText.getResources().getString(R.string.order_apply_id, new Object[]{applyId});
            applyTimeFormat = this.applyTimeText.getResources().getString(R.string.order_apply_time, new Object[]{applyTime});
            applyTimeVisible = applyTime != null;
        }

        // Same mask as above; all views are written together, so a null model passes null texts
        // and false to the id and time visibility binders.
        if ((dirtyFlags & 3L) != 0L) {
            // kvPrimary shows getRestaurantName and kvSecondary shows getRestaurantAddress, both
            // through KeyValueView's static binder.
            KeyValueView.bindValueText(this.kvPrimary, reasonText);
            KeyValueView.bindValueText(this.kvSecondary, refundAmountText);
            TextViewBindingAdapter.setText(this.skuCountText, skuCountFormat);
            TextViewBindingAdapter.setText(this.originPriceText, originPriceFormat);
            TextViewBindingAdapter.setText(this.applyIdText, applyIdFormat);
            BindingAdapters.setVisibleBinding(this.applyIdText, applyIdVisible);
            TextViewBindingAdapter.setText(this.applyStatusText, applyStatus);
            TextViewBindingAdapter.setText(this.applyTimeText, applyTimeFormat);
            BindingAdapters.setVisibleBinding(this.applyTimeText, applyTimeVisible);
        }

    }

    @NonNull
    public static ActivityAfterSalesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument form inflates through
        // DataBindingUtil, which attaches to root when asked.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAfterSalesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAfterSalesDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_after_sales_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAfterSalesDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAfterSalesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so the result is never attached.
        return bind(inflater.inflate(R.layout.activity_after_sales_detail, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAfterSalesDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAfterSalesDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this root tag; any other view, including
        // one with a null tag, throws instead of filling the wrong slots.
        if (!"layout/activity_after_sales_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityAfterSalesDetailBinding(bindingComponent, view);
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();

        // Slot numbers here must match the casts in the constructor; for example, iv_order_status
        // goes to slot 8 and becomes orderStatusIcon.
        sparseIntArray.put(R.id.iv_order_status, 8);
        sparseIntArray.put(R.id.detail_container, 9);
        sparseIntArray.put(R.id.image_container, 10);
        sparseIntArray.put(R.id.tv_after_sales_history, 11);
        sparseIntArray.put(R.id.tv_contact_restaurant, 12);
        sparseIntArray.put(R.id.order_sku_container, 13);

        sViewsWithIds = sparseIntArray;
    }
}
