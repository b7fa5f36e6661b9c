/*
 * Base of the settings pages that SettingsPagerAdapter shows: a support Fragment, each page
 * building its own view.
 */
package com.qihoo360.mobilesafe.my.ui.settings;

import android.support.v4.app.Fragment;

public abstract class BaseSettingFragment extends Fragment {
}
