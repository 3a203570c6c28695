/*
 * Grid adapter showing image paths as square thumbnails in a DragSortGridView, plus a trailing add
 * slot while fewer than maxCount images exist. The selected index gets a status marker and the
 * first image the window label. Every refresh goes through the overridden notifyDataSetChanged,
 * which re-marks the add slot as undraggable. List edits also post PicturesChangedEvent, and
 * selectPosition posts SelectPageEvent.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.lib.image.ImageHelper;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.view.DragSortGridView;

public class ThumbnailAdapter extends BaseAdapter {

    /**
     * 动态加载布局时的缓存
     */
    private ThumbnailHolder holder;
    /**
     * 动态加载的元素列表
     */
    private ArrayList<String> items;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 拖拽view
     */
    private DragSortGridView dragView;
    /**
     * 最大个数
     */
    private int maxCount;
    /**
     * 选择的图片的位置
     */
    private int selectedPosition = 0;
    /**
     * ImageView宽度
     */
    private int itemWidth;
    /**
     * 取图显示时的宽度
     */
    private int imageSize;

    public ThumbnailAdapter(Context context, ArrayList<String> items, DragSortGridView dragView, int maxCount) {
        this.context = context;
        // The caller's list is kept, not copied, so edits made here change that list too.
        this.items = items == null ? new ArrayList<String>() : items;
        this.dragView = dragView;
        this.maxCount = maxCount;
        updateDragState();

        int padding = ViewUtils.dp2px(context, 35 * 2);
        // maxCount must be positive, since it divides here. Example: on a 1080 px screen, if dp2px
        // turns 70 dp into 210 px, then maxCount 5 gives (1080 - 210) / 5 = 174 px per cell.
        this.itemWidth = (ViewUtils.getScreenWidth(context) - padding) / maxCount;
        // The cell width converted back to dp, passed as both sizes to displayWithSize in getView.
        this.imageSize = ViewUtils.px2dp(context, itemWidth);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * @return 当前选中的图片位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置选中的图片位置
     *
     * @param selectedPosition 选中的图片位置
     */
    public void setSelectedPosition(int selectedPosition) {
        // Out-of-range values are ignored, so the add slot at index items.size() can never be
        // selected.
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * 选择制定位置的图片并切换至制定位置
     *
     * @param pos 位置
     */
    public void selectPosition(int pos) {
        setSelectedPosition(pos);
        EventBusHelper.post(new PictureViewPager.SelectPageEvent(pos));
    }

    /**
     * 删除指定位置元素
     *
     * @param position 索引
     * @return 返回删除元素项目
     */
    public String removeItem(int position) {
        // An out-of-range position returns an empty string and changes nothing.
        String s = "";
        if (position >= 0 && position < items.size()) {
            s = items.remove(position);
            // Keeps the selection inside the shorter list. With 3 items and selection 2, removing
            // index 2 moves it to 1, and removing the only item sets it to -1.
            if (selectedPosition >= items.size()) {
                selectedPosition = items.size() - 1;
            }
            notifyItemsChanged();
        }
        return s;
    }

    /**
     * 添加元素
     *
     * @param items 元素
     */
    public void addItems(ArrayList<String> items) {
        this.items.addAll(items);
        notifyItemsChanged();
    }

    /**
     * 通知元素变化
     */
    public void notifyItemsChanged() {
        // Together these refresh the grid and the drag state, and the event then tells listeners
        // the picture list changed.
        super.notifyDataSetChanged();
        notifyDataSetChanged();
        EventBusHelper.post(new PictureViewPager.PicturesChangedEvent());
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Each refresh moves the undraggable slot to match the new item count.
        updateDragState();
    }

    /**
     * @return 当前所有被选中的图片本地路径
     */
    public List<String> getSelectedPaths() {
        List<String> result = new ArrayList<>();
        for (String item : items) {
            // Only non-empty entries starting with "/" are kept.
            if (StringUtils.isNotEmpty(item) && item.startsWith("/")) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 更新拖拽状态
     */
    private void updateDragState() {
        // Example with maxCount 5: 3 items lock index 3, the add slot. At 5 items there is no add
        // slot, so no index is locked.
        if (items.size() < maxCount) {
            dragView.setUnableDragPosition(items.size());//加号的位置不能拖动
        } else {
            dragView.clearUnableDragPositions();
        }
    }

    @Override
    public int getCount() {
        // Example with maxCount 5: 3 items give 4 cells, the last being the add slot, and 5 items
        // give 5 cells.
        return items.size() < maxCount ? items.size() + 1 : maxCount;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup vg) {
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_img_thumbnail, vg, false);
            holder = new ThumbnailHolder(v);
            v.setTag(holder);
        } else {
            holder = (ThumbnailHolder) v.getTag();
        }
        // Recycled views keep their old visibility, so both markers are reset before this
        // position's state is applied.
        holder.selectStatus.setVisibility(View.GONE);
        holder.windowLabel.setVisibility(View.INVISIBLE);
        if (position < items.size()) {//还没到加号的位置
            ImageHelper.init(context).displayWithSize(holder.thumbnail, items.get(position), imageSize, imageSize, R.color.gray_bg);//加载图片
            if (position == selectedPosition) {
                holder.selectStatus.setVisibility(View.VISIBLE);
            }
            if (position == 0) {
                holder.windowLabel.setVisibility(View.VISIBLE);
            }
        } else {
            holder.thumbnail.setImageResource(R.drawable.icon_add_img);//显示加号
        }
        return v;
    }

    /**
     * 项目的View缓存
     */
    class ThumbnailHolder {
        /**
         * 缩略图
         */
        private ImageView thumbnail;
        /**
         * 橱窗图标识
         */
        private TextView windowLabel;
        /**
         * 选中状态图标
         */
        private View selectStatus;

        public ThumbnailHolder(View v) {
            // Each inflated cell is forced to an itemWidth square.
            v.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            thumbnail = (ImageView) v.findViewById(R.id.thumbnail_iv_img);
            windowLabel = (TextView) v.findViewById(R.id.thumbnail_tv_windowMap);
            selectStatus = v.findViewById(R.id.thumbnail_view_selectStatus);
        }
    }
}
