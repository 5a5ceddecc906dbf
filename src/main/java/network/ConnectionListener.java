/*
 * Callback contract for retrying or holding back a request; both methods get the request's
 * settings and the DataCallback that will receive its result.
 */
package network;

/**
 * Wrapper of http connection
 */
public interface ConnectionListener {

    boolean onRetry(String apiPath, int type, DataCallback callback, int rEnabled, int retryCount, int duration,
                    Object tag, int versionCode);

    void onPending(int type, DataCallback callback, int rEnabled, int retryCount, int duration, Object tag, int versionCode);
}
