package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.ApprovedUnApproved;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * The employee's regular visitors: row number, name, mobile and vendor type. Row taps are the
 * list's item clicks.
 */
public class Adapter_Category_Approved_UnApproved extends RowAdapter<ApprovedUnApproved> {

    public Adapter_Category_Approved_UnApproved(Context context, List<ApprovedUnApproved> list) {
        super(context, list, R.layout.list_item_regular_visitor);
    }

    @Override
    protected void bind(View row, ApprovedUnApproved item) {
        ((TextView) row.findViewById(R.id.id)).setText(item.getId());
        ((TextView) row.findViewById(R.id.name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.mobile)).setText(item.getMobile());
        ((TextView) row.findViewById(R.id.ed_category)).setText(item.getVendor_type());
    }
}
