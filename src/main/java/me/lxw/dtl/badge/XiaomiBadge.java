/*
 * Sends APPLICATION_MESSAGE_UPDATE to com.miui.home; the count travels as text, and one component
 * string names the app.
 */
package me.lxw.dtl.badge;

import android.content.Intent;

public class XiaomiBadge extends BaseBadge {

    static boolean isSelf(String processName) {
        return "com.miui.home".equals(processName);
    }

    /**
     * The launcher shows the message text, so 0 sends an empty one to clear the badge.
     */
    @Override
    protected void setBadge(int num) {
        Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
        // Joins package and launcher class with a slash, e.g.
        // me.lxw.dtl.example/me.lxw.dtl.example.MainActivity, as BadgeUtilsTest expects.
        intent.putExtra("android.intent.extra.update_application_component_name", getPackageName() + "/" + getLauncherClassName());
        intent.putExtra("android.intent.extra.update_application_message_text", num == 0 ? "" : String.valueOf(num));
        sendBroadcast(intent);
    }

    @Override
    public String getName() {
        return "xiaomi";
    }
}
