/*
 * Supplies a window's size as an int array and its window type code.
 */
package core.android.business.feature.floatingwindow.view;

public interface WindowSpec {
    int[] getSize();

    int getWindowType();
}
