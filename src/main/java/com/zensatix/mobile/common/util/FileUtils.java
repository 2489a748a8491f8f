package com.zensatix.mobile.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Creates the folder and any missing parent folders.
     */
    public static void initFilePath(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Appends UTF-8 text to the end of the file, creating it when missing.
     */
    public static void WriteStringAppendToFileMethod1(String path, String text) throws IOException {
        write(path, text, "UTF-8", true);
    }

    /**
     * Writes the text in the given charset, replacing any earlier content.
     */
    public static void saveStrToFile(String path, String text, String charset) throws IOException {
        write(path, text, charset, false);
    }

    private static void write(String path, String text, String charset, boolean append) throws IOException {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            initFilePath(parent.getPath());
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path, append), charset)) {
            writer.write(text);
        }
    }

    /**
     * The files and folders in dir, or null when dir is not a folder.
     */
    public static File[] getFiles(String dir) {
        return new File(dir).listFiles();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
