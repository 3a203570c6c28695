/*
 * Places downloads in a shallow directory named by a random UUID plus a suffix. The name is made
 * once, kept in shared preferences and cached, so later runs reuse it. openShallowFile prefers the
 * external copy of that directory when write permission is granted and storage is mounted. It
 * falls back to the app-private copy, with the file made readable by all, when external storage is
 * unusable or opening there fails, as far as allowInternal permits. isInShallowDir compares a
 * file's parent only with the private copy.
 */
package me.ele.upgrademanager.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

class ShallowStorage {

	private static final String SHALLOW_DIR_NAME_KEY = "shallow_dir_name";
	private static String shallowDirName;

	public static boolean isInShallowDir(Context context, File file) {
		// A bare name has no parent, so this check keeps getParentFile below from returning null
		// and making the equals call throw.
		if (file.getParent() == null) return false;
		final File shallowDir = getShallowDir(context);
		final File parent = file.getParentFile();
		return parent.equals(shallowDir);
	}

	/**
	 * 打开浅层目录下的文件
	 *
	 * @param path              文件路径，可以带路径，最终会被截短成文件名
	 * @param allowInternal     是否允许使用私有目录(shallow)
	 * @return 文件
	 */
	@SuppressLint("SetWorldReadable") public static DownloadFile openShallowFile(
		Context context,
		String path,
		boolean allowInternal) throws IOException {

		// Only the text after the last '/' is kept: "a/b/app.apk" gives "app.apk", and a path with
		// no '/' is kept whole (sep is -1). A path ending in '/' gives an empty name, which is
		// replaced by a random UUID.
		final int sep = path.lastIndexOf('/');
		String name = path.substring(sep + 1);
		if (name.length() == 0) name = UUID.randomUUID().toString();

		final boolean internalFirst = !canUseExternalStorage(context);
		// Fails at once when external storage is unusable and the caller forbids the private
		// directory.
		if (internalFirst && !allowInternal) {
			throw new IOException("can't use external and internal storage");
		}
		// 优先外部浅层目录，其次内部浅层目录
		File dir = internalFirst ? getShallowDir(context) : getExternalShallowDir(context);

		boolean internal = internalFirst;
		try {
			File file = new File(dir, name);
			// 私有目录分配文件时让其他应用也能读取
			if (internal) {
				// The private file is created first so that its read permission can be widened to
				// all users before it is opened.
				file.createNewFile();
				file.setReadable(true, false);
			}
			return DownloadFile.open(file, "rws", false);
		} catch (IOException e) {
			// 对于外部浅层目录不可用的情况，使用私有浅层目录
			if (internal || !allowInternal) throw e;

			// A single retry in the private directory; an IOException thrown here reaches the
			// caller.
			dir = getShallowDir(context);
			File file = new File(dir, name);
			file.createNewFile();
			file.setReadable(true, false);
			return DownloadFile.open(file, "rws", false);
		}
	}

	/**
	 * 获取浅层目录
	 */
	public static File getShallowDir(Context context) {
		return context.getDir(getShallowDirName(context), Context.MODE_WORLD_READABLE);
	}

	/**
	 * 获取外部存储上的浅层目录
	 */
	public static File getExternalShallowDir(Context context) {
		File result = context.getExternalFilesDir(getShallowDirName(context));
		if (result == null) {
			// 外部私有目录不可用时，退回到外部存储根目录下以包名命名的目录
			File shallowRoot = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
			result = new File(shallowRoot, getShallowDirName(context));
		}
		// A plain file at the path is deleted first, because mkdirs can't create a directory over
		// it.
		if (result.exists() && !result.isDirectory()) {
			result.delete();
		}
		result.mkdirs();
		return result;
	}

	/**
	 * Synchronized so that concurrent first calls agree on one name. The name is cached in the
	 * static field for the life of the process, and apply() writes it to preferences
	 * asynchronously.
	 */
	private static synchronized String getShallowDirName(Context context) {
		if (shallowDirName == null) {
			SharedPreferences preferences = getPrefs(context);
			shallowDirName = preferences.getString(SHALLOW_DIR_NAME_KEY, null);
			if (shallowDirName == null) {
				shallowDirName = UUID.randomUUID().toString() + "_upgrade_manager";
				preferences.edit().putString(SHALLOW_DIR_NAME_KEY, shallowDirName).apply();
			}
		}
		return shallowDirName;
	}

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(context.getPackageName() + "_upgrade_manager", Context.MODE_PRIVATE);
	}

	public static boolean canUseExternalStorage(Context context) {
		// Both conditions must hold: write permission granted and external storage mounted
		// read-write.
		return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
			&& Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Null is skipped and close errors are swallowed.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignore) {
			}
		}
	}

}
