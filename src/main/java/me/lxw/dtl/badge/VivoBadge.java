/*
 * Sends the count as an int in CHANGE_APPLICATION_NOTIFICATION_NUM, with package and launcher
 * class, to the process com.bbk.launcher2.
 */
package me.lxw.dtl.badge;

import android.content.Intent;

public class VivoBadge extends BaseBadge {

    static boolean isSelf(String processName) {
        return "com.bbk.launcher2".equals(processName);
    }

    @Override
    protected void setBadge(int num) {
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", getPackageName());
        intent.putExtra("className", getLauncherClassName());
        // 0 is sent as it is; clearing uses the same broadcast.
        intent.putExtra("notificationNum", num);
        sendBroadcast(intent);
    }

    @Override
    public String getName() {
        return "vivo";
    }
}
