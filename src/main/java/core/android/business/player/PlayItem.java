package core.android.business.player;

/**
 * PlayItem is the item to play
 */
public interface PlayItem {
    /** return the state of the item */
    int getState();
    /** set the state */
    void setState(int state);
    /** return the file path of the item */
    String getPath();
    /** return the name of the item */
    String getName();

    String getId();
}
