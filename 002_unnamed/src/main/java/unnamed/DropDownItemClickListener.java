/*
 * Row click handler for DropDownMenu: records the row as the selected index, dismisses the menu,
 * then calls the item-click listener with a null AdapterView and the row's position as both
 * position and id.
 */
package unnamed;

import android.view.View;

/**
 * 下拉列表中某一项的点击事件
 */
class DropDownItemClickListener implements View.OnClickListener {
    final DropDownMenu dropDown;
    final int position;

    DropDownItemClickListener(DropDownMenu dropDown, int position) {
        this.dropDown = dropDown;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        dropDown.selectedIndex = position;
        dropDown.dismiss();
        if (dropDown.itemClickListener != null) {
            dropDown.itemClickListener.onItemClick(null, view, position, position);
        }
    }
}
