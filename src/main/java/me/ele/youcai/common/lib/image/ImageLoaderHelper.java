/*
 * Wraps one static Universal Image Loader instance. getImageLoader builds and initializes it once
 * with memory and disk caching and white placeholders. The other helpers load, display, save and
 * evict images through it. All of them except getDiskCacheDir call checkInitialized first, so
 * getImageLoader must have run already, as ImageHelper.init does.
 */
package me.ele.youcai.common.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderHelper {
    private static final boolean CACHE_IN_MEMORY = true;
    private static final boolean CACHE_ON_DISK = true;

    private static ImageLoader imageLoader;

    /**
     * Later calls return the existing loader and ignore the context they pass.
     */
    public static ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(CACHE_IN_MEMORY)
                    .cacheOnDisk(CACHE_ON_DISK)
                    .showImageOnLoading(android.R.color.white)
                    .showImageForEmptyUri(android.R.color.white)
                    .showImageOnFail(android.R.color.white)
                    .build();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .imageDownloader(new BaseImageDownloader(context) {
                        @Override
                        protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
                            return imageUri.startsWith("android.resource://") ?
                                    context.getContentResolver().openInputStream(Uri.parse(imageUri)) :
                                    super.getStreamFromOtherSource(imageUri, extra);
                        }
                    })
                    .build();
            // ImageLoader.getInstance is a library-wide singleton, so this configuration applies
            // to every user of ImageLoader in the process.
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        }
        return imageLoader;
    }


    static void loadImage(String url, ImageLoadingListener imageLoadingListener) {
        checkInitialized();
        imageLoader.loadImage(url, imageLoadingListener);
    }

    static void displayImage(ImageView imageView, String url, int defaultImageRes, int width, int height) {
        checkInitialized();
        // The options are rebuilt on each call so each display can use its own placeholder in
        // place of the defaults set in getImageLoader.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(CACHE_IN_MEMORY)
                .cacheOnDisk(CACHE_ON_DISK)
                .showImageOnLoading(defaultImageRes)
                .showImageForEmptyUri(defaultImageRes)
                .showImageOnFail(defaultImageRes)
                .build();
        // This size is passed to the loader as the target size to decode toward.
        ImageSize imageSize = new ImageSize(width, height);
        try {
            // Exceptions thrown by this call are printed, not rethrown.
            imageLoader.displayImage(url, new ImageViewAware(imageView), options, imageSize, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static void saveToDiskCache(String url, Bitmap bitmap) {
        checkInitialized();
        try {
            // Entries for the URL are evicted from both caches first, so the memory cache cannot
            // keep serving the old bitmap after the disk copy is replaced.
            removeFromCaches(url);
            imageLoader.getDiskCache().save(url, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static void removeFromCaches(String url) {
        checkInitialized();
        // The entry is evicted under the exact key given, so callers must pass the same string
        // that was used to load it.
        DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache());
        MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());
    }

    static File getDiskCacheDir() {
        // This method skips checkInitialized, so calling it before initialization throws
        // NullPointerException.
        return imageLoader.getDiskCache().getDirectory();
    }


    static void checkInitialized() {
        // Throws instead of initializing on demand because no Context is available here.
        if (imageLoader == null) {
            throw new IllegalStateException("Please init ImageLoaderUtil.init(Context context) in Application");
        }
    }

}
