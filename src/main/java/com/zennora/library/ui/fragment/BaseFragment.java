/*
 * Base for fragments that inflate one layout and run initView then initData each time their view
 * is created. It also turns three visibility signals into paired onShow and onHide calls:
 * show/hide transactions through onHiddenChanged, ViewPager paging through setUserVisibleHint, and
 * the pause/resume lifecycle. The shown flag records which hook ran last, so the paging path never
 * repeats one. rootView outlives onDestroyView and is dropped only in onDestroy, so a fragment
 * whose view is recreated reuses its inflated layout.
 */
package com.zennora.library.ui.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once and reused by onCreateView until onDestroy clears it.
     */
    public View rootView;
    public boolean shown = false;
    /**
     * True between onCreateView and onDestroyView; setUserVisibleHint ignores hint changes while
     * it is false.
     */
    public boolean viewCreated = false;

    /**
     * Returns null before inflation and after onDestroy. The type is unchecked, so a wrong type
     * fails where the caller assigns it.
     */
    public <T extends View> T findView(@IdRes int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    /**
     * if use fragment.show/hide, this method will be called
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShow();

            shown = true;
        } else {
            onHide();

            shown = false;
        }
    }

    @Override
    public void onPause() {
        // isVisible or shown catches both a visible fragment and one whose onShow came from the
        // ViewPager hint; onHide runs before super.onPause.
        if (this.isVisible() || shown) {
            onHide();

            shown = false;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays silent here and gets onShow later from onHiddenChanged.
        if (isAdded() && !isHidden()) {
            onShow();

            shown = true;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so initData can use the views it looks up.
        initView();
        initData();
    }

    /**
     * In viewpager, it will called when fragment visible change
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) return; // if not call this, will run onShow in the fragment that not create view
        if (getUserVisibleHint()) {
            if (!shown) {
                shown = true;
                onShow();
            }
        } else {
            if (shown) {
                shown = false;
                onHide();
            }
        }
    }

    public abstract void initView();

    public abstract void initData();

    public abstract int getLayoutId();

    @Override
    public void onClick(View v) {
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
