/*
 * Two drag states, Normal and Dragging, for the floating window view.
 */
package core.android.business.feature.floatingwindow.view;

enum DragState {
    Normal,
    Dragging
}
