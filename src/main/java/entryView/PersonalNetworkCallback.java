/*
 * Passes each network result string to GroupLoginHelper with the activity and reports it handled
 * only when the string is non-null; notifications are ignored.
 */
package entryView;

import login.GroupLoginHelper;

import network.PinTuanCallback;
import network.ResultListener;

class PersonalNetworkCallback implements ResultListener {
    PersonalActivity activity;
    @Override
    public boolean handleResult(int i, String s, PinTuanCallback pinTuanCallback) {
        GroupLoginHelper.handleGroupLoginResult(activity, s);
        return s!=null;
    }

    @Override
    public void handleNotify(int i, String s, PinTuanCallback pinTuanCallback) {
    }

    PersonalNetworkCallback(PersonalActivity activity) {
        this.activity = activity;
    }
}
