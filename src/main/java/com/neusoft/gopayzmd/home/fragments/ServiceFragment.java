/*
 * Fills two grids of service entries on the service tab, and both are drawn by
 * MainFragment.showEntries. The personal grid uses the host HomeActivity's list. The full grid
 * uses a list requested from the server for the current city id. The full list is kept in
 * totalEntryList, which each successful reply replaces and getTotalEntryList exposes.
 * diyListNotifyDataSetChanged is public so the host can redraw the personal grid after its own
 * list changes.
 */
package com.neusoft.gopayzmd.home.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.fasterxml.jackson.core.type.TypeReference;
import com.neusoft.gopayzmd.R;
import com.neusoft.gopayzmd.base.http.HttpHelper;
import com.neusoft.gopayzmd.base.net.NCallback;
import com.neusoft.gopayzmd.base.net.NRestAdapter;
import com.neusoft.gopayzmd.base.utils.LogUtil;
import com.neusoft.gopayzmd.city.utils.CityUtils;
import com.neusoft.gopayzmd.home.HomeActivity;
import com.neusoft.gopayzmd.home.data.MainEntryModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;

/**
 * 服务：我的应用(个性化选项)与全部服务
 */
public class ServiceFragment extends Fragment {
    private GridLayout gridDiy;
    private GridLayout gridAll;
    /**
     * This one list instance lives for the whole fragment, so a caller holding it sees later
     * replies. It stays empty until the first successful reply.
     */
    private final List<MainEntryModel> totalEntryList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        gridDiy = (GridLayout) view.findViewById(R.id.gridDiy);
        gridAll = (GridLayout) view.findViewById(R.id.gridAll);
        // The personal grid is drawn at once from local data, while the full grid waits for the
        // network reply.
        diyListNotifyDataSetChanged();
        loadTotalEntryList();
        return view;
    }

    private void loadTotalEntryList() {
        final HomeActivity homeActivity = (HomeActivity) getActivity();
        HomeActivity.HomeDataFetchUnify fetchUnify = new NRestAdapter<>(homeActivity,
                HttpHelper.loadBaseHttpUrl(homeActivity), HomeActivity.HomeDataFetchUnify.class).create();
        // When create() yields null no request is made and the full grid stays empty.
        if (fetchUnify == null) return;
        fetchUnify.getAllEntryList(CityUtils.getCityId(homeActivity),
                new NCallback<List<MainEntryModel>>(homeActivity, new TypeReference<List<MainEntryModel>>() {
                }) {
                    @Override
                    public void onSuccess(int code, List<Header> headers, List<MainEntryModel> entity) {
                        // Clearing before adding makes each reply replace the list. A null reply
                        // leaves it empty and draws an empty grid.
                        totalEntryList.clear();
                        if (entity != null) totalEntryList.addAll(entity);
                        MainFragment.showEntries(homeActivity, gridAll, totalEntryList);
                    }

                    @Override
                    public void onFailure(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                        // A failure is only logged, and the grid keeps whatever it showed before.
                        LogUtil.e(ServiceFragment.class, errMsg);
                    }
                });
    }

    public void diyListNotifyDataSetChanged() {
        // The fragment must be attached to a HomeActivity when this runs.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        MainFragment.showEntries(homeActivity, gridDiy, homeActivity.getDiyEntryList());
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<MainEntryModel> getTotalEntryList() {
        return totalEntryList;
    }
}
