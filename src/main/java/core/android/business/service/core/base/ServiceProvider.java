/*
 * Supplies a list of BaseService instances for a caller to drive.
 */
package core.android.business.service.core.base;

import java.util.List;

public interface ServiceProvider {
	public List<BaseService> getServices();
}
