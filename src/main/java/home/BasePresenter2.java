/*
 * Holds the presenter that subclasses assign. stop() detaches it, so view must be set before
 * stop() is called.
 */
package home;

public abstract class BasePresenter2 {

    protected app.presenter.BasePresenter2 view;

    public void stop() {
        view.detach();
    }
}
