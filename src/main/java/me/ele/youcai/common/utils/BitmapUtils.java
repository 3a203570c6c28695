/*
 * Makes rounded or circular copies of bitmaps, builds solid rounded-rectangle and oval drawables
 * from a color, and converts bitmaps to and from compressed bytes and streams. Every rounding path
 * ends in roundCorners. The resource and drawable variants only decode or unwrap a bitmap first,
 * then wrap the result back into a BitmapDrawable. roundCorners paints an opaque rounded mask on a
 * fresh ARGB_8888 canvas and draws the source through it. Color strings for the rounded-rectangle
 * drawable go through parseRgbColor.
 */
package me.ele.youcai.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {

    public static final int PERCENT_25 = 25;
    public static final int PERCENT_50 = 50;
    public static final int PERCENT_75 = 75;
    public static final int PERCENT_100 = 100;

    private BitmapUtils() {
    }

    public static Bitmap getRoundedBitmapFromResource(Resources resources, int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, id);
        return toCircleBitmap(bitmap);
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        // The radius is half the width, so only a square bitmap comes out as a full circle; for
        // example, a 100x100 bitmap gets radius 50.
        return roundCorners(bitmap, bitmap.getWidth() / 2);
    }

    public static Bitmap roundCorners(Bitmap bitmap, int pixels) {
        // The result is a new bitmap of the same size. The input bitmap is only read, never
        // modified.
        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        // Only the mask's alpha matters here. SRC_IN later keeps source pixels where the mask is
        // opaque, so this gray never shows in the result.
        int color = 0xff424242;

        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent, so everything outside the rounded shape
        // stays see-through in the result.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // SRC_IN keeps the source bitmap only where the rounded mask was drawn. This must come
        // after the mask is drawn; otherwise there is nothing to clip against.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundedBitmap;
    }

    /**
     * 创建圆角矩形背景
     *
     * @param px 圆角像素
     * @param c  颜色
     */
    public static Drawable createRoundRectDrawable(int px, String c) {
        // RoundRectShape takes eight outer radii, as x/y pairs for the four corners, so repeating
        // px gives every corner the same circular radius. The null inset and inner radii make the
        // shape solid.
        float[] f = {px, px, px, px, px, px, px, px};
        RoundRectShape roundRectShape = new RoundRectShape(f, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(parseRgbColor(c));
        return shapeDrawable;
    }

    /**
     * 创建圆角矩形背景
     *
     * @param px 圆角像素
     * @param c  颜色
     */
    public static Drawable createRoundRectDrawable(int px, int c) {
        float[] f = {px, px, px, px, px, px, px, px};
        RoundRectShape roundRectShape = new RoundRectShape(f, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // Builds the same shape as the string overload, but the int color is used as given,
        // including its alpha.
        shapeDrawable.getPaint().setColor(c);
        return shapeDrawable;
    }

    /**
     * 创建圆形drawable
     *
     * @param c 填充颜色
     */
    public static Drawable createCircleDrawable(int c) {
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
        shapeDrawable.getPaint().setColor(c);
        return shapeDrawable;
    }

    /**
     * Expects an "r,g,b" string and trims each part, so " 255, 128 ,0" gives Color.rgb(255, 128,
     * 0) with full alpha. Fewer than three parts, a non-number, or any other exception falls back
     * to the system darker_gray color. Parts after the third are ignored.
     */
    public static int parseRgbColor(String color) {
        String[] array = color.split(",");
        int c;
        try {
            c = Color.rgb(Integer.parseInt(array[0].trim()),
                    Integer.parseInt(array[1].trim()),
                    Integer.parseInt(array[2].trim()));
        } catch (Exception e) {
            c = Resources.getSystem().getColor(android.R.color.darker_gray);
        }
        return c;
    }

    public static BitmapDrawable roundCornersDrawable(Resources resources, BitmapDrawable bitmapDrawable, int radius) {
        Bitmap bitmap = bitmapDrawable.getBitmap();
        return new BitmapDrawable(resources, roundCorners(bitmap, radius));
    }

    public static BitmapDrawable roundCornersDrawable(Resources resources, Bitmap bitmap, int radius) {
        return new BitmapDrawable(resources, roundCorners(bitmap, radius));
    }

    /**
     * A null bitmap gives null instead of throwing. Otherwise the whole compressed image is held
     * in memory behind the returned stream.
     */
    public static InputStream compressToStream(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        } else {
            byte[] data = compressToBytes(bitmap, format, quality);
            return new ByteArrayInputStream(data);
        }
    }

    public static Bitmap decodeBitmap(byte[] data) {
        // An empty array returns null without decoding. BitmapFactory also returns null for bytes
        // it cannot decode.
        return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Drawable createDrawableFromBytes(byte[] data) {
        return Drawable.createFromStream(new ByteArrayInputStream(data), null);
    }

    /**
     * Reading the bytes after closeQuietly works because closing a ByteArrayOutputStream leaves
     * its buffer intact. A flush failure is only printed, and the bytes written so far are still
     * returned.
     */
    public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, baos);
        try {
            baos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(baos);
        }
        return baos.toByteArray();
    }

    public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality, long limit) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, baos);
        try {
            baos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(baos);
        }
        return baos.toByteArray();
    }

    /**
     * The caller's stream is flushed and closed here, so the caller cannot write to it after this
     * returns.
     */
    public static void compressToOutputStream(Bitmap bitmap, Bitmap.CompressFormat format, int quality, OutputStream os) {
        bitmap.compress(format, quality, os);
        try {
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(os);
        }
    }


}
