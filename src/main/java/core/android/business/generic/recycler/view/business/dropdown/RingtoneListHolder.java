/*
 * Marker holder type whose class alone routes a click to jump code 103.
 */
package core.android.business.generic.recycler.view.business.dropdown;

public class RingtoneListHolder extends BaseItemHolder {
}
