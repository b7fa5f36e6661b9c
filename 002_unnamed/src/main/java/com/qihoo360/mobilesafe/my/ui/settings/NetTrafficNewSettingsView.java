/*
 * The net traffic settings page, the one SettingsPagerAdapter builds for type 2. Its view is an
 * empty vertical layout for the page's rows.
 */
package com.qihoo360.mobilesafe.my.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class NetTrafficNewSettingsView extends BaseSettingFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
