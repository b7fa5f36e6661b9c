/*
 * A dialog whose body is a ListView over a string array. The list's adapter builds each row with
 * the dialog's getView, and the dialog is the list's item-click listener; subclasses supply the
 * rows and react to clicks. setItems gives the rows and redraws the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class BaseListDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    protected ListView listView;

    protected BaseAdapter adapter;

    protected String[] items;

    public BaseListDialog(Context context) {
        super(context);
        initList();
    }

    public BaseListDialog(Context context, String title) {
        super(context, title, null);
        initList();
    }

    public BaseListDialog(Context context, int titleId) {
        this(context, context.getString(titleId));
    }

    private void initList() {
        listView = new ListView(getContext());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items == null ? 0 : items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return BaseListDialog.this.getView(position, convertView, parent);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        addBodyView(listView);
    }

    public void setItems(String[] items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing here; subclasses override it and call it first.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected abstract View getView(int position, View convertView, ViewGroup parent);
}
