/*
 * Adds no members to ListController; it exists only as a separate contract type.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.generic.recycler.list.ListController;

public interface ProgressView extends ListController {
}
