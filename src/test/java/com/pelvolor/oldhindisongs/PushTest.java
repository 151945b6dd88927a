/*
 * Robolectric tests that feed data maps built by message() to the messaging service and check what
 * the shadow NotificationManager then holds. appIn has to run before receive, because the
 * service's foreground/background choice depends on the process importance that ActivityManager
 * reports at that moment. Posted notifications pile up across receives until they are cancelled,
 * so each test reads them by index from notifications(). shownText renders a notification's
 * content view to check its text. The token test runs the instance ID service and then reads the
 * harness server's registration map.
 */
package com.pelvolor.oldhindisongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.pelvolor.oldhindisongs.pushnotification.ServerUtilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppHarness {

    /** J16: in the foreground only a redirection message posts; it opens the store page. */
    @Test
    public void foregroundPostsOnlyRedirections() {
        // Registers the app's process as foreground before any message arrives, since the service
        // reads the importance when it receives the message.
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // Type "0" with an empty package is the non-redirection case, so nothing should be posted
        // while the app is in the foreground.
        receive(message("0", ""));
        assertTrue(notifications().isEmpty());

        receive(message("1", "com.example.ghazalradio"));
        // Index 0 is safe only because the first message posted nothing, which leaves the
        // redirection as the sole notification.
        Notification posted = notifications().get(0);
        // getSavedIntent unwraps the PendingIntent so the test can inspect the Intent a tap would
        // launch.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ghazalradio", opens.getDataString());
        assertEquals("New songs added", shownText(posted));
    }

    /** J16: in the background every message posts; one without redirection, or with no type, opens the home screen. */
    @Test
    public void backgroundMessageOpensHome() {
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        receive(message("0", ""));
        Notification posted = notifications().get(0);
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(HomeScreenActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("New songs added", shownText(posted));

        Map<String, String> untyped = message("0", "");
        // Dropping the key, rather than setting "0", covers the case where the payload has no type
        // at all.
        untyped.remove("Notification_Type");
        ((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        receive(untyped);
        opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(HomeScreenActivity.class.getName(), opens.getComponent().getClassName());
    }

    /** J17: a new token reaches the app's server with the app's id; unregister drops it. */
    @Test
    public void refreshedTokenIsRegistered() {
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onTokenRefresh();
        idle();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The server keeps token → app id, so the token read back from FirebaseInstanceId must map
        // to "59".
        assertEquals("59", server.registrations().get(token));
        // Only checks that the first broadcast's "message" extra contains "1/5", not its full
        // text.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0)
                .getStringExtra("message").contains("1/5"));

        // Unregistering with the same token must remove that key from the server's map.
        ServerUtilities.unregister(service, token);
        assertFalse(server.registrations().containsKey(token));
    }

    /**
     * Every payload carries the same alert and image; callers vary only the type and the
     * redirection package, and may remove keys afterwards.
     */
    private static Map<String, String> message(String type, String redirectionPackage) {
        Map<String, String> data = new HashMap<>();
        data.put("alert", "New songs added");
        data.put("Image", "http://www.mediaserver.example/soa/zimpa_admin/upload-images/push.png");
        data.put("Notification_Type", type);
        data.put("Redirection_Package", redirectionPackage);
        return data;
    }

    private static void receive(Map<String, String> data) {
        // Builds a new service instance for each message, so the only state shared between
        // receives is in the NotificationManager.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static void appIn(int importance) {
        // The single listed process uses the app's package name, so any lookup of the app's
        // process finds this entry with the given importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = context().getPackageName();
        process.pkgList = new String[]{context().getPackageName()};
        process.importance = importance;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String shownText(Notification notification) {
        FrameLayout parent = new FrameLayout(context());
        // Inflates the RemoteViews into a throwaway parent and takes the last string texts()
        // returns, so the check depends on the alert being last in that order.
        List<String> texts = texts(notification.contentView.apply(context(), parent));
        return texts.get(texts.size() - 1);
    }
}
