/*
 * Builds an android.os.Message from Message.obtain, setting what and using the DownloadInfo as
 * obj.
 */
package core.android.library.download.task;

import android.os.Message;

import core.android.library.download.model.DownloadInfo;

public class DownloadMessageFactory {

    public static Message obtainMessage(int what, DownloadInfo obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }
}
