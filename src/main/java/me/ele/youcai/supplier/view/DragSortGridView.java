/*
 * Turns a long press on a grid cell into a drag that reports swaps instead of reordering anything
 * itself. On ACTION_DOWN, dispatchTouchEvent records the touched position, the touch offsets and a
 * bitmap of the cell, then schedules longPressRunnable after dragResponseMs; lifting or leaving
 * the cell first cancels it. Once it runs, the cell is hidden and a translucent copy is added as
 * its own window through WindowManager. While dragging, onTouchEvent moves that copy and
 * updateDragPosition reports each swap through onItemMoved. scrollRunnable auto-scrolls near the
 * top or bottom edge, and endDrag restores the cell, removes the copy and reports onDragEnd.
 */
package me.ele.youcai.supplier.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class DragSortGridView extends GridView {

    /**
     * 触发移动时的item position
     */
    private int dragPosition;

    /**
     * item ACTION_DOWN时的点对item左上角的偏移
     */
    private int pointOffsetX, pointOffsetY;

    /**
     * 当前位置相对于降落位置的偏移
     */
    private int rawOffsetX, rawOffsetY;

    /**
     * 移动距离
     */
    private int moveX, moveY;

    /**
     * Optional; every callback checks it for null, so dragging works without a listener and just
     * reports nothing.
     */
    private OnDragChangeListener onChangeListener;

    /**
     * Hold time in ms before a press becomes a drag; read on each ACTION_DOWN, so a change via
     * setDragResponseMS applies to the next press.
     */
    private long dragResponseMs = 300;

    /**
     * Set only by longPressRunnable and cleared on up or cancel in onTouchEvent; together with a
     * non-null dragImageView it decides whether onTouchEvent takes over the gesture.
     */
    private boolean isDragging = false;

    // 记录不能拖拽的位置
    private List<Integer> unableDragPositions = new ArrayList<>();
    /**
     * Down point in grid coordinates, kept so longPressRunnable can place the floating copy where
     * the press started.
     */
    private int downX;
    private int downY;
    /**
     * Cell under the last eligible down; it is not cleared after a drag, so the ACTION_MOVE check
     * always tests against the most recent pressed cell.
     */
    private View dragItemView = null;
    /**
     * Subtracted from the floating copy's window y in createDragImage and onDragMove; stays 0 in
     * edit mode.
     */
    private int statusBarHeight;
    /**
     * Copy of the pressed cell's drawing cache, taken on every eligible down whether or not a drag
     * follows.
     */
    private Bitmap dragBitmap;
    private Vibrator vibrator;
    private WindowManager windowManager;
    private WindowManager.LayoutParams dragParams;
    /**
     * Non-null only while the floating copy is attached to the window manager; removeDragImage
     * resets it.
     */
    private ImageView dragImageView;
    /**
     * Both runnables are posted here, so they run on the thread that built the view, in order with
     * touch handling.
     */
    private Handler handler = new Handler();

    // 拖至上方时滚动范围
    private int topScrollBound;
    // 拖至下面时滚动范围
    private int bottomScrollBound;
    // 滚动速度
    private static final int SCROLL_SPEED = 80;

    // 震动效果
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Set before the copy is created; onTouchEvent still ignores the drag until
            // dragImageView is non-null at the end of this run.
            isDragging = true; // 设置可以拖拽
            vibrator.vibrate(50); // 震动一下
            dragItemView.setVisibility(View.INVISIBLE); // 隐藏该item
            createDragImage(dragBitmap, downX, downY); // 创建移动item
        }
    };

    private Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            // Example: grid height 800 gives bounds 200 and 600. At moveY 650, speed is -80 and
            // the task re-posts every 25 ms; at 150 it is +80; between 200 and 600 it stops
            // re-posting. Each tick also re-checks the cell under the finger, so swaps continue
            // while content scrolls under a still finger.
            int speed = 0;
            if (moveY > bottomScrollBound) { // 下方超出范围，向下滚动
                speed = -SCROLL_SPEED;
                handler.postDelayed(scrollRunnable, 25);
            } else if (moveY < topScrollBound) { // 上方超出范围，向上滚动
                speed = SCROLL_SPEED;
                handler.postDelayed(scrollRunnable, 25);
            } else {
                speed = 0;
                handler.removeCallbacks(scrollRunnable);
            }

            updateDragPosition(moveX, moveY);
            // getChildAt counts only visible children, so the adapter position is shifted by the
            // first visible position; the same conversion appears wherever a cell view is looked
            // up.
            View view = getChildAt(dragPosition - getFirstVisiblePosition());
            // Keeps the dragged row at its current top plus speed, so a negative speed moves it up
            // and shows content further down.
            smoothScrollToPositionFromTop(dragPosition, view.getTop() + speed);
        }
    };

    public DragSortGridView(Context context) {
        this(context, null);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragSortGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In layout-editor previews the services and status bar height are skipped and stay null
        // and 0.
        if (!isInEditMode()) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            statusBarHeight = getStatusBarHeight(context);
        }
    }

    /**
     * Uses the top of the activity's visible display frame. If that is 0, it reads the height
     * reflectively from the framework's internal dimen table, and if that throws it prints the
     * trace and returns 0. The context must be an Activity, since it is cast to one.
     */
    private static int getStatusBarHeight(Context context) {
        Rect rectangle = new Rect();
        Window window = ((Activity) context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        if (statusBarHeight == 0) {
            try {
                Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int dimenId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 设置不能拖拽的位置
     */
    public void setUnableDragPosition(int p) {
        // Replaces rather than appends, so at most one position is locked at a time; a locked
        // position can neither start a drag nor be swapped into.
        unableDragPositions.clear();
        unableDragPositions.add(p);
    }

    /**
     * 清除不可拖拽标记，所有位置均可拖拽
     */
    public void clearUnableDragPositions() {
        unableDragPositions.clear();
    }

    public void setOnChangeListener(OnDragChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setDragResponseMS(long dragResponseMs) {
        this.dragResponseMs = dragResponseMs;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every branch still returns super.dispatchTouchEvent, so the grid and its children get
        // the normal event stream while this method only sets up or cancels the pending drag.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                dragPosition = pointToPosition(downX, downY);
                // A press on spacing or empty area maps to no position, so no drag is prepared.
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                // 该item不在不可拖拽列表，相应Item的拖拽事件
                for (int unableDragPosition : unableDragPositions) {
                    if (unableDragPosition == dragPosition) {
                        return super.dispatchTouchEvent(ev);
                    }
                }
                // Scheduled before the snapshot below is taken, but it runs later on the same
                // thread, so dragBitmap is ready by then.
                handler.postDelayed(longPressRunnable, dragResponseMs);
                // 延迟事件
                dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
                // Offset of the finger inside the cell. Example: down at (130, 260) on a cell
                // whose top-left is (100, 200) gives offsets (30, 60), which keep the copy under
                // the finger at the same grip point.
                pointOffsetY = downY - (dragItemView.getTop());
                pointOffsetX = downX - (dragItemView.getLeft());
                // 记录一些X Y的位置，方便后面计算
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                // 设置上下滚动界限
                topScrollBound = getHeight() / 4;
                bottomScrollBound = getHeight() * 3 / 4;
                // 开启绘图缓存
                dragItemView.setDrawingCacheEnabled(true);
                // 获取该绘图缓存
                dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                // 销毁该绘图缓存
                dragItemView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // These locals shadow the moveX/moveY fields, which are written only by
                // onTouchEvent during a drag. Leaving the cell before the hold time cancels the
                // drag; once dragging, removing the callback has no effect.
                if (dragItemView != null && !isInView(dragItemView, moveX, moveY)) {
                    // 移出该控件结束拖拽
                    handler.removeCallbacks(longPressRunnable);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 移除拖拽动作
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(scrollRunnable);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    // 检测是否在View范围内
    private boolean isInView(View v, int x, int y) {
        // Compares against the cell's bounds in grid coordinates; points on the edges count as
        // inside.
        int leftOffset = v.getLeft();
        int topOffset = v.getTop();
        return !(x < leftOffset || x > leftOffset + v.getWidth() || y < topOffset || y > topOffset + v.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While dragging, every event is consumed and none reach GridView, so the grid neither
        // scrolls nor fires item clicks on its own.
        if (isDragging && dragImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    onDragMove(moveX, moveY);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // endDrag runs while dragPosition still names the final slot, before the drag
                    // flag is dropped.
                    endDrag();
                    // 放下拖拽项
                    isDragging = false;
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 获取移动项快照,根据点击Item的坐标创建一个WindowManager
     *
     * @param bitmap
     * @param downX  按下的点X坐标
     * @param downY  按下的点Y坐标
     */
    private void createDragImage(Bitmap bitmap, int downX, int downY) {
        // Top-left gravity makes x and y absolute offsets. The two flags keep the copy from taking
        // focus or touches, so the gesture keeps flowing to this grid.
        dragParams = new WindowManager.LayoutParams();
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 坐标
        dragParams.x = downX - pointOffsetX + rawOffsetX;
        dragParams.y = downY - pointOffsetY + rawOffsetY - statusBarHeight;
        // 透明度
        dragParams.alpha = 0.55f;
        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        windowManager.addView(dragImageView, dragParams);// 添加item快照
    }

    // 从界面上面移动拖动镜像
    private void removeDragImage() {
        // Null check makes a repeat call harmless after the copy is already gone.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    /**
     * 拖动item，在里面实现了item镜像的位置更新，item的相互交换以及GridView的自行滚动
     */
    private void onDragMove(int x, int y) {
        // Same formula as createDragImage, applied to the current finger point so the copy tracks
        // the finger.
        dragParams.x = x - pointOffsetX + rawOffsetX;
        dragParams.y = y - pointOffsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, dragParams); // 更新镜像位置
        // 更新position
        updateDragPosition(x, y);
        // Each move posts another scroll check; the runnable itself decides whether to keep going.
        handler.post(scrollRunnable);
    }

    private void updateDragPosition(int x, int y) {
        // Example: dragging from 2 onto 3 hides cell 3, shows cell 2, calls onItemMoved(2, 3) and
        // sets dragPosition to 3. A locked, unchanged or invalid position does nothing.
        int tempPosition = pointToPosition(x, y);
        for (int p : unableDragPositions) {
            if (p == tempPosition) {
                return;
            }
        }

        if (tempPosition != dragPosition && tempPosition != AdapterView.INVALID_POSITION) {
            // 隐藏将被交换的Item
            getChildAt(tempPosition - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
            // 显示之前交换被隐藏的Item
            getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
            // 响应item交换动作
            if (onChangeListener != null) {
                onChangeListener.onItemMoved(dragPosition, tempPosition);
            }
            // 记录被拖动的Item的新位置
            dragPosition = tempPosition;
        }
    }

    /**
     * Shows the cell at the final dragPosition, which is the slot hidden by the last swap, then
     * reports that position.
     */
    private void endDrag() {
        // 显示被拖动的Item
        getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
        // 移除Item图像镜像
        removeDragImage();
        // 响应完成拖拽回调
        if (onChangeListener != null) {
            onChangeListener.onDragEnd(dragPosition);
        }
    }

    /**
     * 监听拖拽动作的接口
     */
    public interface OnDragChangeListener {
        /**
         * 拖拽中回调
         */
        void onItemMoved(int firstPosition, int secondPosition);

        /**
         * 拖拽结束回调
         */
        void onDragEnd(int endPosition);
    }
}
