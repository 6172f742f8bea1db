/*
 * Receives progress as messages, byte counts, and item ids with paths.
 */
package core.android.business.feature.a;

// 上报接口：消息、字节、项目（路径）
public interface Reporter {

    void onMessage(String message);

    void onBytes(long bytes);

    void onItem(long id, String path);

}
