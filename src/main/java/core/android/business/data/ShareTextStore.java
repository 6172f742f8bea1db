package core.android.business.data;

/**
 * 分享文案: 服务器下发的分享文字, 其中的 %app_name% 由被分享应用的名字替换;
 * 没有文案时分享使用默认的文字
 */
public class ShareTextStore {

    private static ShareTextStore instance;

    private volatile String shareText;

    public static ShareTextStore getInstance() {
        synchronized (ShareTextStore.class) {
            if (instance == null) {
                instance = new ShareTextStore();
            }
            return instance;
        }
    }

    private ShareTextStore() {
    }

    public String getShareText() {
        return shareText;
    }
}
