/*
 * Empty interface; implementing it adds no methods or behaviour.
 */
package core.android.business.generic.recycler.list;

public interface Marker {

}
