/*
 * Binds one AfterSalesOpt to a history row layout of seven views, showing its type description,
 * full remark and created time in three text views. It uses the same dirty-flag scheme as
 * ActivityAfterSalesDetailBinding. The setter sets bit 1 and invalidateAll sets bit 2.
 * executeBindings clears the flags and redraws when either bit is set.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.bu.order.svc.AfterSalesOpt;

public class AfterSalesHistoryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of the three views without binding expressions, mapped to slots 4–6; slots 0–3 are the
     * root and the texts located by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout indicatorContainer;
    @NonNull
    public final ImageView indicatorIcon;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView actionText;
    /**
     * -1 marks everything dirty until invalidateAll in the constructor narrows it to 2.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private AfterSalesOpt afterSalesOpt;

    public AfterSalesHistoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0–6, as cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.divider = (View)bindings[6];
        this.indicatorContainer = (LinearLayout)bindings[4];
        this.indicatorIcon = (ImageView)bindings[5];
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView)bindings[1];
        this.nameText.setTag(null);
        this.descriptionText = (TextView)bindings[2];
        this.descriptionText.setTag(null);
        this.actionText = (TextView)bindings[3];
        this.actionText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 2, which the 3L mask in executeBindings treats as a full redraw.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; other ids leave the binding unchanged and return
        // false.
        if (1 == variableId) {
            this.setAfterSalesOpt((AfterSalesOpt)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setAfterSalesOpt(@Nullable AfterSalesOpt AfterSalesOpt) {
        this.afterSalesOpt = AfterSalesOpt;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // Signals the id-1 variable change before requesting the rebind that will read the new
        // model.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AfterSalesOpt getAfterSalesOpt() {
        return this.afterSalesOpt;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so only the setter and invalidateAll mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Take-and-clear under the lock, so a concurrent setter leaves its bit for a later
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String typeDesc = null;
        String createdTimeText = null;
        String fullRemark = null;
        AfterSalesOpt afterSalesOpt = this.afterSalesOpt;
        // Model getters run only when the flags are dirty and a model is present; otherwise all
        // three texts stay null.
        if ((dirtyFlags & 3L) != 0L && afterSalesOpt != null) {
            typeDesc = afterSalesOpt.getTypeDesc();
            createdTimeText = afterSalesOpt.getCreatedTimeText();
            fullRemark = afterSalesOpt.getFullRemark();
        }

        // The texts are written on every dirty pass, so setting a null model sets all three texts
        // to null.
        if ((dirtyFlags & 3L) != 0L) {
            // nameText gets the type description, descriptionText the full remark and actionText
            // the created time.
            TextViewBindingAdapter.setText(this.nameText, typeDesc);
            TextViewBindingAdapter.setText(this.descriptionText, fullRemark);
            TextViewBindingAdapter.setText(this.actionText, createdTimeText);
        }

    }

    @NonNull
    public static AfterSalesHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AfterSalesHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates after_sales_history_item and returns its binding cast to this
        // type.
        return (AfterSalesHistoryItemBinding)DataBindingUtil.inflate(inflater, R.layout.after_sales_history_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AfterSalesHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AfterSalesHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result directly.
        return bind(inflater.inflate(R.layout.after_sales_history_item, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static AfterSalesHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AfterSalesHistoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including a null tag.
        if (!"layout/after_sales_history_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new AfterSalesHistoryItemBinding(bindingComponent, view);
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();

        // Slots 4–6 must match the constructor casts for indicatorContainer, indicatorIcon and
        // divider.
        sparseIntArray.put(R.id.indicator_container, 4);
        sparseIntArray.put(R.id.iv_indicator, 5);
        sparseIntArray.put(R.id.divider_line, 6);

        sViewsWithIds = sparseIntArray;
    }
}
