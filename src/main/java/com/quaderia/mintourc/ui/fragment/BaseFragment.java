/*
 * Base for the order list fragments: it inflates the subclass layout once, runs initView then
 * initData only on that first inflation, and returns the same root view from later onCreateView
 * calls. Changes to the visibility hint are passed to overridable hooks.
 */
package com.quaderia.mintourc.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment{
    private View rootView;
    public void showToast(String text)
    {
        // Skips the toast while the fragment is detached, because there is no context to show it
        // with.
        if(getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Init runs once per fragment instance, so view fields and loaded data survive when the
        // view is recreated.
        if(rootView == null)
        {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView(rootView);
            initData(savedInstanceState);
        }
        ViewGroup parent = (ViewGroup)rootView.getParent();
        // A reused root may still be attached to its previous container; detaching it avoids
        // Android's error when a view that has a parent is added again.
        if(parent != null)
        {
            parent.removeView(rootView);
        }
        return rootView;

    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);


    protected void onVisible(){}

    protected void onInvisible(){}

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if(visible)
        {
            onVisible();
        }
        else
        {
            onInvisible();
        }
    }
}
