/*
 * Passes loading events from UserAppManager to every registered AppLoadListener. The no-argument
 * Handler constructor binds it to the looper of the thread that creates the manager, so callbacks
 * run on that thread. msg.what selects the callback to call, and msg.obj carries the package name
 * for add and remove messages.
 */
package core.android.business.userapps;

import android.os.Handler;
import android.os.Message;

class ListenerDispatcher extends Handler {

    /**
     * Reads the manager's listener list directly; addListener and removeListener change the same
     * list.
     */
    final UserAppManager manager;
    static final int MSG_PACKAGE_ADDED = 0;
    static final int MSG_ENTRIES_LOADED = 1;
    static final int MSG_ICONS_LOADED = 2;
    static final int MSG_PACKAGE_REMOVED = 3;
    static final int MSG_SIZES_LOADED = 4;

    ListenerDispatcher(UserAppManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PACKAGE_ADDED:
                for (int i = 0; i < manager.listeners.size(); i++) {
                    // The package name comes from the message that addPackage posts; the same name
                    // goes to every listener.
                    String packageName = (String) msg.obj;
                    manager.listeners.get(i).onPackageAdded(packageName);
                }
                break;
            case MSG_PACKAGE_REMOVED:
                for (int i = 0; i < manager.listeners.size(); i++) {
                    // On a removal, each listener first gets onEntriesLoaded and then
                    // onPackageRemoved with the removed package's name.
                    manager.listeners.get(i).onEntriesLoaded();
                    String packageName = (String) msg.obj;
                    manager.listeners.get(i).onPackageRemoved(packageName);
                }
                break;
            case MSG_ENTRIES_LOADED:
                for (int i = 0; i < manager.listeners.size(); i++) {
                    manager.listeners.get(i).onEntriesLoaded();
                }
                break;
            case MSG_ICONS_LOADED:
                for (int i = 0; i < manager.listeners.size(); i++) {
                    manager.listeners.get(i).onIconsLoaded();
                }
                break;
            case MSG_SIZES_LOADED:
                for (int i = 0; i < manager.listeners.size(); i++) {
                    manager.listeners.get(i).onSizesLoaded();
                }
            default:
                break;
        }
    }
}
