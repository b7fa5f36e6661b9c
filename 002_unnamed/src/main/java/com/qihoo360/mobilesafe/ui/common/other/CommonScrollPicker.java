/*
 * A picker over a list of strings: a list of endless rows (ScrollPickerAdapter), three rows tall,
 * whose middle row is the value. When a scroll comes to rest the handler settles on the row in the
 * middle and tells the listener; a long-pressed row steps the value on until the finger lifts. The
 * static methods are the picker's state for the helpers in package unnamed.
 */
package com.qihoo360.mobilesafe.ui.common.other;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.List;

import unnamed.ScrollPickerAdapter;
import unnamed.ScrollPickerHandler;
import unnamed.ScrollPickerListener;
import unnamed.ScrollPickerLongClickListener;
import unnamed.ScrollPickerTouchListener;
import unnamed.ViewUtils;

public class CommonScrollPicker extends ListView implements AbsListView.OnScrollListener {
    /** Time between two steps while a row is held, in ms. */
    private static final int STEP_DELAY = 200;

    private final List<String> items;
    private final int itemHeight;
    private final Handler handler = new ScrollPickerHandler(this);
    private final ScrollPickerTouchListener touchListener = new ScrollPickerTouchListener(this);
    private final ScrollPickerLongClickListener longClickListener = new ScrollPickerLongClickListener(this);
    private ScrollPickerListener listener;
    private View longPressedView;
    /** Adapter position of the middle row. */
    private int middlePosition;

    public CommonScrollPicker(Context context, List<String> items) {
        super(context);
        this.items = items;
        itemHeight = ViewUtils.dipToPx(context, 40.0F);
        // No divider, so every row is exactly one item height.
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(this);
        setAdapter(new ScrollPickerAdapter(this));
        setValue(0);
    }

    public void setScrollPickerListener(ScrollPickerListener listener) {
        this.listener = listener;
    }

    public void setValue(int value) {
        // Starts near the middle of the endless rows, on a row that shows item 0, so both ways
        // have room.
        select(Integer.MAX_VALUE / 2 / items.size() * items.size() + value);
    }

    private void select(int position) {
        middlePosition = position;
        setSelectionFromTop(position, itemHeight);
        if (listener != null) {
            listener.onValueChanged(this, position % items.size());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(3 * itemHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Rows are made by the adapter and reused, so each gets the listener when first added.
        child.setOnLongClickListener(longClickListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch listener sees every touch here rather than on the held row: the steps scroll
        // that row away, and a recycled row no longer gets the release.
        touchListener.onTouch(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public static List<String> getItems(CommonScrollPicker picker) {
        return picker.items;
    }

    public static int getItemHeight(CommonScrollPicker picker) {
        return picker.itemHeight;
    }

    public static Handler getHandler(CommonScrollPicker picker) {
        return picker.handler;
    }

    public static void setLongPressedView(CommonScrollPicker picker, View view) {
        picker.longPressedView = view;
    }

    public static void handleUpdate(CommonScrollPicker picker) {
        int position = picker.pointToPosition(picker.getWidth() / 2, picker.getHeight() / 2);
        if (position != INVALID_POSITION) {
            picker.select(position);
        }
    }

    public static void handleLongPress(CommonScrollPicker picker) {
        // The touch listener clears the view and the pending steps when the finger lifts.
        if (picker.longPressedView != null) {
            picker.select(picker.middlePosition + 1);
            picker.handler.sendEmptyMessageDelayed(1, STEP_DELAY);
        }
    }
}
