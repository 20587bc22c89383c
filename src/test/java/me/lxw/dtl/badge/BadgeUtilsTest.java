/*
 * Drives BadgeUtils against fake running processes. running() puts process names into
 * Robolectric's ActivityManager shadow, init scans them into the static BadgeUtils.map, and
 * setBadge or clearBadge then broadcasts once through each chosen badge. Because map is static and
 * a filled map is not rescanned, every test clears it first and calls running() before init.
 */
package me.lxw.dtl.badge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The launcher processes of a device are set through Robolectric's ActivityManager.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeUtilsTest {

    private Application app;

    @Before
    public void clearChosenBadges() {
        app = RuntimeEnvironment.getApplication();
        // Empties the map so that each test's init scans the processes that test set, not ones
        // left from an earlier test.
        BadgeUtils.map.clear();
    }

    private void running(String... processNames) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : processNames) {
            // The badges' isSelf checks take a process name; each entry here gets pid 1 and a null
            // package list.
            processes.add(new ActivityManager.RunningAppProcessInfo(name, 1, null));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    @Test
    public void setBadgeAndClearBadgeReachEachLauncher() {
        running("com.sec.android.app.launcher", "com.miui.home");
        BadgeUtils.init(app);
        BadgeUtils.setBadge(5);
        BadgeUtils.clearBadge();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Two matched launchers times two calls: setBadge(5) and clearBadge each send one
        // broadcast per badge, so 2 + 2 = 4.
        assertEquals(4, sent.size());
        for (Intent intent : sent) {
            if (intent.getAction().equals("android.intent.action.BADGE_COUNT_UPDATE")) {
                assertEquals("me.lxw.dtl.example", intent.getStringExtra("badge_count_package_name"));
                assertEquals("me.lxw.dtl.example.MainActivity", intent.getStringExtra("badge_count_class_name"));
                // The first two intents come from setBadge(5) and carry 5; the last two come from
                // clearBadge and carry 0.
                assertEquals(sent.indexOf(intent) < 2 ? 5 : 0, intent.getIntExtra("badge_count", -1));
            } else {
                assertEquals("android.intent.action.APPLICATION_MESSAGE_UPDATE", intent.getAction());
                assertEquals("me.lxw.dtl.example/me.lxw.dtl.example.MainActivity",
                        intent.getStringExtra("android.intent.extra.update_application_component_name"));
                // For com.miui.home a cleared badge is the empty text rather than "0", following
                // XiaomiBadge.setBadge.
                assertEquals(sent.indexOf(intent) < 2 ? "5" : "",
                        intent.getStringExtra("android.intent.extra.update_application_message_text"));
            }
        }
    }

    @Test
    public void initPicksOneBadgePerKindOfLauncher() {
        // Eight processes: six launchers, one of them a qihoo360 process with a :widget suffix,
        // plus the app itself and a media process that match no launcher.
        running("com.htc.launcher", "com.qihoo360.launcher:widget", "com.sec.android.app.twlauncher",
                "com.sonyericsson.home", "com.bbk.launcher2", "com.miui.home", "me.lxw.dtl.example", "android.process.media");
        BadgeUtils.init(app);
        // The keys are the badges' getName values, with other alongside the six launchers.
        assertEquals(new HashSet<>(Arrays.asList("htc", "qihoo360", "samsung", "sony", "vivo", "xiaomi", "other")),
                BadgeUtils.map.keySet());

        // The scan runs once: later processes change nothing.
        running("com.htc.launcher");
        BadgeUtils.init(app);
        assertEquals(7, BadgeUtils.map.size());
    }
}
