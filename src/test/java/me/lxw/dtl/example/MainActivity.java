/*
 * Inflates activity_main, whose content frame is bound to the field content, then adds one
 * ExampleFragment greeting Robolectric as the first screen.
 */
package me.lxw.dtl.example;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import me.lxw.dtl.ui.UIBaseFragmentActivity;

/**
 * The example app's launcher activity: one container, named content, that shows its fragments.
 */
public class MainActivity extends UIBaseFragmentActivity {

    @Bind(R.id.content)
    FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ExampleAppTest finds this fragment by R.id.content and reads "Hello, Robolectric" from
        // it.
        addFragment(ExampleFragment.create("Robolectric"));
    }

    /**
     * Back with the first fragment on screen closes the app.
     */
    @Override
    protected void onKeyBack() {
        finish();
    }
}
