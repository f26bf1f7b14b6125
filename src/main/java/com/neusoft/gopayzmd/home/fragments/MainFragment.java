/*
 * Home page fragment that holds three containers and fills them on request from its host, which
 * must be HomeActivity. Each onResume asks the host to load home data, the custom menu and news.
 * initMain, initMenus and initNews then rebuild the ads, menu and news rows from scratch.
 * showEntries is static and takes the activity explicitly, so menus in other grids can reuse it.
 */
package com.neusoft.gopayzmd.home.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.gopayzmd.R;
import com.neusoft.gopayzmd.function.account.LoginModel;
import com.neusoft.gopayzmd.home.HomeActivity;
import com.neusoft.gopayzmd.home.data.ComEbDynamicEntity;
import com.neusoft.gopayzmd.home.data.GetComNoticeResponse;
import com.neusoft.gopayzmd.home.data.HomePageResponseDto;
import com.neusoft.gopayzmd.home.data.MainEntryModel;
import com.neusoft.gopayzmd.main.AdContentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页：广告、个性化菜单、最新动态
 */
public class MainFragment extends Fragment {
    private LinearLayout layoutAds;
    private GridLayout gridMenus;
    private LinearLayout layoutNews;
    /**
     * True only until the first onResume of this instance, so ads get their first load once.
     */
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        layoutAds = (LinearLayout) view.findViewById(R.id.layoutAds);
        gridMenus = (GridLayout) view.findViewById(R.id.gridMenus);
        layoutNews = (LinearLayout) view.findViewById(R.id.layoutNews);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast fails for any other host; logged-in and logged-out users get different home
        // load calls.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        // 首次加载广告
        if (LoginModel.hasLogin()) homeActivity.loadHomeDatas(isFirstLoad);
        else homeActivity.loadHomeDatasWithoutLogin(isFirstLoad);
        // Set after the load call, so only the first resume passes true.
        isFirstLoad = false;
        homeActivity.loadDiyFunc();
        homeActivity.loadNews();
    }

    public void initMain(HomePageResponseDto dto, boolean isAdLoad) {
        // When ads are not to be reloaded, the current banners stay as they are.
        if (!isAdLoad) return;
        // Cleared before the null check, so a null reply or ad list leaves the row empty.
        layoutAds.removeAllViews();
        if (dto == null || dto.getAds() == null) return;
        // 120 dp in pixels, e.g. 240 px at density 2.0.
        int height = (int) (120 * getResources().getDisplayMetrics().density);
        for (final HomePageResponseDto.Ad ad : dto.getAds()) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(ad.getTitle());
            ImageLoader.getInstance().displayImage(ad.getImage(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AdContentActivity.class);
                    intent.putExtra("AdContentUrl", ad.getUrl());
                    intent.putExtra("title", ad.getTitle());
                    startActivity(intent);
                }
            });
            // Zero width with weight 1 splits the row evenly: three ads each take a third.
            layoutAds.addView(imageView, new LinearLayout.LayoutParams(0, height, 1f));
        }
    }

    public void initMenus() {
        showEntries((HomeActivity) getActivity(), gridMenus, ((HomeActivity) getActivity()).getDiyEntryList());
    }

    public void initNews() {
        layoutNews.removeAllViews();
        // getNewsList must not return null, since the loop would throw.
        for (ComEbDynamicEntity news : ((HomeActivity) getActivity()).getNewsList()) {
            TextView textView = new TextView(getActivity());
            // Padding is in pixels, not dp.
            textView.setPadding(24, 12, 24, 12);
            textView.setTextColor(Color.BLACK);
            textView.setText(news.getTitle());
            layoutNews.addView(textView);
        }
    }

    /**
     * 版本说明
     */
    public void showReadmeByVersion(GetComNoticeResponse response) {
        // The button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(response.getTitle())
                .setMessage(response.getContent())
                .setPositiveButton(R.string.main_notice_know, null)
                .show();
    }

    /**
     * 显示入口(图标与标题)，点击执行其功能
     */
    static void showEntries(final HomeActivity homeActivity, GridLayout grid, List<MainEntryModel> entries) {
        grid.removeAllViews();
        // A null list leaves the grid empty, since it was cleared first.
        if (entries == null) return;
        for (final MainEntryModel entry : entries) {
            TextView textView = new TextView(homeActivity);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 24, 0, 24);
            textView.setTextColor(Color.BLACK);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, entry.getIconResId(), 0, 0);
            textView.setText(entry.getTitle());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks hand the entry's event type, content and title to the host, which
                    // performs the action.
                    homeActivity.executeFunc(entry.getEventType(), entry.getEventContent(), entry.getTitle());
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Each cell takes an equal share of the screen width; for example, 1080 px over 4
            // columns gives 270 px.
            params.width = homeActivity.getResources().getDisplayMetrics().widthPixels / grid.getColumnCount();
            grid.addView(textView, params);
        }
    }
}
