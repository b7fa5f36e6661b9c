/*
 * Adapter that makes the scroll picker's item list look endless: it reports Integer.MAX_VALUE rows
 * and maps each position onto the list by taking the position modulo the list size. Rows are
 * centred TextViews sized from the picker's item height and a dimension resource, and are reused
 * when a convertView is passed in. A null item list gives null items, raw positions as ids, and
 * rows whose text is left unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.other.CommonScrollPicker;

import java.util.Random;

public class ScrollPickerAdapter extends BaseAdapter {

    final CommonScrollPicker picker;
    Random a = new Random();

    public ScrollPickerAdapter(CommonScrollPicker paramCommonScrollPicker) {
        picker = paramCommonScrollPicker;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    } //返回int的最大值

    @Override
    public Object getItem(int paramInt) {
        Object localObject;
        if (CommonScrollPicker.getItems(picker) == null) {
            localObject = null;
        } else {
            // With 24 items, position 50 maps to item 2. The list must not be empty, since a size
            // of 0 makes the modulo throw.
            localObject = (String) CommonScrollPicker.getItems(picker).get(paramInt % CommonScrollPicker.getItems(picker).size());
        }
        return localObject;
    }

    @Override
    public long getItemId(int paramInt) {
        long l;
        if (CommonScrollPicker.getItems(picker) == null) {
            l = paramInt;
        } else {
            l = paramInt % CommonScrollPicker.getItems(picker).size();
        }
        return l;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        TextView localTextView;
        if (paramView == null) {
            localTextView = new TextView(picker.getContext());
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
            localTextView.setTextSize(0, picker.getContext().getResources().getDimension(2131362249));
            localTextView.setLayoutParams(new AbsListView.LayoutParams(-1, CommonScrollPicker.getItemHeight(picker)));
            // 17 is Gravity.CENTER.
            localTextView.setGravity(17);
        } else {
            localTextView = (TextView) paramView;
        }

        if (CommonScrollPicker.getItems(picker) != null) {
            localTextView.setText((CharSequence) CommonScrollPicker.getItems(picker).get(paramInt % CommonScrollPicker.getItems(picker).size()));
        }
        return localTextView;
    }
}
