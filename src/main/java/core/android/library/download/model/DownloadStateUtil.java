/*
 * Packs a download's progress and base state into one int: the state sits in the low 4 bits and
 * the progress, times 100, sits above them.
 */
package core.android.library.download.model;

import core.android.library.log.Logger;

public class DownloadStateUtil {
    /**
     * 生成 int 类型的下载状态值,低4位为下载状态,高28位为进度
     */
    public static int makeState(float progress, int state) {
        // For example, progress 0.5 and state 2 give 50, then 50 << 4 = 800, then 800 | 2 = 802;
        // state must fit in 4 bits or it spills into the progress bits.
        int value = (int) (progress * 100);
        return (value << 4) | state;
    }

    /**
     * 返回低4位即下载状态值
     */
    public static int getBaseState(int value) {
        return value & 0x0F;
    }

    public static int setState(int oldValue, int state) {
        Logger.log("DownloadState", "Old Value:->" + oldValue + "| Old State:->" + state);
        // Only the state is replaced; for example, setState(802, 3) keeps progress 50 and returns
        // 803.
        int progress = oldValue >> 4;
        return (progress << 4) | state;
    }

    /**
     * 返回值高28位即下载进度值
     */
    public static int getProgress(int value) {
        return value >> 4;
    }
}
