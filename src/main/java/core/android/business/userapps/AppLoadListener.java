/*
 * Callbacks that ListenerDispatcher sends on its own thread as UserAppManager loads and changes
 * the app list.
 */
package core.android.business.userapps;

public interface AppLoadListener {

    void onPackageAdded(String packageName);

    void onPackageRemoved(String packageName);

    void onEntriesLoaded();

    void onIconsLoaded();

    void onSizesLoaded();
}
