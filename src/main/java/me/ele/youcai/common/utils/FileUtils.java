/*
 * Filesystem helpers for an Android app. They pick a storage directory, resolve paths inside a
 * directory while creating missing parents, read whole files, write bytes through a temporary file
 * that is renamed to the target, zip a file or folder tree, and measure free space and folder
 * sizes. Most writes flow writeString, writeStream or writeChunksToFile → writeBytes →
 * getFileInDir → prepareFile → writeBytesAtomic. Streams are closed through
 * StreamUtils.closeQuietly, so close failures never surface. The class holds no state besides
 * constants.
 */
package me.ele.youcai.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    private static final String ENCODING = "UTF-8";
    private static final String TEMP_SUFFIX = ".tmp";
    private FileUtils() {
    }

    private static final String READ_ENCODING = "UTF-8";

    private static final String WRITE_ENCODING = "UTF-8";

    private static final int BUFFER_SIZE = 1024;

    /**
     * 优先选用外部存储空间，没有外部存储空间的情况选用内部存储空间
     */
    public static File getStorageDir(Context context) {
        // When external storage is not mounted, this falls back to the app's internal files
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return getExternalAppDir(context);
        } else {
            return context.getFilesDir();
        }
    }

    /**
     * Builds <external root>/Android/data/<package name> by hand and creates it if missing.
     * Returns null when external storage is not mounted.
     */
    public static File getExternalAppDir(Context context) {
        File app_dir = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            app_dir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Android" + File.separator + "data"
                    + File.separator + context.getPackageName());
            if (!app_dir.exists())  {
                app_dir.mkdirs();
            } else if (app_dir.isFile()) {
                app_dir.delete();
                app_dir.mkdirs();
            }
        }
        return app_dir;
    }

    /**
     * @param fileName File name, without directory, e.g. "my-file.txt"
     * @return File object with the given directory prepended to its path, e.g.
     * "dir/my-file.txt"
     */
    public static File getFileInDir(String fileName, String dirPath) {
        // Adds a separator only when it is missing, so "dir" and "dir/" both give
        // "dir/my-file.txt". The result can be null, through prepareFile.
        if (!dirPath.endsWith(File.separator))
            dirPath = dirPath + File.separator;
        return prepareFile(dirPath + fileName);
    }

    public static File getFileInDir(String fileName, File dir) {
        if (dir.getPath().endsWith(File.separator)) {
            return prepareFile(dir.getPath() + fileName);
        } else {
            return prepareFile(dir.getPath() + File.separator + fileName);
        }
    }

    /**
     * 确保文件能够写入，其实就是确保其父目录存在。如果目录不存在则创建目录
     *
     * @param filePath File path
     * @return File object
     */
    public static File prepareFile(String filePath) {
        // Creates the parent directories as a side effect. Returns null only when the parent is
        // missing and mkdirs fails. The file itself is never created here.
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return file;
    }

    public static boolean deleteRecursively(String path) {
        return deleteRecursively(new File(path));
    }

    /**
     * Deletes file or directory.
     */
    public static boolean deleteRecursively(File f) {
        // Deletes children depth first, before the directory itself, because File.delete refuses a
        // non-empty directory. Only the final delete decides the result: a child that fails to
        // delete leaves the directory non-empty, so false is returned. A path that does not exist
        // also returns false.
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] children = f.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteRecursively(child);
                    }
                }
            } else {
                return f.delete();
            }
        }
        return f.delete();
    }

    public static File writeChunksToFile(List<byte[]> chunks, String fileName, String dirPath) throws IOException {
        // All chunks are joined in memory first, so the file is written in one pass.
        byte[] data = concatBytes(chunks);
        return writeBytes(data, fileName, dirPath);
    }

    public static String readTextFile(File file) throws IOException {
        BufferedReader stream = null;
        StringBuilder sb = new StringBuilder();
        try {
            stream = new BufferedReader(new InputStreamReader(new FileInputStream(file), READ_ENCODING));
            String line;
            while ((line = stream.readLine()) != null) {
                // readLine strips line terminators and nothing adds them back, so a file
                // containing "a\nb" reads as "ab".
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException ex) {
            throw ex;
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    public static String readTextFile(String filePath) throws IOException {
        // Going through prepareFile creates the parent directories of a path that does not exist
        // yet, even though this method only reads.
        File file = prepareFile(filePath);
        return readTextFile(file);
    }

    public static byte[] readFileBytes(String filePath) throws FileNotFoundException {
        try {
            return StreamUtils.readBytes(new FileInputStream(prepareFile(filePath)));
        } catch (FileNotFoundException e) {
            throw e;
        }
    }

    /**
     * 连接多个字节数组
     *
     * @param chunks List of byte[]
     * @return Bytes of all chunks glued in order
     */
    public static byte[] concatBytes(List<byte[]> chunks) {
        // The first pass sizes the result exactly, and the second copies the chunks in list order;
        // for example, chunks [1,2] and [3] give [1,2,3]. An empty list gives an empty array.
        int resultSize = 0;
        for (byte[] chunk : chunks) {
            resultSize += chunk.length;
        }
        byte[] all = new byte[resultSize];
        int index = 0;
        for (int i = 0, size = chunks.size(); i < size; i++) {
            byte[] chunk = chunks.get(i);
            for (int j = 0; j < chunk.length; j++) {
                all[index++] = chunk[j];
            }
        }
        return all;
    }

    public static File writeBytes(byte[] data, String fileName, String dirPath) throws IOException {
        File file = getFileInDir(fileName, dirPath);
        return writeBytesAtomic(data, file);
    }

    public static File writeBytesAtomic(byte[] data, File file) throws IOException {
        //先写临时文件,再重命名文件
        String crcFileName = file.getName();
        String suffix = stripBuildPrefix(crcFileName);
        String tempName = crcFileName.replace(suffix, TEMP_SUFFIX);
        File tempFile = getFileInDir(tempName, file.getParent());
        //若原文件存在直接删除，并删除临时文件
        if (file.exists())
            file.delete();
        if (tempFile.exists()) {
            tempFile.delete();
        }

        FileOutputStream fos = null;
        try {
            // The data goes to the temporary file in the target's directory, and that file is then
            // renamed to the target. The old target has already been deleted at this point.
            fos = new FileOutputStream(tempFile);
            fos.write(data);
            tempFile.renameTo(file);
        } catch (IOException e) {
            throw e;
        } finally {
            StreamUtils.closeQuietly(fos);
        }
        // Returns the target path whether or not renameTo succeeded. An IOException from opening
        // or writing propagates after the stream is closed in finally.
        return file;
    }

    public static File writeStream(InputStream inputStream, String fileName, String dirPath) throws IOException {
        // The whole stream is read into memory before anything is written.
        byte[] data = StreamUtils.readBytes(inputStream);
        return writeBytes(data, fileName, dirPath);
    }

    public static File writeStream(InputStream inputStream, File file) throws IOException {
        byte[] data = StreamUtils.readBytes(inputStream);
        return writeBytesAtomic(data, file);
    }

    public static File writeString(String string, String fileName, String dirPath) throws IOException {
        // The string is encoded as UTF-8 before it is written.
        return writeBytes(string.getBytes(WRITE_ENCODING), fileName, dirPath);
    }

    /**
     * Returns the part of the string from the last occurrence of the fixed prefix onward. If the
     * prefix does not occur, the string is returned unchanged.
     */
    public static String stripBuildPrefix(String absolutePath) {
        String pathPrefix = "build/intermediates/exploded-aar/com.android.support/appcompat-v7/21.0.2/res";
        int index = absolutePath.lastIndexOf(pathPrefix);
        if (index < 0) {
            return absolutePath;
        }
        return absolutePath.substring(index, absolutePath.length());
    }

    /**
     * 获得sd卡路径
     */
    public static String getSdcardPath() {
        // Throws an unchecked RuntimeException, rather than returning null, when no card is
        // mounted. Check isSdcardMounted first to avoid it.
        if (isSdcardMounted()) {
            return Environment.getExternalStorageDirectory() + File.separator;
        } else {
            throw new RuntimeException("no sdcard");
        }
    }

    /**
     * 判断sd卡是否存在
     */
    public static boolean isSdcardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取sd卡可用空间大小,如果返回-1,说明没有安装sd卡
     */
    public static long getSdcardAvailableSize() {
        // Available bytes equal free blocks times block size, computed in long; for example, 1000
        // blocks of 4096 bytes give 4,096,000. A result of -1 means nothing is mounted.
        long blockSize = -1;
        if (isSdcardMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize1 = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            blockSize = availableBlocks * blockSize1;
        }
        return blockSize;
    }


    public interface ProgressCallback {
        void onProgress(int progress);
    }

    /**
     * Puts the lowercase hex CRC32 of the whole given string's UTF-8 bytes in front of the base
     * name, so "a/x.png" and "b/x.png" get different names. Long.toHexString does not zero-pad, so
     * the prefix can be shorter than eight characters.
     */
    public static String getCrcFileName(String fileName) {
        String baseName = getBaseName(fileName);
        try {
            if (baseName != null) {
                CRC32 crc32 = new CRC32();
                crc32.update(fileName.getBytes(ENCODING));
                final String strCRC = Long.toHexString(crc32.getValue());
                baseName = strCRC + "_" + baseName;
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return baseName;
    }

    public static String getBaseName(String fileName) {
        File file = new File(fileName);
        return file.getName();
    }

    /**
     * zip文件打包
     *
     * @param files       打包文件
     * @param destination 生成zip文件路径
     * @throws IOException 打包失败
     */
    public static void zipFile(File files, File destination) throws IOException {
        // If the source does not exist, nothing is written and the destination is not created.
        // Entry names are relative to the source's parent, so zipping /data/logs gives entries
        // such as "logs/a.txt".
        if (files.exists()) {
            ZipOutputStream fos = null;
            try {
                fos = new ZipOutputStream(new FileOutputStream(destination));
                fos.setMethod(ZipOutputStream.DEFLATED);
                fos.setLevel(Deflater.BEST_COMPRESSION);
                addToZip(files, fos, files.getAbsoluteFile().getParent());
            } finally {
                StreamUtils.closeQuietly(fos);
            }
        }
    }

    private static void addToZip(File file, ZipOutputStream zOut, String path) throws IOException {
        if (file.exists()) {
            BufferedInputStream bis = null;
            if (!file.isDirectory()) {
                // Drops the base path and its separator from the name. Only files get entries, so
                // empty directories do not appear in the archive.
                ZipEntry zipEntry = new ZipEntry(file.getAbsolutePath().substring(path.length() + 1));
                // Only the uncompressed size is set up front. With DEFLATED entries,
                // ZipOutputStream fills in the compressed size and CRC when the entry is closed.
                zipEntry.setSize(file.length());

                zOut.putNextEntry(zipEntry);

                bis = new BufferedInputStream(new FileInputStream(file));
                try {
                    int length = 0;
                    byte[] bytes = new byte[BUFFER_SIZE];
                    // Copies in blocks of BUFFER_SIZE bytes until read returns -1.
                    while ((length = bis.read(bytes, 0, BUFFER_SIZE)) != -1) {
                        zOut.write(bytes, 0, length);
                    }
                } finally {
                    StreamUtils.closeQuietly(bis);
                }
            } else {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File childFile : children) {
                        addToZip(childFile, zOut, path);
                    }
                }
            }
            StreamUtils.closeQuietly(bis);
        }
    }

    public static void renameFile(File file, String newName) {
        // The new file stays in the same parent directory. The rename result is discarded.
        File newFile = new File(file.getParent() + File.separator + newName);
        file.renameTo(newFile);
    }

    /**
     * 使用递归计算文件夹的大小
     */
    public static long getFolderSize(final File file) {
        long size = 0;
        if (file.exists()) {
            if (!file.isDirectory()) {
                size = file.length();
            } else {
                File[] fileList = file.listFiles();
                // An empty directory, or one that cannot be listed, counts as 0. Only file lengths
                // are summed; directories themselves add nothing.
                if (null == fileList || fileList.length == 0) {
                    return size;
                }
                for (int i = 0; i < fileList.length; i++) {
                    File f = fileList[i];
                    if (f.isDirectory())
                        size += getFolderSize(f);
                    else
                        size += f.length();
                }
            }
        }
        return size;
    }
}
