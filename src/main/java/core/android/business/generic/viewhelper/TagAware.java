/*
 * Contract for views that can refresh and receive tag info, which ViewTagDispatcher delivers.
 */
package core.android.business.generic.viewhelper;

public interface TagAware
{
    public void refresh();

    public void applyTagInfo(Object tagInfo);

    public void setTags(Object tagInfo);
}
