/*
 * Declares an empty package-private class with no fields or methods.
 */
package core.android.business.generic.recycler.view.business.activity;

class ReservedPlaceholder {
}
