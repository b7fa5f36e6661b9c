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

    public TitleBarBackListener(CommonTitleBar titleBar, Context context) {
        this.titleBar = titleBar;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((Activity) context).finish();
    }
}
