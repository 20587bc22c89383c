/*
 * Gives badge implementations the app's package name, its launcher activity class and broadcast
 * sending, all through BadgeUtils.sContext, so BadgeUtils.init must have run first. Subclasses
 * supply setBadge and the getName key that BadgeUtils stores them under.
 */
package me.lxw.dtl.badge;

import android.content.Intent;
import android.text.TextUtils;

public abstract class BaseBadge {

    public static String launcher = "me.lxw.dtl.splash";

    protected String getPackageName() {
        return BadgeUtils.sContext.getPackageName();
    }

    protected String getLauncherClassName() {
        Intent launcherIntent = BadgeUtils.sContext.getPackageManager().getLaunchIntentForPackage(getPackageName());
        String launcherClassName = launcherIntent.getComponent().getClassName();
        // Falls back to the launcher field when the component has no class name.
        if(TextUtils.isEmpty(launcherClassName)){
            launcherClassName = launcher;
        }
        return launcherClassName;
    }

    /**
     * 发送广播
     *
     * @param intent
     */
    protected void sendBroadcast(Intent intent) {
        BadgeUtils.sContext.sendBroadcast(intent);
    }

    protected abstract void setBadge(int num);

    public abstract String getName();

}
