/*
 * Receives each progress value that a renderer's advanceProgress actually changes.
 */
package core.android.business.feature.clean.render;

public interface StateChangeListener {
    public void onProgress(int progress);
}
