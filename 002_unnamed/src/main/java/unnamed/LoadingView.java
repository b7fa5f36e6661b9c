/*
 * A loading dialog that throws away the base dialog's body and replaces it with an inflated layout
 * holding a progress bar, a title text and a message text, then offers setters for those three
 * views. Every constructor calls initView right after the base constructor, so the view fields are
 * filled before any setter can run.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.mobilesafe.R;
import com.qihoo360.mobilesafe.ui.common.loading.CommonProgressBar1;

public class LoadingView extends BaseDialog
{

    private CommonProgressBar1 progressBar;
    /**加载框的文字*/
    private TextView titleView;
    /**下面的提示语*/
    private TextView messageView;

    public LoadingView(Context context)
    {
        super(context);
        initView();
    }

    public LoadingView(Context context, String title)
    {
        super(context, title, "");
        initView();
    }

    public LoadingView(Context context, int titleId)
    {
        this(context, context.getString(titleId));
    }

    protected void initView()
    {
        // Clears the body the base dialog built and hides its own message view, so only the
        // inflated layout's title and message show.
        clearContent();
        getMessageView().setVisibility(View.GONE);
        inflateLayout(R.layout.common_loading);
        progressBar = (CommonProgressBar1)findViewById(R.id.common_loading_progress);
        titleView = (TextView)findViewById(R.id.common_loading_title);
        messageView = (TextView)findViewById(R.id.common_loading_message);
    }

    public void showContent()
    {
        // Shows the inherited content layout again, for callers that want the base body back
        // alongside the loading views.
        contentLayout.setVisibility(View.VISIBLE);
    }

    public CommonProgressBar1 getProgressBar()
    {
        return progressBar;
    }

    public void setMessageVisibility(int visibility)
    {
        messageView.setVisibility(visibility);
    }

    public void setLoadingTitle(int titleId)
    {
        titleView.setText(titleId);
    }

    public void setLoadingMessage(int messageId)
    {
        messageView.setText(messageId);
    }

    public void setLoadingTitle(CharSequence title)
    {
        titleView.setText(title);
    }

    public void setLoadingMessage(CharSequence message)
    {
        messageView.setText(message);
    }


}
