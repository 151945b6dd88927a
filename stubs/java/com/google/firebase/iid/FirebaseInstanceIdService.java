// Stand-in for Firebase Instance ID (the served Firebase versions lack FirebaseInstanceIdService,
// and the push service is a host that would call onTokenRefresh). Here: a plain Service.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called when the token changes; does nothing by default. */
    public void onTokenRefresh() {
    }
}
