package core.android.business.feature.clean.listener;

public interface CleanCallback {
    void onStart();

    /**
     * Called during the scanning
     *
     * @param precent The scan progress in percent
     */
    void onProgress(int precent);

    void onRange(int start, int end);

    /**
     * 清理过程中回调
     *
     * @param precent 当前进度
     * @param num     被选中清理项的数量
     * @param size    被选中清理项的总大小
     */
    void onProgressBytes(int precent, long num, long size);

    /**
     * 根据不同的事件显示不同的信息
     *
     * @param msg 显示的信息
     */
    void onItem(String msg);

    /**
     * 清理完成
     */
    void onFinish();

    /**
     * 清理取消
     */
    void onCancel();

    void onError();
}
