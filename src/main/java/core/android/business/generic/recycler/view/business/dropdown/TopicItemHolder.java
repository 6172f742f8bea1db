package core.android.business.generic.recycler.view.business.dropdown;

//专题
public class TopicItemHolder extends BaseItemHolder {
}
