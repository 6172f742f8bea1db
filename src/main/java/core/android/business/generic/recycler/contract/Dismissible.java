/*
 * Declares no members, so it serves only as a type that classes may implement.
 */
package core.android.business.generic.recycler.contract;

public interface Dismissible {

}
