/*
 * Callback that receives a single progress value as a float.
 */
package core.android.business.view.progresswheel;

public interface ProgressListener {
    void onProgress(float progress);
}
