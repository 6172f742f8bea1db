/*
 * Binder returned from CleanerService.onBind; a bound client in the same process calls getService
 * to reach the service object directly.
 */
package core.android.business.feature.clean.service;

import android.os.Binder;

public class CleanerBinder extends Binder {
    final CleanerService service;

    public CleanerBinder(CleanerService service) {
        super();
        this.service = service;
    }

    public CleanerService getService() {
        return service;
    }

}
