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

    public TabPagerAdapter(CommonTabViewPager tabViewPager, List views) {
        this.tabViewPager = tabViewPager;
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) this.views.get(position), 0);
        return this.views.get(position);
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
