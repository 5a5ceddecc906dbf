/*
 * On click, runs the fragment's register-click handling, stores the register-clicked flag through
 * CommonUtils, then calls the fragment's openMobileTaobao.
 */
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
        this.fragment.onRegisterClick();
        CommonUtils.setRegisterClicked(this.fragment.getActivity());
        this.fragment.openMobileTaobao();
    }
}
