/*
 * A Toast whose view is an inflated custom layout with the text placed in one of its TextViews;
 * the int overload looks up a string resource and delegates to the text overload.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.mobilesafe.R;

public class CustomToast extends Toast
{

    public CustomToast(Context context)
    {
        super(context);
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration)
    {
        CustomToast toast = new CustomToast(context); // 创建自定义Toast
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the layout root's own layout params are ignored.
        View view = inflater.inflate(R.layout.common_toast, null); //生成自定义的View
        TextView textView = (TextView)view.findViewById(R.id.common_toast_text); //这是布局文件中那个控件的id
        textView.setText(text);
        toast.setView(view);
        toast.setDuration(duration);

        return toast;
    }

    public static CustomToast makeText(Context context, int resId, int duration)
    {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
