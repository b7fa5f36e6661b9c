/*
 * A popup menu that rebuilds its rows from a string array each time it is shown: every show method
 * records the anchor, or clears it, and calls refreshItems before the popup appears. refreshItems
 * fills a vertical LinearLayout with one inflated row per item and divider rows between them, puts
 * a check mark on the selected row, and gives each row a DropDownItemClickListener that sets
 * selectedIndex, dismisses the popup and forwards the click. The item and selection setters redraw
 * at once only while the popup is showing. The width and check options take effect at the next
 * refresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo360.mobilesafe.R;
import com.qihoo360.mobilesafe.ui.common.divider.CommonDivider1;

/**
 * 下拉菜单
 */
public class DropDownMenu extends PopupWindow{

    protected String[] items;

    protected Context context;

    protected LayoutInflater inflater;

    /**
     * -1 means nothing is selected. It is set by setSelectedIndex, or written directly by
     * DropDownItemClickListener.
     */
    int selectedIndex = -1;

    protected View anchorView;

    private boolean showCheck = true;

    /**
     * -1 means rows take the anchor view's width at refresh time.
     */
    private int itemWidth = -1;

    protected AdapterView.OnItemClickListener itemClickListener;

    public DropDownMenu(Context context) {
        super(context);
        this.initPopup(context, null);
    }

    public DropDownMenu(Context context, String[] items) {
        super(context);
        this.initPopup(context, items);
    }

    private void initPopup(Context context, String[] items) {

        // Focusable plus outside-touchable lets a touch outside the popup dismiss it; turning
        // clipping off lets the popup reach past the screen edge.
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // Without a context no background is set, and refreshItems later returns early because
        // context is null.
        if (null != context) {
            setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.common_dropdown_bg));
        }

        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        anchorView = anchor;
        refreshItems();
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        anchorView = anchor;
        refreshItems();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * @param parent A parent view to get the {@link android.view.View#getWindowToken()} token from
     * @param gravity the gravity which controls the placement of the popup window
     * @param x the popup's x location offset
     * @param y the popup's y location offset
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // With no anchor, refreshItems returns early, so the popup shows the content it already
        // had, or none on first show.
        anchorView = null;
        refreshItems();
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setItems(String[] items) {
        this.items = items;
        if (isShowing()) {
            refreshItems();
        }
    }

    public void setSelectedIndex(int index) {
        // Indexes out of range are ignored and the old selection stays; items must be non-null or
        // this line throws.
        if (index < items.length && index >= 0) {
            selectedIndex = index;
            if (isShowing()) {
                refreshItems();
            }
        }
    }

    public String getItemText(int position) {
        if (position < items.length && position >= 0) {
            return items[position];
        }
        return null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    protected void refreshItems() {
        // Nothing is built without items, a context or an anchor, and the popup's size and content
        // then stay as they were.
        if (items == null || items.length == 0 || context == null || anchorView == null) {
            return;
        }
        if (inflater == null) {
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View contentView = this.getContentView();
        LinearLayout rootLayout = null;
        // The root layout is created once and reused; later refreshes cast the existing content
        // view back to LinearLayout.
        if (contentView == null) {
            rootLayout = new LinearLayout(context);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            this.setContentView(rootLayout);
        } else {
            rootLayout = (LinearLayout)contentView;
        }
        // Old rows are removed first so rows are not duplicated across refreshes.
        rootLayout.removeAllViews();

        int rootPadding = ViewUtils.dipToPx(context, 10f);
        int itemHeight = ViewUtils.dipToPx(context, 40f);
        int divHeight = (int)context.getResources().getDimension(R.dimen.common_divider_height);
        // Height starts at 10 dp of padding and grows with each row and divider. For example, at
        // density 2 with three items: 20 + 3×80 = 260 px, plus two divider heights.
        int rootHeight = rootPadding;
        // All rows share one params object: the fixed item width or the anchor's current width,
        // and a height of 40 dp.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth == -1 ? anchorView.getWidth(): itemWidth, itemHeight);
        for (int i = 0; i < items.length; i++) {
            View itemView = inflater.inflate(R.layout.common_dropdown_item, rootLayout, false);
            TextView textView = (TextView)itemView.findViewById(R.id.common_dropdown_item_text);
            textView.setText(items[i]);

            ImageView checkBtn = (ImageView)itemView.findViewById(R.id.common_dropdown_item_check);
            checkBtn.setVisibility(showCheck && selectedIndex == i ? View.VISIBLE : View.GONE);
            // Each row keeps its own index for the click handler.
            itemView.setOnClickListener(new DropDownItemClickListener(this, i));
            rootLayout.addView(itemView, lp);
            // Dividers go only between rows, so n items add n−1 divider heights.
            if (i != items.length - 1) {
                rootLayout.addView(new CommonDivider1(context));
                rootHeight += divHeight;
            }
            rootHeight += itemHeight;
        }
        // Width wraps the rows, which are as wide as lp; height is set explicitly to the computed
        // sum. A popup already showing takes the new size only through update.
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(rootHeight);
        if (isShowing()) {
            update(getWidth(), getHeight());
        }
    }

}
