package core.android.business.pool.mvp;

import android.content.Context;

public interface ContextProvider {
    /* Accesses the Android Context */
    Context getContext2();

    /* Accesses the Android Application Context */
    Context getAppContext();
}
