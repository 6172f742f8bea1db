package core.android.business.generic.recycler.contract;

/**
 * 一个标记的接口
 */
public interface Expandable {

}
