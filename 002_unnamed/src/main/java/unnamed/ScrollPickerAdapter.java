/*
 * Adapter that makes the scroll picker's item list look endless: it reports Integer.MAX_VALUE rows
 * and maps each position onto the list by taking the position modulo the list size. Rows are
 * centred TextViews sized from the picker's item height and a dimension resource, and are reused
 * when a convertView is passed in. A null item list gives null items, raw positions as ids, and
 * rows whose text is left unchanged.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.mobilesafe.R;
import com.qihoo360.mobilesafe.ui.common.other.CommonScrollPicker;

public class ScrollPickerAdapter extends BaseAdapter {

    final CommonScrollPicker picker;

    public ScrollPickerAdapter(CommonScrollPicker picker) {
        this.picker = picker;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    } //返回int的最大值

    @Override
    public Object getItem(int position) {
        Object item;
        if (CommonScrollPicker.getItems(picker) == null) {
            item = null;
        } else {
            // With 24 items, position 50 maps to item 2. The list must not be empty, since a size
            // of 0 makes the modulo throw.
            item = CommonScrollPicker.getItems(picker).get(position % CommonScrollPicker.getItems(picker).size());
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        long id;
        if (CommonScrollPicker.getItems(picker) == null) {
            id = position;
        } else {
            id = position % CommonScrollPicker.getItems(picker).size();
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(picker.getContext());
            // The size is in pixels, as getDimension returns it.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, picker.getContext().getResources().getDimension(R.dimen.common_scroll_picker_text_size));
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonScrollPicker.getItemHeight(picker)));
            textView.setGravity(Gravity.CENTER);
        } else {
            textView = (TextView) convertView;
        }

        if (CommonScrollPicker.getItems(picker) != null) {
            textView.setText(CommonScrollPicker.getItems(picker).get(position % CommonScrollPicker.getItems(picker).size()));
        }
        return textView;
    }
}
