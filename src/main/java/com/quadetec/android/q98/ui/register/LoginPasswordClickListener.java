/*
 * Click listener for the forgot-password text in ActivityLogin. It opens WebViewActivity on the
 * register URL with the same url and handleBack extras that openWebPage sets, and also sets
 * change_password_flag to true.
 */
package com.quadetec.android.q98.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.q98.ui.webview.WebViewActivity;

class LoginPasswordClickListener implements OnClickListener {
    final ActivityLogin login;

    LoginPasswordClickListener(final ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(final View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", WebViewActivity.getRegisterUrl());
        bundle.putBoolean("handleBack", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.putExtra("change_password_flag", true);
        intent.setClass(login.activity, WebViewActivity.class);
        login.startActivity(intent);

    }
}
