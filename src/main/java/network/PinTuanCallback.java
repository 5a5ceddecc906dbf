/*
 * Callback set whose result methods each get a String argument, plus Resp_NetError for failures;
 * ResultListener passes it to its handlers.
 */
package network;

/**
 * Wrapper of http result
 */
public interface PinTuanCallback {
    void Resp_GetPinTuanList(String sID);

    void Resp_GetPinTuanDetail(String sID);

    void Resp_GetTuanPopInfo(String sID);


    void Resp_NetError();

    void Resp_GroupLoginDone(String sID);

}
