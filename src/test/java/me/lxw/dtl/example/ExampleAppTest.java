/*
 * Starts MainActivity through Robolectric and checks that the ExampleFragment it adds to content
 * shows its greeting and that every layout size came out scaled.
 */
package me.lxw.dtl.example;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example app and prints what its screen holds. Robolectric's screen is 320 px on its
 * shorter side and the app's ui_target is 720, so every size in the layouts scales by 4/9.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleAppTest {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ExampleFragment fragment = (ExampleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        System.out.println("screen: text \"" + fragment.text.getText() + "\", " + fragment.text.getTextSize() + " px");

        assertEquals("Hello, Robolectric", fragment.text.getText().toString());
        // Each pixel value here is a design value times 4/9: 54 gives 24, 360 gives 160, 90 gives
        // 40, 18 gives 8, and content's 36 gives 16.
        assertEquals(24f, fragment.text.getTextSize(), 0f);
        assertEquals(160, fragment.text.getLayoutParams().width);
        assertEquals(40, ((ViewGroup.MarginLayoutParams) fragment.text.getLayoutParams()).topMargin);
        assertEquals(8, fragment.text.getPaddingLeft());
        // The activity's layout, bound to its field content, is scaled too.
        assertEquals(16, activity.content.getPaddingTop());
        // The fragment's root view is content's first child, so addFragment placed it in that
        // container.
        assertEquals(fragment.getView(), activity.content.getChildAt(0));
    }
}
