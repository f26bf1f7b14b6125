package com.neusoft.gopayzmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;

import org.junit.Test;

public class HomeActivityTest extends HomeTestBase {

    @Test
    public void startsWithThreeTabsEachWithItsBadgeView() {
        launch();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) assertNotNull(tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_badge));
    }
}
