/*
 * Sends UPDATE_BADGE to the process com.sonyericsson.home, building every extra key from the one
 * shared prefix EXTRA.
 */
package me.lxw.dtl.badge;

import android.content.Intent;

public class SonyBadge extends BaseBadge {

    private static final String EXTRA = "com.sonyericsson.home.intent.extra.badge.";

    static boolean isSelf(String processName) {
        return "com.sonyericsson.home".equals(processName);
    }

    @Override
    protected void setBadge(int num) {
        Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
        intent.putExtra(EXTRA + "ACTIVITY_NAME", getLauncherClassName());
        // A count of 0 or less sets SHOW_MESSAGE false, while MESSAGE still carries the number as
        // text, e.g. "0".
        intent.putExtra(EXTRA + "SHOW_MESSAGE", num > 0);
        intent.putExtra(EXTRA + "MESSAGE", String.valueOf(num));
        intent.putExtra(EXTRA + "PACKAGE_NAME", getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public String getName() {
        return "sony";
    }
}
