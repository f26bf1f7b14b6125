/*
 * Supplies the three home pages and their tab views, and keeps the fragment actually shown at each
 * position so update can refresh it. FragmentPagerAdapter asks getItem only for pages the
 * FragmentManager lacks. instantiateItem records whichever instance it returns, new or restored.
 */
package com.neusoft.gopayzmd.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.gopayzmd.R;
import com.neusoft.gopayzmd.home.HomeActivity;
import com.neusoft.gopayzmd.home.fragments.MainFragment;
import com.neusoft.gopayzmd.home.fragments.MineFragment;
import com.neusoft.gopayzmd.home.fragments.ServiceFragment;

/**
 * 首页的三个页面：首页、服务、我的
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final Fragment[] pages = new Fragment[3];

    public HomeFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case HomeActivity.MAIN_TAB_POS_MAIN:
                return new MainFragment();
            case HomeActivity.MAIN_TAB_POS_SERVICE:
                return new ServiceFragment();
            // Any position other than main and service gets the mine page.
            default:
                return new MineFragment();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records the instance in use, which may be one restored by the FragmentManager rather
        // than one from getItem.
        pages[position] = (Fragment) super.instantiateItem(container, position);
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_tab, null);
        TextView title = (TextView) view.findViewById(R.id.tab_title);
        // The home_tabs array needs an entry for each of the three positions.
        title.setText(context.getResources().getStringArray(R.array.home_tabs)[position]);
        return view;
    }

    /**
     * 刷新页面：我的页面重新显示登录信息
     */
    public void update(int position) {
        Fragment page = pages[position];
        // Nothing happens before the page exists or has a view.
        if (page instanceof MineFragment && page.getView() != null) ((MineFragment) page).setData();
    }
}
