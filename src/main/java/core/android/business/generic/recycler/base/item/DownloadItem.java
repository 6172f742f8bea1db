/*
 * Adapts a downloadable list item to the player's PlayItem contract: path, name and id come from
 * inherited item fields, and the item keeps its own play state.
 */
package core.android.business.generic.recycler.base.item;

import core.android.business.player.PlayItem;
import core.android.library.data.VSCommonItem;

public class DownloadItem extends VSCommonItem implements PlayItem {

    /**
     * Transient, so it is left out of serialization and starts at 0 for each new instance.
     */
    private transient int flag = 0;

    @Override
    public int getState() {
        return flag;
    }

    @Override
    public void setState(int flag) {
        this.flag = flag;
    }

    @Override
    public String getPath() {
        return download_url;
    }

    @Override
    public String getName() {
        return objid;
    }

    @Override
    public String getId() {
        return vsFullFrom;
    }
}
