/*
 * ArrayAdapter that shows each city/state bean's name, one per row, in a customer_row layout.
 * Besides the list passed to the superclass, it keeps two further lists copied from that list at
 * construction time. getView reuses a recycled row when one is given and otherwise inflates a new
 * one.
 */
package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.Search_city_state_bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Serach_City_State_Adapter extends ArrayAdapter<Search_city_state_bean> {
    ArrayList<Search_city_state_bean> customers, tempCustomer, suggestions;

    public Serach_City_State_Adapter(Context context, ArrayList<Search_city_state_bean> objects) {
        // The simple_list_item_1 layout given to super is not used for rows, because getView
        // inflates customer_row instead.
        super(context, android.R.layout.simple_list_item_1, objects);
        this.customers = objects;
        // Both are new lists copied from the input, so changing them does not alter the list the
        // adapter displays, and changing the input list after construction does not alter them.
        this.tempCustomer = new ArrayList<Search_city_state_bean>(objects);
        this.suggestions = new ArrayList<Search_city_state_bean>(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Search_city_state_bean customer = getItem(position);
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.customer_row, parent, false);

        }
        TextView txtCustomerName = view.findViewById(R.id.tvCustomer);
        // If customer_row has no tvCustomer view, the row is returned blank instead of failing.
        if (txtCustomerName != null) {
            txtCustomerName.setText(customer.getName());
        }
        return view;
    }

}
