package com.lorridor.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * The app's own folder on external storage, or in internal storage when that is missing.
     */
    public static String getRootPath(Context context) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is not available.
        if (root == null) {
            root = context.getFilesDir();
        }
        if (!root.exists()) {
            // Created here so callers can write into it directly.
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }

    /**
     * Fresco's main disk cache folder (its default: cache dir + "image_cache").
     */
    public static File getImageCacheFile(Context context) {
        // Only builds the path. The folder may not exist yet.
        return new File(context.getApplicationContext().getCacheDir(), "image_cache");
    }

    /**
     * Total size of a file or folder as text, e.g. "12.5M".
     */
    public static String getAutoFilesSize(File file) {
        long size = getSize(file);
        DecimalFormat df = new DecimalFormat("#.#");
        // For example, 1536 gives "1.5K", 12800000 gives "12.2M", and exactly 1024 gives "1K".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    private static long getSize(File file) {
        // A null or missing file counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the folder cannot be read, and such a folder counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes the folder with everything in it; true when nothing is left.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Child results are not checked here. If anything is left, the final delete of
                    // dir fails and the method returns false.
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
