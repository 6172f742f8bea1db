/*
 * Marker type tying data models to Java's Serializable, with no methods.
 */
package core.android.library.data;

import java.io.Serializable;

public interface VSBaseData extends Serializable {
}
