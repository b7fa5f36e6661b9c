/*
 * Click handler for one tab: moves the tab view pager's ViewPager to the page index given at
 * construction, and does nothing while that pager is null.
 */
package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.ui.common.layout.CommonTabViewPager;

public class TabClickListener implements View.OnClickListener {
    final CommonTabViewPager tabViewPager;
    final int index;

    public TabClickListener(CommonTabViewPager tabViewPager, int index) {
        this.tabViewPager = tabViewPager;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (CommonTabViewPager.getViewPager(tabViewPager) != null) {
            CommonTabViewPager.getViewPager(tabViewPager).setCurrentItem(index);
        }
    }
}
