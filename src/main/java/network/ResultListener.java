/*
 * Handler contract that takes a numeric type, raw String data and a PinTuanCallback; handleResult
 * returns a boolean, handleNotify returns nothing.
 */
package network;

/**
 * Wrapper of http result
 *
 */
public interface ResultListener {

    boolean handleResult(int type,String data, PinTuanCallback callback);

    void handleNotify(int type, String data, PinTuanCallback callback);
}
