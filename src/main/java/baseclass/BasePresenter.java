/*
 * Presenter contract with two lifecycle calls, start() and destroy(); nothing here enforces their
 * order.
 */
package baseclass;

public interface BasePresenter {
    void start();
    void destroy();
}
