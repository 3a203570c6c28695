package me.ele.youcai.common.lib.image;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import me.ele.youcai.common.AppResources;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ViewUtils;

public class ImageHelper {

    private static class Holder {
        private static final ImageHelper INSTANCE = new ImageHelper();
    }

    /**
     * These are static and set only by init; until then they are 0.
     */
    private static int thumbSize;
    private static int middleSize;
    private static int largeSize;
    private static int screenWidth;

    private ImageHelper() {

    }

    /**
     * Example: on a screen 1080 pixels wide, integer division gives thumb 1080/7 = 154, middle 270
     * and large 540.
     */
    public static ImageHelper init(Context context) {
        ImageLoaderHelper.getImageLoader(context.getApplicationContext());
        screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        thumbSize = screenWidth / 7;
        middleSize = screenWidth / 4;
        largeSize = screenWidth / 2;
        return Holder.INSTANCE;
    }


    /**
     * Example: 154 by 154 gives ?x-oss-process=image/resize,m_lfit,w_154,h_154/quality,q_75. The
     * suffix begins with ?, so the URL is expected to have no query string yet.
     */
    private static final String URL_RESIZE_FORMAT = "?x-oss-process=image/resize,m_lfit,w_%1$d,h_%2$d/quality,q_75";

    private String buildResizeSuffix(int width, int height) {
        return String.format(URL_RESIZE_FORMAT, width, height);
    }

    public void displayThumb(ImageView imageView, String url) {
        displayThumb(imageView, url, AppResources.ColorIds.white);
    }

    public void displayMiddle(ImageView imageView, String url) {
        displayMiddle(imageView, url, AppResources.ColorIds.white);
    }

    public void displayLarge(ImageView imageView, String url) {
        displayLarge(imageView, url, AppResources.ColorIds.white);
    }


    public void displayThumb(ImageView imageView, String url, int placeHolderColorId) {
        loadUrl(imageView, url, placeHolderColorId, thumbSize, thumbSize);
    }

    public void displayMiddle(ImageView imageView, String url, int placeHolderColorId) {
        loadUrl(imageView, url, placeHolderColorId, middleSize, middleSize);
    }

    public void displayLarge(ImageView imageView, String url, int placeHolderColorId) {
        loadUrl(imageView, url, placeHolderColorId, largeSize, largeSize);
    }

    public void displayResized(ImageView imageView, String url, int widthAndHeight, int placeHolderColorId) {
        displayWithSize(imageView, url, widthAndHeight, widthAndHeight, placeHolderColorId);
    }

    /**
     * widthDp and heightDp are in dp and are converted to pixels here, while the preset sizes are
     * already in pixels.
     */
    public void displayWithSize(ImageView imageView, String url, int widthDp, int heightDp, int placeHolderColorId) {
        loadUrl(imageView, url, placeHolderColorId, ViewUtils.dp2px(imageView.getContext(), widthDp), ViewUtils.dp2px(imageView.getContext(), heightDp));
    }

    public void displayFullWidth(ImageView imageView, String url, int placeHolderColorId) {
        // Both dimensions are the screen width, so the requested box is square.
        loadUrl(imageView, url, placeHolderColorId, screenWidth, screenWidth);
    }


    private void loadUrl(ImageView imageView, String url, int placeHolderColorId, int width, int height) {
        // Local paths get only the scheme prefix and no resize suffix; width and height still go
        // to the loader as the target decode size.
        if (StringUtils.isNotEmpty(url) && url.startsWith("/")) {
            ImageLoaderHelper.displayImage(imageView, "file://" + url, placeHolderColorId, width, height);
        } else {
            ImageLoaderHelper.displayImage(imageView, url + buildResizeSuffix(width, height), placeHolderColorId, width, height);
        }
    }


    public void removeAllFromCache(List<String> urls) {
        // Null entries are skipped by removeFromCache, but a null list throws.
        for (String url : urls) {
            removeFromCache(url);
        }
    }

    public void removeFromCache(String url) {
        if (url != null) {
            ImageLoaderHelper.removeFromCaches(StringUtils.isNotEmpty(url) && url.startsWith("/") ? "file://" + url : url);
        }
    }
}
