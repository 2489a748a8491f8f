/*
 * Prepares share thumbnails. getZoomImage shrinks a bitmap in steps until its JPEG encoding at
 * quality 100, measured by jpegSizeKb, fits a limit in KB. saveCurrentImage writes a bitmap as a
 * JPEG into the app's cache directory and returns its path.
 */
package com.zensatix.education.app.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.zensatix.education.app.MainApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享缩略图的缩放和保存
 */
public class BitmapUtils {

    /**
     * 按比例缩小，直到 JPEG(质量100) 不大于 maxSize KB
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double maxSize) {
        if (bitmap == null) {
            return null;
        }
        // If the first encoding already fits, the bitmap passed in is returned unchanged.
        Bitmap result = bitmap;
        double size = jpegSizeKb(result);
        // Stops when the size fits or when either side reaches 1 pixel, so an unreachable limit
        // cannot loop forever.
        while (size > maxSize && result.getWidth() > 1 && result.getHeight() > 1) {
            // 面积和大小大致成正比，边长按平方根缩小
            double ratio = Math.max(Math.sqrt(maxSize / size), 0.1);
            Matrix matrix = new Matrix();
            matrix.postScale((float) ratio, (float) ratio);
            // Each pass scales the previous result, not the original, so the ratios compound; true
            // turns on filtering for a smoother downscale.
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            size = jpegSizeKb(result);
        }
        return result;
    }

    private static double jpegSizeKb(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Bytes to KB as a fraction, so 1536 bytes gives 1.5.
        return out.size() / 1024.0;
    }

    /**
     * 保存到应用的缓存目录（优先外部缓存），返回文件路径，失败返回 null
     */
    public static String saveCurrentImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // External cache is null when shared storage is unavailable, so the internal cache dir is
        // used instead.
        File dir = MainApplication.getApplication().getExternalCacheDir();
        if (dir == null) {
            dir = MainApplication.getApplication().getCacheDir();
        }
        // The millisecond timestamp gives each save its own file name.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on both paths; any IOException yields null.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
