/*
 * Mutable holder for one string of text, exposed as a public field.
 */
package core.android.business.model;

public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

}
