/*
 * Measures and empties cache directories. getDirSize adds up file lengths recursively,
 * getFormatSize turns a byte count into a short string with two decimals, and
 * cleanApplicationDataNoSP empties the internal and external cache dirs plus any extra paths
 * given. The top-level directories themselves are kept, and only paths passed in or returned as
 * cache dirs are touched.
 */
package com.zensatix.education.app.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小和清理（不动 SharedPreferences 和数据库）
 */
public class CacheClear {

    public static long getDirSize(File dir) {
        // A null or missing path counts as 0, and a plain file counts as its own length.
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable directory, which then adds 0.
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * 例如 512 → "512B"，1536 → "1.50KB"，3145728 → "3.00MB"
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Example: 1048575 bytes divides once to about 1023.999, stays in KB and rounds to
        // "1024.00KB". Past TB the value stays in TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            // Bytes are truncated to a whole number, so 0.5 gives "0B".
            return (long) size + units[0];
        }
        // new BigDecimal(double) takes the exact binary value, and HALF_UP rounds it to two
        // places.
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    /**
     * 清除内部缓存、外部缓存和给出的目录里的文件，目录本身保留
     */
    public static void cleanApplicationDataNoSP(Context context, String... filePaths) {
        deleteContents(context.getCacheDir());
        // Either dir may be null, for example with no external storage; deleteContents skips null.
        deleteContents(context.getExternalCacheDir());
        if (filePaths != null) {
            for (String path : filePaths) {
                if (path != null) {
                    deleteContents(new File(path));
                }
            }
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are removed first, because File.delete only removes an empty directory; any
            // file that cannot be deleted stays, and no error is raised.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
