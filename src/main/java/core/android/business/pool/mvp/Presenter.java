/*
 * Presenter contract: a model is attached to it, and detach later unbinds it.
 */
package core.android.business.pool.mvp;

public interface Presenter<PresenterModelOps> {
    /* 绑定Model层 */
    void attachModel(PresenterModelOps model);

    /* 解除绑定 */
    void detach();
}
