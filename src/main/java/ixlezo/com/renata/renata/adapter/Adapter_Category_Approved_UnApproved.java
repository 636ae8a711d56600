package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.ApprovedUnApproved;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The employee's regular visitors: row number, name, mobile and vendor type. Row taps are the
 * list's item clicks.
 */
public class Adapter_Category_Approved_UnApproved extends BaseAdapter {

    private final List<ApprovedUnApproved> list;
    private final LayoutInflater inflater;

    public Adapter_Category_Approved_UnApproved(Context context, List<ApprovedUnApproved> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ApprovedUnApproved getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_regular_visitor, parent, false);
        }
        ApprovedUnApproved item = getItem(position);
        ((TextView) v.findViewById(R.id.id)).setText(item.getId());
        ((TextView) v.findViewById(R.id.name)).setText(item.getName());
        ((TextView) v.findViewById(R.id.mobile)).setText(item.getMobile());
        ((TextView) v.findViewById(R.id.ed_category)).setText(item.getVendor_type());
        return v;
    }
}
