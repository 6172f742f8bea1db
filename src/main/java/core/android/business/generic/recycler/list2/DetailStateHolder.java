/*
 * Package-private class with no members or behavior of its own.
 */
package core.android.business.generic.recycler.list2;

class DetailStateHolder {

}
