package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.Select_Category_List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the name of each entry of a server list. The caller's list is kept, so the caller
 * notifies this adapter after filling it.
 */
public class Adapter_Select_Category_List extends BaseAdapter {

    private final List<Select_Category_List> list;
    private final LayoutInflater inflater;

    public Adapter_Select_Category_List(Context context, List<Select_Category_List> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Select_Category_List getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_category, parent, false);
        }
        ((TextView) v.findViewById(R.id.name)).setText(getItem(position).getName());
        return v;
    }
}
