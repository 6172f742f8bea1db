package core.android.business.feature.clean.listener;

public interface CleanEventListener {
    /**
     * Called before scanning/cleaning
     */
    void onStart();

    /**
     * Called during the scanning
     *
     * @param progress The scan progress in percent
     */
    void onProgress(int progress);

    /**
     * 扫描或清理过程中回调
     *
     * @param percent 当前进度
     * @param num     被选中清理项的数量
     * @param size    被选中清理项的总大小
     */
    void onUpdate(int percent, long num, long size);

    /**
     * 根据不同的事件显示不同的信息
     *
     * @param msg 显示的信息
     */
    void onMessage(String msg);

    /**
     * Passes integer results to the listener.
     *
     * @param values
     *            Data to be passed to the listener.
     */
    void onValues(int... values);

    /**
     * Passes result objects to the listener.
     *
     * @param values
     *            Data to be passed to the listener.
     */
    void onData(Object... values);
}
