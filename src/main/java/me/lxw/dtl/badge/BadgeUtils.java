/*
 * Picks one badge implementation per running process, chosen from the process name, and keeps them
 * in a map keyed by each badge's getName, then sends badge counts to all of them. init must run
 * first. It stores the application context that the badge classes read through sContext, and it
 * fills the map. setBadge and clearBadge only walk that map, so before init they do nothing.
 */
package me.lxw.dtl.badge;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BadgeUtils {

    /**
     * Application context shared with the BaseBadge helpers; replaced on every non-null init call.
     */
    static Context sContext = null;
    /**
     * Keyed by getName, so processes that resolve to the same badge name leave one entry.
     */
    static Map<String, BaseBadge> map = new HashMap<String, BaseBadge>();

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        sContext = context.getApplicationContext();
        // Once the map is filled, later calls only refresh the context, so the process scan runs
        // once; if a scan found nothing, the next call scans again.
        if (!map.isEmpty()) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfos.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info == null) {
                    continue;
                }
                BaseBadge badge;
                // The first matching isSelf check wins; a process that matches none still adds an
                // OtherBadge.
                if (HTCBadge.isSelf(info.processName)) {
                    badge = new HTCBadge();
                }
                else if (Qihoo360Badge.isSelf(info.processName)) {
                    badge = new Qihoo360Badge();
                }
                else if (SamsungBadge.isSelf(info.processName)) {
                    badge = new SamsungBadge();
                }
                else if (SonyBadge.isSelf(info.processName)) {
                    badge = new SonyBadge();
                }
                else if (VivoBadge.isSelf(info.processName)) {
                    badge = new VivoBadge();
                }
                else if (XiaomiBadge.isSelf(info.processName)) {
                    badge = new XiaomiBadge();
                }
                else {
                    badge = new OtherBadge();
                }
                map.put(badge.getName(), badge);
            }
        }

    }


    public static void setBadge(int num) {
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            BaseBadge badge = map.get(it.next());
            badge.setBadge(num);
        }
    }

    public static void clearBadge() {
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            BaseBadge badge = map.get(it.next());
            badge.setBadge(0);
        }
    }

}
