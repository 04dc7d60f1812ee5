/*
 * Saves each token the push service issues in the preferences, replacing the previous one.
 */
package rentalin.lf.com.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import rentalin.lf.com.utils.Utils;

/**
 * The app's receiving end of the push service: keeps the token that TeamsNotificationsAdapter
 * sends with each subscription.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Subscriptions read this key before they send anything; while it is empty, no request
        // goes out.
        Utils.guardarPreferenciaString(this, "PUSH_TOKEN", token);
    }
}
