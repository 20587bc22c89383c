/*
 * Holds the application context and a shared ViewParam, and offers static helpers built on them:
 * scaling of inflated views, dimension conversion, colour and drawable selectors, status-bar and
 * screen metrics, file output, version lookup and a single styled toast. init must run before most
 * helpers, since they dereference context directly. inflate and showToast check for context
 * instead, and layoutViewsMargins initialises from the view's own context. init also reads the
 * ui_target and ui_mode meta-data once and opens DTLDB.
 */
package me.lxw.dtl.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DTLUtils {
    /**
     * Shared instance that every size conversion and view scaling in this class goes through.
     */
    private static final ViewParam param = ViewParam.getInstance();
    static Context context;
    /**
     * Guards the one-time part of init; context itself is replaced on every call.
     */
    private static boolean isInit = false;

    /**
     * Defaults of 1080 and width, package-visible, replaced in init from the manifest meta-data
     * keys ui_target and ui_mode.
     */
    static int target = 1080;
    static String ui_mode = "width";

    public static void init(Context c) {
        if (c == null) {
            throw new RuntimeException("Context is null");
        }
        context = c.getApplicationContext();
        if (!isInit) {
            isInit = true;
            DTLDB.init(context);
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    if (appInfo.metaData.containsKey("ui_target")) {
                        target = appInfo.metaData.getInt("ui_target", 1080);
                        // A zero or negative ui_target, such as -5, is reset to 1080, while 720 is
                        // kept as is.
                        if(target <=0){
                            target = 1080;
                        }
                    }
                    if (appInfo.metaData.containsKey("ui_mode")) {
                        ui_mode = appInfo.metaData.getString("ui_mode");
                    }
                }
            } catch (Exception e) {
                // A failed package lookup leaves target and ui_mode at their defaults; DTLDB is
                // already open by then.
                e.printStackTrace();
            }
        }
    }

    public static ColorStateList createColorStateList(int normal, int pressed) {
        // ColorStateList takes the first state set that matches, so order matters: pressed,
        // focused or selected views get the pressed colour and other views get the normal one. The
        // empty set at the end matches everything; for example, a pressed but disabled, unfocused
        // view skips rows 0 to 4 and ends on normal.
        int[] colors = {pressed, pressed, pressed, pressed, normal, normal, normal};
        int[][] states = new int[7][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_enabled};
        states[5] = new int[]{android.R.attr.state_window_focused};
        states[6] = new int[]{};
        return new ColorStateList(states, colors);
    }

    public static GradientDrawable createCorner(int bg_color, int frame, int frame_color, int corner) {
        // Stroke width and radius pass through param.getPix before use; colours are used as given.
        frame = param.getPix(frame);
        corner = param.getPix(corner);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bg_color);
        drawable.setStroke(frame, frame_color);
        drawable.setCornerRadius(corner);
        return drawable;
    }

    public static GradientDrawable createCorner(int bg_color, int frame, int frame_color, int corner_lt, int corner_rt, int corner_lb, int corner_rb) {
        frame = param.getPix(frame);
        corner_lt = param.getPix(corner_lt);
        corner_rt = param.getPix(corner_rt);
        corner_rb = param.getPix(corner_rb);
        corner_lb = param.getPix(corner_lb);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bg_color);
        drawable.setStroke(frame, frame_color);
        // GradientDrawable wants x,y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so corner_rb is placed before corner_lb here although it comes last in the
        // parameters.
        drawable.setCornerRadii(new float[]{corner_lt, corner_lt, corner_rt, corner_rt, corner_rb, corner_rb, corner_lb, corner_lb});
        return drawable;
    }

    public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable bg = new StateListDrawable();
        // The first matching set wins, as in createColorStateList; unlike there, a bare pressed
        // state also picks the pressed drawable, even when the view is disabled.
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, pressed);
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_focused}, pressed);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    public static int getBarHeight() {
        // Fallback in pixels when the internal status_bar_height resource cannot be read.
        int barHeight = 38;
        try {
            // Looks up the resource id of the platform's internal status_bar_height dimension by
            // reflection, then resolves it to pixels for this device.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            barHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return barHeight;
    }

    public static float getPixels(float valueInDp){
        return param.getPix(valueInDp);
    }

    public static int getPixels(int valueInDp){
        // The cast truncates toward zero, so a converted 13.7 becomes 13.
        return (int)getPixels((float) valueInDp);
    }


    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getString(int id, Object... obj) {
        // obj are the format arguments for the string resource.
        return context.getString(id, obj);
    }

    public static View inflate(int resource, ViewGroup view, boolean attachToRoot) {
        if (context == null) {
            // Returns null before init instead of throwing.
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(resource, view, attachToRoot);
        if (v == null) {
            return null;
        }
        // Every inflated view gets the same scaling as views set through
        // UIBaseFragmentActivity.setContentView.
        layoutViewsMargins(v);
        return v;
    }

    public static View inflate(int resource, ViewGroup view) {
        if (context == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null parent, LayoutInflater attaches the layout and returns the parent, so
        // the parent is what gets scaled.
        View v = inflater.inflate(resource, view);
        if (v == null) {
            return null;
        }
        layoutViewsMargins(v);
        return v;
    }

    public static File getOutputImageFile() {
        if (Environment.getExternalStorageState() == null) {
            return null;
        }
        // Uses Pictures/dtlcropimage on shared storage; a plain file with that name is deleted so
        // the directory can be made, and a failed mkdirs gives null.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dtlcropimage");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.isDirectory()) {
            if (mediaStorageDir.exists()) {
                mediaStorageDir.delete();
            }
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Only the path is made, named by a random UUID so names do not collide; the file itself
        // is not created here.
        return new File(mediaStorageDir.getPath(), UUID.randomUUID().toString() + ".jpg");
    }

    /**
     * Writes PNG. A plain file in the parent's place, and any existing file at fdst, are deleted
     * first. Gives null when the file can't be written.
     */
    public static String saveImage(Bitmap image, File fdst) {
        if (fdst == null) {
            return null;
        }
        // getParentFile is dereferenced, so fdst needs a parent path.
        if (!fdst.getParentFile().isDirectory()) {
            if (fdst.getParentFile().exists()) {
                fdst.getParentFile().delete();
            }
            fdst.getParentFile().mkdirs();
        }
        if (fdst.exists()) {
            fdst.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(fdst);
            // PNG is lossless, so the quality value 100 has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            return null;
        }
        return fdst.getAbsolutePath();
    }

    /**
     * 布局文件控件宽高适配方法
     */
    public static void layoutViewsMargins(View view) {
        if (view == null) {
            return;
        }
        if (context == null) {
            // Initialises lazily from the view's context, so scaling works even when init was
            // never called explicitly.
            init(view.getContext());
        }
        param.layoutViewsMargins(view);
    }

    /**
     * Same replace-then-create rule as getOutputImageFile, but the mkdirs result is ignored, so a
     * failure goes unreported.
     */
    public static void mkdirs(String dst) {
        File file = new File(dst);
        if (!file.isDirectory()) {
            if (file.exists()) {
                file.delete();
            }
            file.mkdirs();
        }

    }

    public static String pareTime(String format, long timeInMills) {
        // A new formatter on each call, in the default locale and time zone, so no formatter
        // instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(timeInMills));
    }

    public static void cancelToast() {
        // toast is the one made by the last showToast call.
        if (toast != null) {
            toast.cancel();
        }
    }

    public static int getVersionCode() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 when the package lookup failed.
        return 0;
    }

    public static String getVersionName() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "0" when the package lookup failed.
        return "0";
    }

    /**
     * Last toast shown; showToast cancels it before making a new one, so this class keeps at most
     * one on screen.
     */
    private static Toast toast;

    public static void showToast(String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setText(msg);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Sizes scale by ViewParam.getScreenStandard()/1080, multiplied first so the integer
        // division keeps precision: a standard of 720 gives padding 13, text 30 px and offset 133.
        int padding = (20 * ViewParam.getScreenStandard() / 1080);
        int textSize = (45 * ViewParam.getScreenStandard() / 1080);
        int yOffSet = (200 * ViewParam.getScreenStandard() / 1080);
        // Horizontal padding is 1.5 times the vertical padding: 13 becomes 19.
        relativeLayout.setPadding(padding * 3 / 2, padding, padding * 3 / 2, padding);
        // Half-transparent black with radius 20, which, unlike the padding, goes through
        // param.getPix inside createCorner.
        relativeLayout.setBackgroundDrawable(createCorner(0x88000000, 0, 0, 20));
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        relativeLayout.addView(textView, params);
        toast.setView(relativeLayout);
        // Bottom gravity with yOffSet raises the toast that many pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, yOffSet);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static Animation loadAnimation(int id){
        // Uses the application context, so init must have run.
        return AnimationUtils.loadAnimation(context, id);
    }

    public static void setTextSize(TextView tv, int textSize) {
        // The size goes to param.setTextSize rather than straight to TextView.setTextSize.
        param.setTextSize(tv, textSize);
    }
}
