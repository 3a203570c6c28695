package me.ele.youcai.supplier.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具类
 */
public class BitmapCompressor {

    /**
     * 对图片文件进行压缩
     */
    public static byte[] compressFile(String filePath, float maxWidth, float maxHeight, int fileSize) {
        // The first decode reads only the bounds, which gives the size without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int size = 1;
        // Only the longer side is checked; a square image is checked by its width. Example:
        // 2000x1000 with maxWidth 720 gives 2000/720 = 2.77, cast to 2. The decoder may round this
        // down to a power of two.
        if (w >= h && w > maxWidth) {
            size = (int) (options.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {
            size = (int) (options.outHeight / maxHeight);
        }
        if (size <= 0) {
            size = 1;
        }
        options.inSampleSize = size;

        // 按比例进行缩放的图片
        Bitmap scaleBitmap = BitmapFactory.decodeFile(filePath, options);
        return compressBitmap(scaleBitmap, fileSize);
    }

    /**
     * 对图片进行压缩
     */
    public static byte[] compressBitmap(Bitmap scaleBitmap, int fileSize) {
        // If the first encode at quality 100 already fits in fileSize, it is returned unchanged.
        int bitmapQuality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        scaleBitmap.compress(Bitmap.CompressFormat.JPEG, bitmapQuality, baos);
        while (baos.toByteArray().length > fileSize) {
            baos.reset();
            scaleBitmap.compress(Bitmap.CompressFormat.JPEG, bitmapQuality, baos);
            bitmapQuality -= 20;
        }
        byte[] bytes = baos.toByteArray();
        return bytes;
    }
}
