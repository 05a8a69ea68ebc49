/*
 * Handles the Facebook SDK user-info request made for the helper. On an error it shows a
 * session-timeout toast, closes the active session with its token, and stops without navigating.
 * Otherwise it copies the user's email into the helper. Only when that email is non-empty does it
 * save the email and the account type to AppPreferences. It then returns to the Quadetec activity.
 */
package com.quadetec.android.quadetec.ui.multiaccount;

import android.content.Intent;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class UserInfoCallback implements Request.GraphUserCallback {
    final MultiAccountHelper owner;

    UserInfoCallback(MultiAccountHelper helper) {
        owner = helper;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        if (response.getError() != null) {
            ToastHelper.showToast(owner.activity.getApplicationContext(),
                    owner.activity.getString(ResourceIds2.facebook_session_timeout));
            Session.getActiveSession().closeAndClearTokenInformation();
            return;
        }

        // the email field is absent when the user has not granted it
        Object email = user.asMap().get("email");
        // A missing email becomes an empty string, so the check below compares against "" rather
        // than null.
        owner.email = email != null ? email.toString() : "";
        if (!owner.email.equals("")) {
            AppPreferences.getInstance(owner.activity).setEmail(owner.email);
            AppPreferences.getInstance(owner.activity).setAccountType(owner.activity.getResources().getString(ResourceIds2.fb));
        }

        // The app navigates back whether or not an email was saved.
        Intent intent = new Intent(owner.activity, Quadetec.class);
        // CLEAR_TOP drops the login screens above the existing Quadetec activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.startActivity(intent);
    }
}
