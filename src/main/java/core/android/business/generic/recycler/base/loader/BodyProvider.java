/*
 * Supplies POST form fields; when a loader has one, it sends POST instead of GET.
 */
package core.android.business.generic.recycler.base.loader;

import java.util.HashMap;

public interface BodyProvider {
    HashMap<String, String> getBody();
}
