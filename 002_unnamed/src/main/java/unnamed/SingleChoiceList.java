/*
 * A list dialog whose rows are radio-button rows and whose ListView is put in single-choice mode,
 * so at most one position is checked at a time. Every constructor calls setupList after the base
 * constructor. A tap goes through onItemClick, which checks the tapped row and records its
 * position in the list. getView builds rows from the base class's items.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qihoo360.mobilesafe.ui.common.layout.CommonListRowRadioButton;

public final class SingleChoiceList extends BaseListDialog {

    public SingleChoiceList(Context context) {
        super(context);
        setupList();
    }

    private void setupList() {
        // In single-choice mode the setItemChecked call in setCheckedPosition unchecks whichever
        // position was checked before.
        super.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public SingleChoiceList(Context context, String title) {
        super(context, title);
        setupList();
    }

    public SingleChoiceList(Context context, int titleId) {
        super(context, titleId);
        setupList();
    }

    public int getCheckedPosition() {
        return super.listView.getCheckedItemPosition();
    }

    public void setCheckedPosition(int position) {
        super.listView.setItemChecked(position, true);
        // Redraws the rows so the radio marks on screen match the new checked position.
        super.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        CommonListRowRadioButton button = (CommonListRowRadioButton)view;
        // Only an unchecked row is changed; tapping the row that is already checked does nothing
        // beyond the base handler.
        if(button != null && !button.isChecked()) {
            button.setChecked(true);
            this.setCheckedPosition(position);
        }

    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        CommonListRowRadioButton button;
        if(convertView == null) {
            // New rows hide the summary and icon and are made non-clickable, so taps reach the
            // list's item-click handling instead of the row itself.
            button = new CommonListRowRadioButton(this.getContext());
            button.getSummaryView().setVisibility(View.GONE);
            button.getIconView().setVisibility(View.GONE);
            button.setClickable(false);
        } else {
            button = (CommonListRowRadioButton)convertView;
        }

        if(button != null) {
            button.setTitleText(items[position]);
            button.setChecked(super.listView.getCheckedItemPosition() == position);
        }

        return button;
    }
}
