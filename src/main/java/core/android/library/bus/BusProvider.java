/*
 * Hands out one shared Otto event bus for the whole process.
 */
package core.android.library.bus;

import com.squareup.otto.Bus;

public final class BusProvider {
	private static final Bus bus = new Bus();

	public static Bus getBus() {
		return bus;
	}
}
