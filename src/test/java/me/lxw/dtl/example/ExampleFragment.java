/*
 * Builds a fragment whose arguments carry a name. In onCreate it inflates fragment_example and
 * fills the bound TextView with the hello string formatted with that name.
 */
package me.lxw.dtl.example;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import me.lxw.dtl.ui.UIBaseFragment;
import me.lxw.dtl.utils.DTLUtils;

/**
 * Greets the name it is given, in a text sized for the screen.
 */
public class ExampleFragment extends UIBaseFragment {

    @Bind(R.id.text)
    TextView text;

    public static ExampleFragment create(String name) {
        ExampleFragment fragment = new ExampleFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_example);
        // Relies on the Bundle from create, because a fragment built any other way has null
        // arguments. This line runs after setContentView, since findViewById throws before it.
        text.setText(DTLUtils.getString(R.string.hello, getArguments().getString("name")));
    }
}
