/*
 * Measures its height as the display height in pixels, whatever the parent allows, and measures
 * its width as usual.
 */
package me.ele.youcai.supplier.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 高度固定为屏幕高度的线性布局
 */
public class FullScreenLinearLayout extends LinearLayout {

  public FullScreenLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FullScreenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public FullScreenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Replaces the parent's height spec with an EXACTLY spec. On a display 1920 pixels tall, the
    // layout measures 1920 pixels even under wrap_content or inside a scroll view.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels, MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
