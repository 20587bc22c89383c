/*
 * Scales a view tree's pixel sizes by the ratio of a screen dimension to DTLUtils.target.
 * layoutViewsMargins walks the tree and calls layoutMargin on each view, which rewrites text size,
 * limits, spacing, padding, margins and layout size through getPix. getPix reads DTLUtils.context,
 * ui_mode and target on every call, so these must be set before scaling. Values are changed in
 * place, so a second pass over the same view scales them again.
 */
package me.lxw.dtl.utils;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Scales the sizes, margins and paddings of views to the current screen.
 */
public class ViewParam {
    private static ViewParam instance;

    /**
     * Method used to get the singleton object of ViewParam
     *
     * @return ViewParam object
     */
    public static ViewParam getInstance() {
        if (instance == null) {
            // Checked again inside the lock so a thread that waited does not create a second
            // instance.
            synchronized (ViewParam.class) {
                if (instance == null) {
                    instance = new ViewParam();
                }
            }
        }

        return instance;
    }

    static private int screenStandard = 0;

    static int getScreenStandard() {
        // With no context every scaled size becomes 0, since getPix computes 0 * px / target.
        if (DTLUtils.context == null) return 0;

        // "width" picks the shorter screen side and any other mode the longer, whatever the
        // orientation.
        if ("width".equals(DTLUtils.ui_mode)) {
            screenStandard = Math.min(DTLUtils.context.getResources().getDisplayMetrics().widthPixels,
                    DTLUtils.context.getResources().getDisplayMetrics().heightPixels);
        } else {
            screenStandard = Math.max(DTLUtils.context.getResources().getDisplayMetrics().widthPixels,
                    DTLUtils.context.getResources().getDisplayMetrics().heightPixels);
        }

        return screenStandard;
    }

    /**
     * Scales text size, max/min sizes, margins, padding and layout size of a single view.
     *
     * @param view the view to adjust
     */
    public void layoutMargin(View view) {
        if (view == null) return;
        //textSize用setTextsize来设置
        if (view instanceof TextView) setTextSize(((TextView) view), ((TextView) view).getTextSize());

        //setMaxXX setMinXX
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // These max getters exist only from API 16, hence the version check above.
            if (view instanceof TextView) {
                if (((TextView) view).getMaxWidth() != Integer.MAX_VALUE) {
                    ((TextView) view).setMaxWidth(getPix(((TextView) view).getMaxWidth()));
                }
                if (((TextView) view).getMaxHeight() != -1) {
                    ((TextView) view).setMaxHeight(getPix(((TextView) view).getMaxHeight()));
                }
            }
            if (view instanceof ImageView) {
                if (((ImageView) view).getMaxWidth() != Integer.MAX_VALUE) {
                    ((ImageView) view).setMaxWidth(getPix(((ImageView) view).getMaxWidth()));
                }
                if (((ImageView) view).getMaxHeight() != Integer.MAX_VALUE) {
                    ((ImageView) view).setMaxHeight(getPix(((ImageView) view).getMaxHeight()));
                }
            }
            if (view instanceof GridView) {
                ((GridView) view).setVerticalSpacing(getPix(((GridView) view).getVerticalSpacing()));
                ((GridView) view).setHorizontalSpacing(getPix(((GridView) view).getHorizontalSpacing()));
                ((GridView) view).setColumnWidth(getPix(((GridView) view).getColumnWidth()));
            }
            // Minimum sizes are scaled for every view type, not just the ones checked above.
            view.setMinimumHeight(getPix(view.getMinimumHeight()));
            view.setMinimumWidth(getPix(view.getMinimumWidth()));
        }

        // padding, margins and layout size
        view.setPadding(getPix(view.getPaddingLeft()), getPix(view.getPaddingTop()), getPix(view.getPaddingRight()),
                getPix(view.getPaddingBottom()));

        // Margins and size are written straight into the existing params object.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Without layout params, margins and size are left unscaled.
        if (params == null) return;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = getPix(((ViewGroup.MarginLayoutParams) params).topMargin);
            ((ViewGroup.MarginLayoutParams) params).leftMargin = getPix(((ViewGroup.MarginLayoutParams) params).leftMargin);
            ((ViewGroup.MarginLayoutParams) params).rightMargin = getPix(((ViewGroup.MarginLayoutParams) params).rightMargin);
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = getPix(((ViewGroup.MarginLayoutParams) params).bottomMargin);
        }

        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through getPix unchanged.
        params.width = getPix(params.width);
        params.height = getPix(params.height);
    }


    /**
     * getTextSize reports pixels, so the scaled size is set in px units to avoid applying density
     * again.
     */
    public void setTextSize(TextView tv, float txtSize) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPix(txtSize));
    }


    float getPix(float px) {
        // Layout constants and zero are returned as they are; other negative values are still
        // scaled.
        if (px == -1 || px == -2 || px == 0) return px;
        float rel = px;
        // A target of 0 turns scaling off and avoids dividing by zero. With ui_mode "width" on a
        // 1080x1920 screen and target 720, 30 becomes 1080 * 30 / 720 = 45.
        if (DTLUtils.target != 0) {
            rel = getScreenStandard() * px / DTLUtils.target;
        }
        return rel;
    }


    int getPix(int px) {
        // These extremes act as "no limit" markers and would not survive the float round trip.
        // Other values are scaled and truncated, so 25 becomes 37.5 and then 37.
        if (px == Integer.MAX_VALUE || px == Integer.MIN_VALUE) return px;
        return (int) getPix((float) px);
    }

    void layoutViewsMargins(View view) {
        if (view != null) {
            // Each parent is scaled before its children, depth first.
            layoutMargin(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    layoutViewsMargins(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
