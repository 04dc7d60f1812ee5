// Stand-in for Firebase Cloud Messaging's service, which is not served here: a plain Service that
// the push service (or a run's example) hands a new token to through onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lacks onMessageReceived, so no message arrives.
 */
public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
