/*
 * Gives fragments a content view inflated through DTLUtils and bound by ButterKnife, and routes
 * navigation to a hosting UIBaseFragmentActivity. setContentView must run before the framework
 * calls onCreateView, because that only returns the stored root, null otherwise. popBackToTop,
 * addFragment and finish do nothing when the host is another kind of activity.
 */
package me.lxw.dtl.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import me.lxw.dtl.utils.DTLUtils;

public class UIBaseFragment extends Fragment {

    private View rootView;

    protected void setContentView(int id) {
        rootView = DTLUtils.inflate(id, null);
        ButterKnife.bind(this, rootView);
    }

    protected View findViewById(int id) {
        if (rootView == null) {
            throw new RuntimeException("使用了setContentView之后才能使用该函数");
        }
        return rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public void popBackToTop() {
        if (getActivity() instanceof UIBaseFragmentActivity) {
            ((UIBaseFragmentActivity) getActivity()).popBackToTop();
        }
    }

    protected void addFragment(UIBaseFragment fragment) {
        if (getActivity() instanceof UIBaseFragmentActivity) {
            ((UIBaseFragmentActivity) getActivity()).addFragment(fragment);
        }
    }

    protected void finish() {
        if (getActivity() instanceof UIBaseFragmentActivity) {
            ((UIBaseFragmentActivity) getActivity()).onKeyBack();
        }
    }

    /**
     * Returning false lets the hosting UIBaseFragmentActivity pop this fragment, or call its own
     * onKeyBack when this is the last one; override and return true to consume the back press.
     */
    public boolean onKeyBack() {
        return false;
    }
}
