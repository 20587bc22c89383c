/*
 * Sends the badge count to the launcher process com.htc.launcher through its SET_NOTIFICATION
 * broadcast, naming the app's launcher component.
 */
package me.lxw.dtl.badge;

import android.content.ComponentName;
import android.content.Intent;

public class HTCBadge extends BaseBadge {

    static boolean isSelf(String processName) {
        return "com.htc.launcher".equals(processName);
    }

    @Override
    protected void setBadge(int num) {
        Intent intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        // flattenToString joins package and class into one package/class string, which is what the
        // extra carries.
        intent.putExtra("com.htc.launcher.extra.COMPONENT", new ComponentName(getPackageName(), getLauncherClassName()).flattenToString());
        intent.putExtra("com.htc.launcher.extra.COUNT", num);
        sendBroadcast(intent);
    }

    @Override
    public String getName() {
        return "htc";
    }
}
