/*
 * Builds MediaBean lists from two sources: the MediaStore audio table and the files in the
 * changed-voice library folder. When nothing can be read, both return an empty list rather than
 * null.
 */
package com.eldarix.voice.utils;

import android.database.Cursor;
import android.provider.MediaStore;

import com.eldarix.voice.App;
import com.eldarix.voice.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaLibUtils {

    /**
     * The device's music from MediaStore (update time in seconds).
     */
    public static List<MediaBean> getAllMusicData() {
        List<MediaBean> list = new ArrayList<>();
        // Columns are read back by position, so this projection order (DATA, TITLE, DURATION,
        // SIZE, DATE_MODIFIED) must match the getters below.
        Cursor cursor = App.getIntance().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_MODIFIED},
                null, null, null);
        // query may return null; a cursor with no rows also yields an empty list.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            list.add(new MediaBean(cursor.getString(0), cursor.getString(1), cursor.getInt(2),
                    cursor.getLong(3), cursor.getLong(4)));
        }
        cursor.close();
        return list;
    }

    /**
     * The files in the library of changed voices (update time in seconds, as DataViewModel sorts it; duration not read).
     */
    public static List<MediaBean> getLibMusicData() {
        List<MediaBean> list = new ArrayList<>();
        File[] files = new File(AppFileUtil.getMusicLibPath()).listFiles();
        // listFiles gives null when the folder cannot be listed.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            // lastModified is in milliseconds, so dividing by 1000 matches MediaStore's seconds,
            // e.g. 1700000000123 becomes 1700000000.
            list.add(new MediaBean(file.getAbsolutePath(), file.getName(), 0, file.length(), file.lastModified() / 1000));
        }
        return list;
    }
}
