package login;

/**
 * Marks the classes that take part in the login flows (trade SDK login, group login, H5 login
 * requests). It has no members: nothing calls through it.
 */
public interface LoginInterface {
}
