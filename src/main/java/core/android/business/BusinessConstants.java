/*
 * Final class with no members, so it defines no constants.
 */
package core.android.business;

public final class BusinessConstants {
}
