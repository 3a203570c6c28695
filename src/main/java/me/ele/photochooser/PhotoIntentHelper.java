package me.ele.photochooser;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Intents for the device's camera and gallery, and the cache folder that holds the chosen photos
 * as local files until clearPhotoCache.
 */
public class PhotoIntentHelper {

    private static final String CACHE_DIR_NAME = "photochooser";
    private static final String AUTHORITY_SUFFIX = ".photochooser.fileprovider";

    private PhotoIntentHelper() {
    }

    /**
     * The "photochooser" folder of the app's cache; other apps reach its files through the
     * FileProvider.
     */
    static File getPhotoCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A new empty file with a unique name, so photos taken or copied in a row never overwrite each
     * other.
     */
    static File createPhotoFile(Context context) throws IOException {
        return File.createTempFile("IMG_", ".jpg", getPhotoCacheDir(context));
    }

    /**
     * A content uri for a file of the cache folder, served by the app's FileProvider (authority
     * "<package>.photochooser.fileprovider"), so other apps may write and read it.
     */
    static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }

    static Intent createCameraIntent(Context context, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(context, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    static Intent createGalleryIntent(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return intent;
    }

    static Intent createCropIntent(Context context, File source, File output) {
        Uri outputUri = getUriForFile(context, output);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUriForFile(context, source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The output uri rides in the clip data too, so the write grant covers it.
        intent.setClipData(ClipData.newRawUri("", outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Copies the picked image into the cache folder and returns the copy's path, or null when it
     * cannot be read.
     */
    static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File file = createPhotoFile(context);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Deletes every photo the chooser has taken or copied.
     */
    public static void clearPhotoCache(Context context) {
        File[] files = getPhotoCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
