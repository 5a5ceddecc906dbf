package home;

import presenter.BasePresenter;

public abstract class BasePresenter2 {

    protected BasePresenter view;

    /**
     * Subclasses must assign view in their constructor; calling stop with view unset throws
     * NullPointerException.
     */
    public void stop() {
        view.stop();
    }
}
