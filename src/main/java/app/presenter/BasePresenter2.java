package app.presenter;

/**
 * Base of the network presenters: detach() lets go of the activity, so a late reply finds it
 * gone and is dropped.
 */
public abstract class BasePresenter2
{
    public abstract void detach();
}
