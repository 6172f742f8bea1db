package core.android.business.player;

/**
 * 音频播放器监听器
 */
public interface PlayerListener {
    /** stop playing, in this situation, prepare error occurs */
    void onStop(String path) ;
    /** prepare the audio path */
    void onPrepare(String path) ;
    /** start */
    void onStart(String path) ;
    /** pause */
    void onPause(String path) ;
    /** when a path is complete */
    void onComplete(String path) ;
    /** error occurred */
    void onError(String path);
}
