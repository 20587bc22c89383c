/*
 * Broadcasts BADGE_COUNT_UPDATE carrying the count plus the app's package and launcher class;
 * subclasses reuse this setBadge and change only getName.
 */
package me.lxw.dtl.badge;

import android.content.Intent;

/**
 * Samsung's launcher takes the BADGE_COUNT_UPDATE broadcast, which other launchers take too.
 */
public class SamsungBadge extends BaseBadge {

    static boolean isSelf(String processName) {
        // Either of two process names matches; equals is called on the literals, so null gives
        // false.
        return "com.sec.android.app.launcher".equals(processName) || "com.sec.android.app.twlauncher".equals(processName);
    }

    @Override
    protected void setBadge(int num) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", num);
        intent.putExtra("badge_count_package_name", getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName());
        sendBroadcast(intent);
    }

    @Override
    public String getName() {
        return "samsung";
    }
}
