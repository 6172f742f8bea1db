/*
 * Mutable holder for one string, typed separately from TextHolder.
 */
package core.android.business.model;

public class PathHolder {

    public String text;

    public PathHolder(String text) {
        this.text = text;
    }
}
