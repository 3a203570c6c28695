/*
 * Shows a grid of adapter items in a PopupWindow dropped below an anchor view, with its height
 * reaching down to contentHeight above the screen bottom. The window, its height and the adapter
 * are built on the first show and reused later. Tapping an item dismisses the popup and then
 * reports the position and adapter item; tapping the root outside the grid only dismisses.
 * Subclasses supply the adapter through createAdapter.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.SimpleListAdapter;

/**
 * 展开的Popup
 */
public abstract class DropDownPopup<K extends SimpleListAdapter> {

    /**
     * Null until the first show; after that the same window is reused.
     */
    private PopupWindow popupWindow;

    protected Context context;
    private K adapter;

    private OnItemSelectListener itemSelectListener;
    private PopupStateListener dismissListener;
    /**
     * Filled and read only on the first show.
     */
    private int[] location;

    public DropDownPopup(Context context) {
        this.context = context;
    }

    public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setDismissListener(PopupStateListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Runs once, from the first show, so createAdapter is called once per popup.
     */
    private View createContentView() {
        View root = LayoutInflater.from(context).inflate(R.layout.simple_gridview, null);
        GridView list = (GridView) root.findViewById(R.id.popupwindow_lv_data);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        list.setLayoutParams(params);
        // Kept in a field because the item click handler reads the chosen item from it.
        adapter = createAdapter();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before reporting the selection.
                popupWindow.dismiss();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position, adapter.getItem(position));
                }
            }
        });
        list.setAdapter(adapter);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return root;
    }

    public void show(View anchorView, int contentHeight) {
        if (popupWindow == null) {
            location = new int[2];
            anchorView.getLocationOnScreen(location);
            // Example: screen height 1920, anchor top 300, anchor height 100, contentHeight 200
            // gives a 1320 px popup. The anchor must be measured, since its measured height is
            // used.
            int popupHeight = ViewUtils.getScreenHeight(context) - location[1] - anchorView.getMeasuredHeight() - contentHeight;
            popupWindow = new PopupWindow(createContentView(), ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
            // Focusable and outside-touchable with a background set let outside taps and Back
            // dismiss the popup, which in turn reaches dismissListener.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_half)));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
        }
        // Shown 0.5 dp below the anchor on every call, using the size fixed on the first call.
        popupWindow.showAsDropDown(anchorView, 0, ViewUtils.dp2px(context, 0.5f));
        // onShow fires on every show. Every dismiss path reaches onDismiss.
        if (dismissListener != null) {
            dismissListener.onShow();
        }
    }

    public abstract K createAdapter();

    public interface PopupStateListener {
        void onShow();

        void onDismiss();
    }

    public interface OnItemSelectListener<T> {
        void onItemSelected(int position, T data);
    }
}
