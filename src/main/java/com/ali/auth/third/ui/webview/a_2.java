package com.ali.auth.third.ui.webview;

import android.view.View;

class a_2 implements View.OnClickListener {
    final BaseWebViewActivity a;

    a_2(BaseWebViewActivity activity) {
        this.a = activity;
    }

    @Override
    public void onClick(View v) {
        // calls a private member of the activity through its accessor
        BaseWebViewActivity.access$2100(this.a);
    }
}
