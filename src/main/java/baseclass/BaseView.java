/*
 * View contract that receives its presenter of type T through setPresenter.
 */
package baseclass;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
