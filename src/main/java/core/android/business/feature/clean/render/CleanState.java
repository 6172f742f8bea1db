/*
 * Display phases of the cleaner view; most renderers record one in their state field.
 */
package core.android.business.feature.clean.render;

public enum CleanState {
    STATE_DEFAULT,
    STATE_SCANNING,
    STATE_SCANNED,
    STATE_CLEANING,
    STATE_CLEANED,
    STATE_EXCELLENCT
}
