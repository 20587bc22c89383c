/*
 * Exercises UIBaseFragmentActivity and UIBaseFragment through MainActivity. Fragments are pushed
 * with addFragment and back presses go to onKeyDown. The main looper is idled after each step, so
 * queued fragment transactions commit before anything is checked. Each test starts from a fresh
 * MainActivity holding fragment a.
 */
package me.lxw.dtl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.lxw.dtl.example.ExampleFragment;
import me.lxw.dtl.example.MainActivity;
import me.lxw.dtl.example.R;

/**
 * The activity and fragment bases as the example app joins them: MainActivity shows its first
 * ExampleFragment (A) in the container content, and finishes in its onKeyBack.
 */
@RunWith(RobolectricTestRunner.class)
public class UIBaseFragmentActivityTest {

    /** Consumes the back key. */
    public static class BackConsumer extends UIBaseFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_example);
        }

        @Override
        public boolean onKeyBack() {
            // Returning true claims the key, so the test at fragmentsReachTheirActivity sees this
            // fragment stay on top after back.
            return true;
        }
    }

    private MainActivity activity;
    private UIBaseFragment a;

    @Before
    public void start() {
        // setupActivity takes MainActivity through create, start and resume, so its first fragment
        // is already added.
        activity = Robolectric.setupActivity(MainActivity.class);
        a = (UIBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void idle() {
        // Runs the tasks waiting on the main looper, where fragment transactions sit until
        // committed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        // Only a KEYCODE_BACK down event is sent; no up event follows.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Only the fragment given is on screen; the others are hidden or gone. */
    private void assertShown(Fragment shown, Fragment... others) {
        assertTrue(shown.isAdded() && !shown.isHidden());
        for (Fragment other : others) {
            // Either not added or hidden counts as off screen, so both popped and covered
            // fragments pass.
            assertTrue(!other.isAdded() || other.isHidden());
        }
    }

    @Test
    public void findViewByIdThrowsBeforeSetContentView() {
        try {
            new BackConsumer().findViewById(R.id.text);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void toStartsActivityWithAndWithoutExtras() {
        UIBaseFragmentActivity.to(activity, MainActivity.class);
        Intent plain = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
        // With no extras, the started Intent has no extras bundle at all.
        assertNull(plain.getExtras());

        Bundle extras = new Bundle();
        extras.putString("name", "B");
        UIBaseFragmentActivity.to(activity, MainActivity.class, extras);
        assertEquals("B", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void backGoesToThePreviousFragmentThenToTheActivity() {
        ExampleFragment b = ExampleFragment.create("B");
        ExampleFragment c = ExampleFragment.create("C");
        activity.addFragment(b);
        // Idling between the adds lets b's transaction commit before c is pushed.
        idle();
        activity.addFragment(c);
        idle();
        assertShown(c, a, b);

        back();
        assertShown(b, a, c);
        // Back removed c outright rather than only hiding it.
        assertFalse(c.isAdded());
        back();
        assertShown(a, b, c);
        // With only a left, back no longer pops; the third press reaches MainActivity.onKeyBack,
        // which calls finish.
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentsReachTheirActivity() {
        BackConsumer consumer = new BackConsumer();
        // A fragment's addFragment pushes onto the same activity stack that activity.addFragment
        // uses.
        a.addFragment(consumer);
        idle();
        back();
        // BackConsumer claimed the key, so it is still on top over a.
        assertShown(consumer, a);

        ExampleFragment c = ExampleFragment.create("C");
        consumer.addFragment(c);
        idle();
        // popBackToTop from c drops every fragment above a, consumer included, and leaves a shown.
        c.popBackToTop();
        idle();
        assertShown(a, consumer, c);
        assertFalse(consumer.isAdded());

        // Adding again after a back works, though the manager keeps a null where c was.
        activity.addFragment(c);
        idle();
        assertShown(c, a);

        a.finish();
        assertTrue(activity.isFinishing());
    }
}
