/*
 * Fragment pager adapter with a single page whose fragment is chosen by the setting type given at
 * construction. getItem delegates to getSettingFragment, which builds the fragment on the first
 * request and returns the same cached instance after that.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qihoo360.mobilesafe.my.ui.settings.BaseSettingFragment;
import com.qihoo360.mobilesafe.my.ui.settings.NetTrafficNewSettingsView;

public class SettingsPagerAdapter extends FragmentPagerAdapter
{
    BaseSettingFragment currentFragment;
    private final int settingType;

    @Override
    public Fragment getItem(int position) { //返回指定位置上的fragment
        return getSettingFragment(position);
    }

    public SettingsPagerAdapter(Activity parentActivity, FragmentManager fm, int type) {
        super(fm);
        this.settingType = type;
    }

    @Override
    public int getCount()
    {
        return 1;
    }

    public BaseSettingFragment getSettingFragment(int position)
    {
        if(null == currentFragment){
            // Only type 2 is handled. Any other type leaves currentFragment null, so getItem
            // returns null.
            switch (settingType)
            {
                case 2:
                    currentFragment = new NetTrafficNewSettingsView();
                    break;
                default:
                    break;
            }
        }
        return currentFragment;
    }

}
