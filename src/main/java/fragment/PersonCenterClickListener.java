package fragment;

import android.view.View;

import common.CommonUtils;

class PersonCenterClickListener implements View.OnClickListener {
    final PersonCenterFragment fragment;

    PersonCenterClickListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Login starts first, then the register click is recorded and the mobile page opened.
        this.fragment.startLogin();
        CommonUtils.setRegisterClicked(this.fragment.getActivity());
        this.fragment.openMobileTaobao();
    }
}
