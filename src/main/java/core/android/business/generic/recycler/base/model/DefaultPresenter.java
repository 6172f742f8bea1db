/*
 * A BaseModel with no behaviour of its own: it passes model and strategy to the base class, and
 * detach only calls the base class.
 */
package core.android.business.generic.recycler.base.model;

import core.android.business.generic.recycler.list.BaseModel;
import core.android.business.generic.recycler.list.ListModel;
import core.android.business.generic.recycler.list.ModelStrategy;

public class DefaultPresenter extends BaseModel {

    public DefaultPresenter(ListModel data, ModelStrategy strategy) {
        super(data, strategy);
    }

    @Override
    public void detach() {
        super.detach();
    }
}
