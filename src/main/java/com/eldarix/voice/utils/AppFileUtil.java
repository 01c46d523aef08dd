package com.eldarix.voice.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.eldarix.voice.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folders (each path ends in a separator) and small file helpers.
 */
public class AppFileUtil {

    /**
     * Cached clips and recordings.
     */
    public static String getAppCacheSpacePath() {
        return dir(App.getIntance().getCacheDir()) + File.separator;
    }

    /**
     * The app's own files on external storage.
     */
    public static String getWorkPath() {
        return dir(App.getIntance().getExternalFilesDir(null)) + File.separator;
    }

    /**
     * The library of changed voices.
     */
    public static String getMusicLibPath() {
        return dir(App.getIntance().getExternalFilesDir(Environment.DIRECTORY_MUSIC)) + File.separator;
    }

    private static String dir(File file) {
        file.mkdirs();
        return file.getAbsolutePath();
    }

    /**
     * Tells the media scanner that the file was added, changed or deleted.
     */
    public static void mediaScanner(String path) {
        App.getIntance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static void writeBufferToFile(byte[] buffer, String path, boolean append) {
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
