/*
 * Adds no members to ListComponent; it exists only as a separate contract type.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.generic.recycler.list.ListComponent;

public interface HeaderView extends ListComponent {

}
