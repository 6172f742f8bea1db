package core.android.business.feature.apps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 对已安装应用的操作
 */
public class AppActions {

    /**
     * 打开系统的卸载界面
     *
     * @param packageName 应用包名
     */
    public static void open(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
