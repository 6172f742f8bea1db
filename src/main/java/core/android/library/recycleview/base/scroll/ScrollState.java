package core.android.library.recycleview.base.scroll;

/**
 * Direction of the latest scroll: UP while the offset grows, DOWN while it shrinks, STOP when it
 * stays.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
