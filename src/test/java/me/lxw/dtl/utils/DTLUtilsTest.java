/*
 * Checks the DTLUtils helpers, ViewParam scaling and DTLDB preferences inside Robolectric, where
 * the example app sets the static target and ui_mode. Most assertions turn design sizes into
 * pixels at 320 / 720 = 4/9, so each expected number is its input times 4/9, cut to a whole pixel.
 * ui_mode is static and shared by every test, so the one test that changes it restores it in
 * finally.
 */
package me.lxw.dtl.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import me.lxw.dtl.example.R;
import me.lxw.dtl.ui.UIBaseApplication;

/**
 * The helpers as the example app sets them up: ui_target 720 and ui_mode width on Robolectric's
 * 320 x 470 px screen, so sizes scale by 320 / 720.
 */
@RunWith(RobolectricTestRunner.class)
public class DTLUtilsTest {

    private static final int PRESSED = android.R.attr.state_pressed;
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int FOCUSED = android.R.attr.state_focused;

    @Test
    public void appStartReadsTheManifest() {
        // UIBaseApplication.getContext returns the very Application that Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), UIBaseApplication.getContext());
        // 720 and width are read at application start, as the test name says, from the manifest.
        assertEquals(720, DTLUtils.target);
        assertEquals("width", DTLUtils.ui_mode);
    }

    @Test
    public void inflateScalesTheLayout() {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        // Inflating with a parent but without attaching still scales the layout and gives the root
        // LinearLayout params built from that parent.
        LinearLayout root = (LinearLayout) DTLUtils.inflate(R.layout.fragment_example, parent, false);
        TextView text = (TextView) root.findViewById(R.id.text);
        // WRAP_CONTENT (-2) is left as it is, while the bottom margin came out as 40, i.e. 90 ×
        // 4/9.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, text.getLayoutParams().height);
        assertEquals(40, ((ViewGroup.MarginLayoutParams) text.getLayoutParams()).bottomMargin);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getLayoutParams().width);

        DTLUtils.setTextSize(text, 90);
        // setTextSize takes a design size: 90 × 4/9 = 40 px, the same as getPixels(90).
        assertEquals(40f, text.getTextSize(), 0f);
        assertEquals(40, DTLUtils.getPixels(90));
    }

    @Test
    public void scalingPassesUnsetValuesThrough() {
        ViewParam param = ViewParam.getInstance();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT and 0 has nothing to scale; these three and
        // the two int extremes must all come back unchanged.
        for (int value : new int[]{-1, -2, 0, Integer.MAX_VALUE, Integer.MIN_VALUE}) {
            assertEquals(value, param.getPix(value));
        }
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setMaxWidth(360);
        text.setMinimumHeight(90);
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        DTLUtils.layoutViewsMargins(text);
        DTLUtils.layoutViewsMargins(image);
        // layoutViewsMargins also scales size limits: 360 gives 160 and 90 gives 40, while the
        // unset -1 max height and ImageView's Integer.MAX_VALUE limits stay.
        assertEquals(160, text.getMaxWidth());
        assertEquals(-1, text.getMaxHeight());
        assertEquals(40, text.getMinimumHeight());
        assertEquals(Integer.MAX_VALUE, image.getMaxWidth());
        assertEquals(Integer.MAX_VALUE, image.getMaxHeight());
    }

    @Test
    @Config(qualifiers = "land")
    public void uiModeWidthTakesTheShorterSide() {
        // Under land, the 320 x 470 screen turns 470 wide by 320 high.
        assertEquals(470, DTLUtils.getScreenWidth());
        assertEquals(320, DTLUtils.getScreenHeight());
        // Width mode scales against the shorter side, 320, not the current width; height mode
        // below takes the longer one, 470.
        assertEquals(320, ViewParam.getScreenStandard());
        DTLUtils.ui_mode = "height";
        try {
            assertEquals(470, ViewParam.getScreenStandard());
        } finally {
            // Set back even when the assertion fails, or later tests would scale by 470.
            DTLUtils.ui_mode = "width";
        }
    }

    @Test
    public void preferencesKeepEachType() {
        DTLDB.putBoolean("b", true);
        DTLDB.putInt("i", 7);
        DTLDB.putFloat("f", 1.5f);
        // 2^40 does not fit in an int, so this is a real long round trip.
        DTLDB.putLong("l", 1L << 40);
        DTLDB.putString("s", "text");
        assertTrue(DTLDB.getBoolean("b", false));
        assertEquals(7, DTLDB.getInt("i", 0));
        assertEquals(1.5f, DTLDB.getFloat("f", 0), 0f);
        assertEquals(1L << 40, DTLDB.getLong("l", 0));
        assertEquals("text", DTLDB.getString("s", null));

        // clear drops every key, so each getter falls back to its default.
        DTLDB.clear();
        assertFalse(DTLDB.getBoolean("b", false));
        assertEquals("none", DTLDB.getString("s", "none"));
    }

    @Test
    public void drawablesFollowTheirStates() {
        ColorStateList colors = DTLUtils.createColorStateList(0xff000000, 0xffffffff);
        // The second color applies when pressed or focused; the first applies for enabled alone or
        // for no state.
        assertEquals(0xffffffff, colors.getColorForState(new int[]{PRESSED, ENABLED}, 0));
        assertEquals(0xffffffff, colors.getColorForState(new int[]{FOCUSED}, 0));
        assertEquals(0xff000000, colors.getColorForState(new int[]{ENABLED}, 0));
        assertEquals(0xff000000, colors.getColorForState(new int[]{}, 0));

        GradientDrawable corner = DTLUtils.createCorner(0xff000000, 9, 0xffffffff, 90);
        // The last argument, 90, is the radius: 90 × 4/9 = 40. The fill is the first color.
        assertEquals(40f, corner.getCornerRadius(), 0f);
        assertEquals(0xff000000, corner.getColor().getDefaultColor());
        GradientDrawable corners = DTLUtils.createCorner(0, 0, 0, 9, 18, 27, 36);
        // Radii 9, 18, 27 and 36 scale to 4, 8, 12 and 16 and fill the array in x/y pairs; 27
        // lands in the last pair and 36 in the third.
        assertArrayEquals(new float[]{4, 4, 8, 8, 16, 16, 12, 12}, corners.getCornerRadii(), 0f);

        ColorDrawable normal = new ColorDrawable(0xff000000);
        ColorDrawable pressed = new ColorDrawable(0xffffffff);
        StateListDrawable selector = DTLUtils.createSelector(normal, pressed);
        selector.setState(new int[]{PRESSED, ENABLED});
        assertSame(pressed, selector.getCurrent());
        selector.setState(new int[]{ENABLED});
        assertSame(normal, selector.getCurrent());
    }

    @Test
    public void toastReplacesTheEarlierOne() {
        DTLUtils.showToast("first");
        Toast first = ShadowToast.getLatestToast();
        DTLUtils.showToast("second");
        Toast second = ShadowToast.getLatestToast();
        assertTrue(shadowOf(first).isCancelled());
        // The toast's custom view is a RelativeLayout whose first child holds the message.
        TextView text = (TextView) ((RelativeLayout) second.getView()).getChildAt(0);
        assertEquals("second", text.getText().toString());
        // 45 px at 1080 for a screen standard of 320.
        assertEquals(13f, text.getTextSize(), 0f);

        DTLUtils.cancelToast();
        assertTrue(shadowOf(second).isCancelled());
    }

    @Test
    public void filesAndImages() throws Exception {
        File file = DTLUtils.getOutputImageFile();
        // getOutputImageFile creates its dtlcropimage folder before returning, and names the file
        // with .jpg.
        assertEquals("dtlcropimage", file.getParentFile().getName());
        assertTrue(file.getParentFile().isDirectory());
        assertTrue(file.getName().endsWith(".jpg"));

        Bitmap image = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        assertEquals(file.getAbsolutePath(), DTLUtils.saveImage(image, file));
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Bytes 1 to 3 of a PNG file spell PNG, so this checks the format saveImage wrote,
        // whatever the file's name says.
        assertEquals("PNG", new String(bytes, 1, 3, "US-ASCII"));
        Bitmap read = BitmapFactory.decodeFile(file.getPath());
        assertEquals(3, read.getWidth());
        assertEquals(2, read.getHeight());

        // A folder that can't be made, under the plain file, gives no path.
        assertNull(DTLUtils.saveImage(image, new File(file, "sub/out.png")));

        // mkdirs turns a plain file in the way into a folder.
        DTLUtils.mkdirs(file.getPath());
        assertTrue(file.isDirectory());
    }

    @Test
    public void deviceAndAppFacts() {
        // The platform's 24 dp status bar at mdpi, read by reflection; a failure would give 38.
        assertEquals(24, DTLUtils.getBarHeight());
        // getString formats the hello string with the arguments given.
        assertEquals("Hello, you", DTLUtils.getString(R.string.hello, "you"));
        assertEquals("2017-07", DTLUtils.pareTime("yyyy-MM", 1500000000000L));
        assertEquals(3, DTLUtils.getVersionCode());
        assertEquals("1.2", DTLUtils.getVersionName());
        assertNotNull(DTLUtils.loadAnimation(android.R.anim.fade_in));
    }
}
