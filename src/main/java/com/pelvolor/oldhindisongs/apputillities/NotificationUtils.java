/*
 * Decides whether the app is in the background by scanning the running processes for a foreground
 * process whose package list includes this app's package.
 */
package com.pelvolor.oldhindisongs.apputillities;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class NotificationUtils {

    /**
     * True unless a running process of foreground importance lists this package.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) continue;
            for (String packageName : process.pkgList) {
                // The first foreground match returns false. An empty list, or no foreground
                // process listing this package, gives true.
                if (packageName.equals(context.getPackageName())) return false;
            }
        }
        return true;
    }
}
