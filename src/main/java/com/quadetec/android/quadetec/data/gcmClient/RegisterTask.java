/*
 * Registers with GCM on an AsyncTask worker thread. For a non-empty id, it hands the id to the
 * registrar's PushTokenUploader before returning it; an IOException or a null id yields an empty
 * string.
 */
package com.quadetec.android.quadetec.data.gcmClient;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class RegisterTask extends AsyncTask<Void, Void, String> {

    final GcmRegistrar registrar;

    RegisterTask(GcmRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    protected String doInBackground(Void... params) {

        String id = "";
        try {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(registrar.activity);
            // register blocks until GCM answers, which is why it runs in doInBackground rather
            // than on the UI thread.
            id = gcm.register("YOUR_GCM_SENDER_ID");
            if (id != null && !id.isEmpty()) {
                if (registrar.uploader == null) {
                    registrar.uploader = new PushTokenUploader(registrar.activity);
                }
                registrar.uploader.upload(id);
            } else {
                id = "";
            }

        } catch (IOException e) {
        }
        return id;
    }

    @Override
    protected void onPostExecute(String registrationId) {
        // Runs on the UI thread after upload has already been called from the background thread.
        onRegistered(registrationId);
    }

    protected void onRegistered(String registrationId) {

    }
}
