package me.lxw.dtl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.LinkedList;
import java.util.List;

import me.lxw.dtl.utils.DTLUtils;

public class UIBaseFragmentActivity extends FragmentActivity {

    /**
     * Fragments newest first: addFragment pushes at the head, where the back handling peeks and
     * pops.
     */
    private LinkedList<UIBaseFragment> fragments = new LinkedList<>();

    public static void to(Activity activity, Class to) {
        to(activity, to, null);
    }

    /**
     * Extras are copied only when non-null.
     */
    public static void to(Activity activity, Class to, Bundle extras) {
        Intent intent = new Intent(activity, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        DTLUtils.layoutViewsMargins(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        DTLUtils.layoutViewsMargins(view);
        ButterKnife.bind(this);
    }

    /**
     * Pops one back-stack entry for each list entry beyond the first. For example, 4 entries give
     * 3 pops. Does nothing with 0 or 1 entries.
     */
    public void popBackToTop() {
        if (fragments.size() <= 1) {
            return;
        }
        int startPop = fragments.size();
        for (int i = 0; i < startPop - 1; i++) {
            UIBaseFragment fragment = fragments.peek();
            FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
            fm.popBackStack();
            fragments.pop();
        }
    }

    /**
     * The head fragment gets the first chance to consume the key. An empty list, or a single
     * unconsumed fragment, goes to the activity's onKeyBack.
     */
    private void onKeyDownBack() {
        if (!fragments.isEmpty()) {
            UIBaseFragment fragment = fragments.peek();
            if (!fragment.onKeyBack()) {
                if(fragments.size() == 1){
                    onKeyBack();
                }else {
                    FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                    fm.popBackStack();
                    fragments.pop();
                }
            }
        } else {
            onKeyBack();
        }
    }

    /**
     * Hook for subclasses. The default does nothing, so the back key never finishes the activity
     * unless this is overridden.
     */
    protected void onKeyBack() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the platform's default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyDownBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void addFragment(UIBaseFragment fragment, int id) {
        // Removing first means a fragment added again moves to the head instead of appearing twice.
        fragments.remove(fragment);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        List<Fragment> list = manager.getFragments();
        // getFragments can return null when nothing has been added yet, and keeps null entries
        // where fragments were removed.
        if (list != null) {
            for (Fragment fg : list) {
                if (fg == fragment) {
                    ft.show(fragment);
                } else if (fg != null && !fg.isHidden()) {
                    ft.hide(fg);
                }
            }
        }
        // The given fragment is shown and every other shown one hidden, so that popping this
        // transaction shows only the one it hid. It is added to container id only on first use.
        if (!fragment.isAdded()) {
            ft.add(id, fragment);
        }
        fragments.push(fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void addFragment(UIBaseFragment fragment) {
        if(fragment == null){
            return;
        }
        // Looks up a view id named "content" in the app package. getIdentifier gives 0 when there
        // is none.
        int id = getResources().getIdentifier("content", "id", getPackageName());
        addFragment(fragment, id);
    }

}
