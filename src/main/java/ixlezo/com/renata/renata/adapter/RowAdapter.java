package ixlezo.com.renata.renata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over the caller's list, one row layout per item. The list is kept, not
 * copied, so the caller notifies the adapter after changing it.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<T> list;
    private final int rowLayout;

    protected RowAdapter(Context context, List<T> list, int rowLayout) {
        this.context = context;
        this.list = list;
        this.rowLayout = rowLayout;
    }

    /** Fills a row's views from its item. */
    protected abstract void bind(View row, T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        }
        bind(row, getItem(position));
        return row;
    }
}
