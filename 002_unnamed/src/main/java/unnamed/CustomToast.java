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

public class CustomToast extends Toast
{

    public CustomToast(Context context)
    {
        super(context);
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration)
    {
        CustomToast toast = new CustomToast(context); // 创建自定义Toast
        LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        // Inflating with a null parent means the layout root's own layout params are ignored.
        View view = inflater.inflate(2130903281, null); //生成自定义的View
        TextView textView = (TextView)view.findViewById(2131428425); //这是布局文件中那个控件的id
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
