/*
 * Back-button handler for a title bar: a click finishes the context it was built with, which must
 * be an Activity because onClick casts it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qihoo360.mobilesafe.ui.common.layout.CommonTitleBar;

public class TitleBarBackListener implements View.OnClickListener {
    final CommonTitleBar titleBar;
    final Context context;

    public TitleBarBackListener(CommonTitleBar paramCommonTitleBar, Context paramContext) {
        titleBar = paramCommonTitleBar;
        context = paramContext;
    }

    @Override
    public void onClick(View v) {
        ((Activity) context).finish();
    }
}
