/*
 * Holds the context, model and view callback that list loaders share; init attaches all three and
 * release drops them, so subclasses check isAttached before any work that needs them.
 */
package core.android.business.generic.recycler.base.loader;

import android.content.Context;

import core.android.business.generic.recycler.list.ListModel;
import core.android.business.generic.recycler.list.ModelCallback;
import core.android.business.generic.recycler.list.ModelStrategy;

public abstract class BasePresenter<DataType extends ListModel> implements ModelStrategy<DataType> {

    protected Context context;
    protected boolean attached;
    protected DataType data;
    protected ModelCallback view;

    @Override
    public void init(Context context, DataType data, ModelCallback callback) {
        this.context = context;
        this.data = data;
        this.view = callback;
        this.attached = true;
    }

    @Override
    public void release() {
        data = null;
        context = null;
        view = null;
        // From here on isAttached is false, and later callbacks in subclasses stop before they
        // touch the cleared fields.
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }
}
