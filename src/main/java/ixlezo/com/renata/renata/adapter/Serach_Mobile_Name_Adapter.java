/*
 * ArrayAdapter that shows each name/mobile bean's mobile number, one per row, in the same
 * customer_row layout used for city and state search. It keeps the input list and two copies of it
 * made at construction time. getView reuses recycled rows and inflates a new one only when none is
 * given.
 */
package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.Search_name_mobile_bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Serach_Mobile_Name_Adapter extends ArrayAdapter<Search_name_mobile_bean> {
    ArrayList<Search_name_mobile_bean> customers, tempCustomer, suggestions;

    public Serach_Mobile_Name_Adapter(Context context, ArrayList<Search_name_mobile_bean> objects) {
        // The built-in layout passed here is overridden, because getView inflates customer_row.
        super(context, android.R.layout.simple_list_item_1, objects);
        this.customers = objects;
        // New lists copied from the input, so the displayed list and these copies change
        // independently after construction.
        this.tempCustomer = new ArrayList<Search_name_mobile_bean>(objects);
        this.suggestions = new ArrayList<Search_name_mobile_bean>(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Search_name_mobile_bean customer = getItem(position);
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.customer_row, parent, false);

        }
        TextView txtCustomerName = view.findViewById(R.id.tvCustomer);
        // A row without tvCustomer is returned as inflated, without text.
        if (txtCustomerName != null) {
            // Only the mobile number is shown, even though the bean type also has a name.
            txtCustomerName.setText(customer.getMobile());
        }
        return view;
    }

}
