/*
 * Flattens a list of SectionList objects into one RecyclerView sequence, with an optional header
 * view first and an optional footer view last. Positions map to view types 1 header, 2 footer, 3
 * section header and 4 section item. getItemCount, getItemViewType and getItemAt must agree on
 * this layout. onCreateViewHolder dispatches by type through createHolder, and onBindViewHolder
 * goes through bindAt, which fetches data with getItemAt. Subclasses create and bind the section
 * and item holders; header and footer views are wrapped in plain SectionViewHolders.
 */
package core.android.business.generic.recycler.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

// viewType：1 为header，2 为footer，3 为Section头，4 为Section内容项
public abstract class SectionedRecyclerAdapter<T, HOLDER extends SectionViewHolder>
        extends RecyclerView.Adapter {

    protected Context context = null;
    /**
     * May be null, which the adapter treats as an empty list.
     */
    protected List<SectionList<T>> sections = null;

    private LayoutInflater inflater = null;
    /**
     * Both listeners are passed unchanged to the section and item holder factories.
     */
    private OnItemClickListener sectionListener = null;
    private OnItemLongClickListener itemListener = null;
    private View headerView = null;
    private View footerView = null;

    public SectionedRecyclerAdapter(Context context, List<SectionList<T>> sections) {
        if (context == null)
            throw new NullPointerException("context must not be null!");
        this.context = context;
        this.sections = sections;

        // Created once and handed to each holder factory.
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 如果终端类重写了这个方法，则需要重写{@link #getItemAt}方法
     */
    @Override
    public int getItemCount() {
        // Each section contributes its header plus its items. For example, sections with 2 and 3
        // items plus a header and a footer give 3 + 4 + 1 + 1 = 9.
        if (sections == null)
            return 0;
        int size = 0;
        for (SectionList<T> sectionList : sections) {
            size += sectionList.size();
        }
        // 此处需要进行header和footer的判断，如果有的话，需要RecyclerView的item个数加1
        if (hasHeader()) {
            size += 1;
        }
        if (hasFooter()) {
            size += 1;
        }
        return size;
    }

    /**
     * 如果终端类重写了这个方法，则需要重写{@link #getItemAt}方法
     */
    @Override
    public int getItemViewType(int position) {
        // Null sections and out-of-range positions both throw IndexOutOfBoundsException.
        if (sections == null || position < 0 || position >= getItemCount())
            throw new IndexOutOfBoundsException();

        // 由于支持header和footer的入口均在父类中，所以此处需要先对header和footer做处理
        if (position == 0) {
            if (hasHeader())
                return 1;
        }
        if (position == (getItemCount() - 1)) {
            if (hasFooter())
                return 2;
        }

        // header和footer之外的处理，这里引入了SectionRecyclerAdapter的概念，所以viewType的输出比普通的RecyclerAdapter要复杂一些
        int index = position;// 加上headerview的操作
        if (hasHeader()) {
            // Shifts past the header so index counts rows inside the sections only.
            index--;
        }
        int pos_exclude_section_header = 0;
        // Walks the section starts. A relative position of 0 is a section header, and a negative
        // one lies inside the previous section's items. With section sizes 3 and 4 and no header,
        // position 2 gives relativePosition 2, then -1 for the second section, so type 4. Position
        // 3 gives 0 for the second section, so type 3.
        for (SectionList<T> sectionList : sections) {
            int appsCount = sectionList.size();
            int relativePosition = index - pos_exclude_section_header;
            if (relativePosition == 0)
                return 3;
            else if (relativePosition < 0)
                return 4;
            pos_exclude_section_header += appsCount;
        }
        // Positions inside the last section's items fall out of the loop and land here.
        return 4;// 应该考虑什么也不做的边界，不要自己在那里抛出异常
    }

    /**
     * 如果终端类重写了这个方法，则可以不重写{@link #createHolder}<br>
     * 重写这个方法之后，请在其中实现整个Section头和Section内容项的创建和分发逻辑
     *
     * @return onCreateViewHolder的结果
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public abstract HOLDER createSectionHolder(ViewGroup parent, LayoutInflater inflater,
            OnItemClickListener sectionListener, OnItemLongClickListener itemListener);

    /**
     * 如果终端类重写了这个方法，则需要重写{@link #bindAt}方法，在其中进行Section头和Section内容项的分发绑定
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked under erasure, so header and footer holders pass through; bindAt
        // ignores their types.
        bindAt(((HOLDER) holder), position);
    }

    /**
     * Compares the old state and the view identity to pick a notification. Going from none to a
     * view inserts row 0. Going from one view to a different view changes row 0. Going from a view
     * to null removes row 0. Passing the same view sends nothing.
     */
    public void setHeaderView(View headerView) {
        boolean hasHeader = hasHeader();
        boolean replaceHeaderView = headerView == this.headerView ? true : false;
        this.headerView = headerView;
        if (hasHeader()) {
            if (hasHeader) {
                if (!replaceHeaderView)
                    notifyItemChanged(0);
            } else {
                notifyItemInserted(0);
            }
        } else {
            if (hasHeader)
                notifyItemRemoved(0);
        }
    }

    /**
     * Type 3 binds the SectionList that getItemAt returns for a section row, type 4 binds the
     * item, and header and footer rows are left as created.
     */
    public void bindAt(HOLDER holder, int position) {
        switch (getItemViewType(position)) {
            case 3:
                SectionList section = (SectionList) getItemAt(position);
                bindSection(holder, section);
                break;
            case 4:
                T itemData = (T) getItemAt(position);
                bindItem(holder, itemData);
                break;
            default:
                break;
        }
    }

    public abstract void bindSection(HOLDER holder, SectionList<T> section);

    public abstract void bindItem(HOLDER holder, T item);

    public abstract HOLDER createItemHolder(ViewGroup parent, LayoutInflater inflater,
            OnItemClickListener sectionListener, OnItemLongClickListener itemListener);

    public void setFooterView(View footer) {
        boolean hasFooter = hasFooter();
        // Mirrors setHeaderView at the last row. Positions are computed after the field changes:
        // on insert, getItemCount() - 1 is the new footer. On removal, getItemCount() is the old
        // last index; with 7 rows plus a footer, the count drops to 7 and row 7 is removed.
        boolean replaceFooterView = footer == this.footerView ? true : false;
        this.footerView = footer;
        if (hasFooter()) {
            if (hasFooter) {
                if (!replaceFooterView) {
                    notifyItemChanged(getItemCount() - 1);
                }
            } else {
                notifyItemInserted(getItemCount() - 1);
            }
        } else {
            if (hasFooter) {
                notifyItemRemoved(getItemCount());
            }
        }
    }

    /**
     * 如果终端类重写了{@link #onCreateViewHolder(ViewGroup, int)}方法来进行创建逻辑的分发，则需要重写此方法来实现Section头和Section内容项的holder create
     */
    public HOLDER createHolder(ViewGroup parent, int viewType) {
        // Types 3 and 4 come from the subclass factories. Types 1 and 2 wrap the current header or
        // footer view without listeners, and any other type throws.
        HOLDER holder = null;
        if (viewType == 3) {
            holder = createSectionHolder(parent, inflater, sectionListener, itemListener);
        } else if (viewType == 4) {
            holder = createItemHolder(parent, inflater, sectionListener, itemListener);
        } else if (viewType == 1) {
            View view = headerView;
            holder = (HOLDER) new SectionViewHolder(view, null,
                    null);
        } else if (viewType == 2) {
            View view = footerView;
            holder = (HOLDER) new SectionViewHolder(view, null,
                    null);
        } else
            throw new UnsupportedOperationException("Unsupported items type:" + viewType);
        return holder;
    }

    public void removeHeaderView() {
        // Same notifications as setHeaderView(null): a row removal only if a header existed.
        setHeaderView(null);
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public Object getItemAt(int position) {
        // Invalid input throws NullPointerException here, unlike getItemViewType.
        if (sections == null || position < 0 || position >= getItemCount())
            throw new NullPointerException();

        // header的处理
        int index = position;
        // Header and footer rows have no data, so null is returned for them.
        if (index == 0) {
            if (hasHeader())
                return null;
        } else if (index == getItemCount() - 1) {
            if (hasFooter())
                return null;
        }

        // header和footer排除后的内容，如果有header，内容index要减1
        if (hasHeader())
            index--;
        // 如果不满足上述所有条件，则开始遍历数据本身，结果可能与position一样，也可能不一样，具体是由header、footer和section
        // 这些是不是存在来决定的
        int pos_exclude_section_header = 0;
        // Finds the first section whose size exceeds the relative position; SectionList.getItem
        // then returns the section itself at 0. With a header and section sizes 3 and 4, position
        // 4 becomes index 3, which is not below 3, so the search moves on with relative 0 and
        // returns the second section.
        for (SectionList<T> sectionList : sections) {
            int appsCount = sectionList.size();
            int relativePosition = index - pos_exclude_section_header;
            if (relativePosition < appsCount) {
                return sectionList.getItem(relativePosition);
            } else {
                pos_exclude_section_header += appsCount;
            }
        }
        return null;// 应该考虑什么也不做的边界，不要自己在那里抛出异常
    }

    public boolean hasFooter() {
        return footerView != null;
    }
}
