package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.Select_Category_List;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the name of each entry of a server list.
 */
public class Adapter_Select_Category_List extends RowAdapter<Select_Category_List> {

    public Adapter_Select_Category_List(Context context, List<Select_Category_List> list) {
        super(context, list, R.layout.list_item_category);
    }

    @Override
    protected void bind(View row, Select_Category_List item) {
        ((TextView) row.findViewById(R.id.name)).setText(item.getName());
    }
}
