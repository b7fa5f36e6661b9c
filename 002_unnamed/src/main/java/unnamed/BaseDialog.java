/*
 * A dialog built in code: a title on top, a body (contentLayout) that starts out holding the
 * message text, and a row of buttons below. Subclasses clear the body and fill it with an inflated
 * layout or their own views; an empty title or message is not shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseDialog extends Dialog {

    private TextView titleView;

    /**正文区域, 开始时只有提示语*/
    protected LinearLayout contentLayout;

    private TextView messageView;

    private LinearLayout buttonLayout;

    public BaseDialog(Context context) {
        this(context, null, null);
    }

    public BaseDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = ViewUtils.dipToPx(context, 16f);
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextSize(18f);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        rootLayout.addView(titleView);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        contentLayout.addView(messageView);
        rootLayout.addView(contentLayout);

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.addView(buttonLayout);
        setContentView(rootLayout);
    }

    /**
     * Removes every view from the body, the message view included.
     */
    public void clearContent() {
        contentLayout.removeAllViews();
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void inflateLayout(int layout) {
        getLayoutInflater().inflate(layout, contentLayout);
    }

    public void addBodyView(View view) {
        contentLayout.addView(view);
    }

    /**
     * Buttons share the row's width equally, in the order they are added.
     */
    public void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttonLayout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }
}
