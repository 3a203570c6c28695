/*
 * Shows picture paths in a drag-sortable grid whose cell after the last picture adds new pictures.
 * setPicUrls installs the list, adapter, column count and the drag and click listeners; the other
 * methods use the adapter, so it must be called first. Drags swap entries directly in the list
 * given to setPicUrls. The grid height is set to the adapter's item width. Tapping the add cell
 * opens a photo chooser limited to the columns still free.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ele.photochooser.PhotoChooserDialog;
import me.ele.photochooser.photo.ThemeConfig;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.utils.photo.UILImageLoader;
import me.ele.youcai.supplier.view.DragSortGridView;

/**
 * 缩略图View
 */
public class ThumbnailView extends DragSortGridView {
    /**
     * The list given to setPicUrls; it is null until that method is called.
     */
    private ArrayList<String> picUrls;
    /**
     * The column count, which also caps how many pictures the add cell lets the user choose.
     */
    private int numColumns;
    private ThumbnailAdapter adapter;

    public ThumbnailView(Context context) {
        super(context);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayList<String> getPicUrlList() {
        return picUrls;
    }

    public void setPicUrls(ArrayList<String> picUrls, int numColumns, int selectedPosition) {
        // A null list is replaced with an empty one, so the listeners can always read its size.
        if (picUrls == null){
            picUrls = new ArrayList<>();
        }
        this.picUrls = picUrls;
        this.numColumns = numColumns;
        adapter = new ThumbnailAdapter(getContext(), picUrls, this, numColumns);

        setAdapter(adapter);
        setNumColumns(numColumns);
        // The initial selection is applied only after the adapter is attached.
        adapter.selectPosition(selectedPosition);

        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = adapter.getItemWidth();
        setLayoutParams(params);

        setOnChangeListener(new OnDragChangeListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                // Positions at or past the list size are not swapped; with 3 pictures, position 3
                // is the add cell.
                if (fromPosition >= ThumbnailView.this.picUrls.size()
                        || toPosition >= ThumbnailView.this.picUrls.size()) {
                    return;
                }

                // 交换图片地址集合中的顺序
                Collections.swap(ThumbnailView.this.picUrls, fromPosition, toPosition);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDragEnd(int position) {
                // After a drop, the items are refreshed and the picture at the drop position
                // becomes selected.
                adapter.notifyItemsChanged();
                adapter.selectPosition(position);
            }
        });
        setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选择已添加图片
                if (position < ThumbnailView.this.picUrls.size()) {
                    adapter.selectPosition(position);
                }
                // 添加新的图片
                else if (position == ThumbnailView.this.picUrls.size()) {
                    final ThemeConfig config = new ThemeConfig.Builder()
                            .setTitleColor(Color.WHITE)
                            .setToolbarColor(getResources().getColor(R.color.blue_grey))
                            .setCheckedColor(getResources().getColor(R.color.green))
                            .setSelectedColor(getResources().getColor(R.color.alleria_green))
                            .setButtonColor(getResources().getColor(R.color.green))
                            .build();
                    // The chooser allows numColumns minus the current count; with 4 columns and 1
                    // picture, up to 3 more can be chosen. getContext must be a FragmentActivity,
                    // because its fragment manager shows the dialog.
                    PhotoChooserDialog.newInstance(getContext().getString(R.string.select_image))
                            .setMaxCount(ThumbnailView.this.numColumns - ThumbnailView.this.picUrls.size())
                            .setThemeConfig(config)
                            .setImageLoader(new UILImageLoader())
                            .setCallback(new PhotoChooserDialog.PhotoCallback() {
                                @Override
                                public void onSelected(ArrayList<String> paths) {
                                    // The old size is the position of the first added path, so
                                    // that picture becomes selected.
                                    int previousSize = ThumbnailView.this.picUrls.size();
                                    adapter.addItems(paths);
                                    adapter.selectPosition(previousSize);
                                }
                            })
                            .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "PhotoChooserMutiDialog");
                }
            }
        });
    }

    /**
     * Uses the adapter, so setPicUrls must have run first.
     */
    public void setSelectedPosition(int position){
        adapter.setSelectedPosition(position);
    }

    // 删除选中图片
    public String removeDragImage() {
        // Removes whichever item the adapter has selected and returns the adapter's result.
        int deletePosition = adapter.getSelectedPosition();
        return adapter.removeItem(deletePosition);
    }

    public List<String> getLocalPicUrls(){
        // Returns the adapter's selected paths rather than the full picUrls list.
        return adapter.getSelectedPaths();
    }

    public void replacePicUrl(String url, String replace){
        // Replaces only the first entry equal to url, in place in the list given to setPicUrls.
        int index = picUrls.indexOf(url);
        picUrls.set(index, replace);
    }
}
