/*
 * A row of tab headers over a support ViewPager. setTabs gives it the tab titles and their page
 * views: the pages are shown through a TabPagerAdapter, and each title becomes a header whose
 * TabClickListener moves the pager to that header's page.
 */
package com.qihoo360.mobilesafe.ui.common.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.TabClickListener;
import unnamed.TabPagerAdapter;
import unnamed.ViewUtils;

public class CommonTabViewPager extends LinearLayout {
    private final LinearLayout tabLayout;
    private final ViewPager viewPager;

    public CommonTabViewPager(Context context) {
        this(context, null);
    }

    public CommonTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        // The pager takes the height the tab row leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
    }

    public static ViewPager getViewPager(CommonTabViewPager tabViewPager) {
        return tabViewPager.viewPager;
    }

    /**
     * One header per title, in order; titles[i] switches to pages.get(i).
     */
    public void setTabs(CharSequence[] titles, List pages) {
        tabLayout.removeAllViews();
        int padding = ViewUtils.dipToPx(getContext(), 10);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new TabClickListener(this, i));
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        }
        viewPager.setAdapter(new TabPagerAdapter(this, pages));
    }
}
