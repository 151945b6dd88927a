/*
 * Registers the device's refreshed Firebase Instance ID token with the app's server:
 * onTokenRefresh reads the new token and hands it to sendRegistrationToServer, which calls
 * ServerUtilities.register off the main thread through an AsyncTask.
 */
package com.pelvolor.oldhindisongs;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pelvolor.oldhindisongs.pushnotification.ServerUtilities;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";



    /**
     * Holds the current registration task; onPostExecute sets it back to null once register has
     * returned.
     */
    AsyncTask<Void, Void, Void> registrationTask;


    private void sendRegistrationToServer(final String token) {
        // Captured as a final local so the anonymous task can pass the service to register.
        final Context context = this;

        registrationTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ServerUtilities.register(context, token);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                registrationTask = null;
            }
        };
        registrationTask.execute(null, null, null);
    }

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(refreshedToken);
    }
}
