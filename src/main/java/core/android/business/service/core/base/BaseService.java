/*
 * Abstract base for business services, declaring the create, start, start-command and destroy
 * callbacks that subclasses implement. It has the same methods as ServiceLifecycle but does not
 * implement that interface.
 */
package core.android.business.service.core.base;

import android.content.Context;
import android.content.Intent;

/**
 * 基础Service类,根据业务需求重写o {@link #onStartCommand(Intent, int, int)} 和
 * {@link #onDestroy()} 方法
 * 
 */
public abstract class BaseService {

	/**
	 * Not assigned anywhere in this class, so whoever creates or subclasses the service must set
	 * it.
	 */
	protected Context context;

	public BaseService() {
		super();
	}

	public abstract void onCreate();

	public abstract void onStart(Intent intent);

	public abstract void onStartCommand(Intent intent, int flags, int startId);

	public abstract void onDestroy();

}
