/*
 * Keeps the running Application in a static field so getContext can return its application context
 * from anywhere, or null before onCreate, and sets up DTLUtils at startup.
 */
package me.lxw.dtl.ui;

import android.app.Application;
import android.content.Context;

import me.lxw.dtl.utils.DTLUtils;

public class UIBaseApplication extends Application {

    private static UIBaseApplication application;

    public static Context getContext() {
        if (application == null) {
            return null;
        }
        return application.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        DTLUtils.init(getApplicationContext());
    }
}
