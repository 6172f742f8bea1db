/*
 * Holds one titled section of a sectioned list. Index 0 stands for the section itself (its header
 * row) and indices 1..n map to items 0..n-1. size() counts the header plus the items, and getItem,
 * removeAt and removeItem all use this shifted indexing. An optional tag carries extra data.
 */
package core.android.business.generic.recycler.adapter.section;

import java.util.ArrayList;
import java.util.List;

public class SectionList<T> {
    private String title = null;
    private List<T> items = null;
    private Object tag = null;

    public SectionList(String title) {
        this(title, new ArrayList<T>());
    }

    public SectionList(String title, List<T> items) {
        this.title = title;
        this.items = items;

        // A null list is rejected here, so every instance starts with a list.
        if (this.items == null)
            throw new NullPointerException("mAppsView must not be null!");
    }

    public Object getItem(int atIndex) {
        if (items == null)
            return null;

        if (atIndex < 0 || atIndex >= this.size())
            throw new IndexOutOfBoundsException();

        // Index 0 returns the section itself; with items [a, b], getItem(1) is a and getItem(2) is
        // b.
        if (atIndex == 0) {
            return this;
        }
        return items.get(atIndex - 1);
    }

    public String getTitle() {
        return title;
    }

    public void add(T item) {
        if (this.items == null) {
            throw new NullPointerException("mAppsView is null!");
        }
        this.items.add(item);
    }

    /**
     * Throws if the argument is null rather than ignoring it.
     */
    public void addAll(List<T> list) {
        if (list == null) {
            throw new NullPointerException("mAppsView is null!");
        }

        this.items.addAll(list);
    }

    /**
     * Returns the shifted index of the first equal item after removing it, or -1 if the item is
     * null or absent; removing b from [a, b] returns 2.
     */
    public int removeItem(T item) {
        if (items == null || item == null)
            return -1;
        int index = items.indexOf(item);
        if (index != -1) {
            index += 1;
            removeAt(index);
        }
        return index;
    }

    public void clear() {
        if (items != null)
            items.clear();
    }

    public void removeAt(int atIndex) {
        if (items == null)
            return;
        if (atIndex < 0 || atIndex >= this.size())
            throw new IndexOutOfBoundsException();

        // atIndex is a section index, so the backing list loses the element at atIndex - 1.
        items.remove(atIndex - 1);
    }

    public int size() {
        if (items == null) {
            return 1;
        }
        return items.size() + 1;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public List<T> getItems() {
        return items;
    }

    public Object getTag() {
        return tag;
    }
}
