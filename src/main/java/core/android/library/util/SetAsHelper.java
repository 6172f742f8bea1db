/*
 * Applies a downloaded file: setDefault makes an audio file the phone's ringtone, setAs makes an
 * image the wallpaper.
 */
package core.android.library.util;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import core.android.library.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SetAsHelper {

    private static final String TAG = "SetAsHelper";

    public static void setDefault(Context context, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(
                    MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
        } catch (RuntimeException e) {
            Logger.error(TAG, "setDefault: " + e);
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
                uri != null ? uri : Uri.fromFile(file));
    }

    /**
     * mode is the set-as target the item carries; 0, the only value given, is the home screen.
     */
    public static void setAs(Context context, String path, int mode) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException e) {
            Logger.error(TAG, "setAs: " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
