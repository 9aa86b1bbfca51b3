/*
 * Backs a ViewPager with fragments supplied in order through addFragment, where each fragment's
 * list index is its page position. getCount and getItem read that list directly. setPrimaryItem
 * records the fragment the pager last made primary before handing off to FragmentPagerAdapter.
 */
package com.cyvarel.lanbaoclean;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter<F extends Fragment> extends FragmentPagerAdapter {

    /**
     * Add every fragment before handing the adapter to a pager, since nothing here tells the pager
     * about later additions.
     */
    public final List<F> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 添加 Fragment
     *
     * @param fragment {@link Fragment}
     */
    public void addFragment(F fragment) {
        fragments.add(fragment);
    }

    public F currentFragment;

    /**
     * @return 当前正在显示的 Fragment ,如果没有返回为 null
     */
    public F getCurrentFragment() {
        // Null until the pager first calls setPrimaryItem.
        return currentFragment;
    }

    /**
     * @return 获得 Fragment 数量
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * @param position 位置
     * @return 获取具体某一个 Fragment
     */
    @NonNull
    @Override
    public F getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (getCurrentFragment() != object) {
            // Unchecked cast: the pager passes back objects that came from getItem, which are all
            // F.
            currentFragment = (F) object;
        }
        super.setPrimaryItem(container, position, object);
    }

}
