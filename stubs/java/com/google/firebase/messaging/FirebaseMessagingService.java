// Stand-in for Firebase Cloud Messaging (the push service is a host that would deliver messages).
// Here: a plain Service whose onMessageReceived the host or a test calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called for each incoming message; does nothing by default. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
