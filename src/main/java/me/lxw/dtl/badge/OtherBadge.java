/*
 * Only renames SamsungBadge: the badge still goes out as BADGE_COUNT_UPDATE.
 */
package me.lxw.dtl.badge;

/**
 * Any other launcher gets the generic broadcast that Samsung's takes.
 */
public class OtherBadge extends SamsungBadge {

    @Override
    public String getName() {
        return "other";
    }
}
