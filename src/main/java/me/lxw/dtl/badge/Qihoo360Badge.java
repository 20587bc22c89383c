/*
 * Matches launcher processes by name prefix and reports as qihoo360.
 */
package me.lxw.dtl.badge;

/**
 * 360's launcher takes the same broadcast as Samsung's.
 */
public class Qihoo360Badge extends SamsungBadge {

    static boolean isSelf(String processName) {
        // The prefix also accepts suffixed names such as com.qihoo360.launcher:widget; null never
        // matches.
        return processName != null && processName.startsWith("com.qihoo360.launcher");
    }

    @Override
    public String getName() {
        return "qihoo360";
    }
}
