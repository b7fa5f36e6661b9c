/*
 * Pager adapter over a fixed list of page views, where each page's key object is the view itself.
 * instantiateItem adds the view for a position to the container and returns it, destroyItem
 * removes it, and isViewFromObject matches views by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.mobilesafe.ui.common.layout.CommonTabViewPager;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter {

    final CommonTabViewPager tabViewPager;
    private List views;

    public TabPagerAdapter(CommonTabViewPager paramCommonTabViewPager, List paramList) {
        this.tabViewPager = paramCommonTabViewPager;
        this.views = paramList;
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        paramViewGroup.removeView((View) this.views.get(paramInt));
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        paramViewGroup.addView((View) this.views.get(paramInt), 0);
        return this.views.get(paramInt);
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return paramView == paramObject;
    }
}
