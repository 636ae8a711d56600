/*
 * RecyclerView adapter for employee search results. Each row shows the employee's mobile or name,
 * depending on the model's search flag. Tapping a row passes the user id, name, mobile and flag to
 * the EmployeeListClickListener supplied at construction. Which field is displayed has no effect
 * on what the listener receives.
 */
package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.EmployeeListClickListener;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.SearchEmployeeModel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchEmployeeAdapter extends RecyclerView.Adapter<SearchEmployeeAdapter.ItemViewHolder> {
    private Context mContext;
    private ArrayList<SearchEmployeeModel> arrayList;
    private EmployeeListClickListener employeeListClickListener;

    public SearchEmployeeAdapter(Context mContext, ArrayList<SearchEmployeeModel> arrayList, EmployeeListClickListener employeeListClickListener) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.employeeListClickListener = employeeListClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtSearchData;
        private LinearLayout mlayoutEmpName;

        public ItemViewHolder(View view) {
            super(view);
            mTxtSearchData = view.findViewById(R.id.txtSearchData);
            mlayoutEmpName=view.findViewById(R.id.layoutEmpName);
        }
    }

    /**
     * Inflates with the parent's context; the stored mContext is not used for this.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_search_employee, parent, false);

        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final SearchEmployeeModel model = arrayList.get(position);
        // Case-insensitive match, so "MOBILE" or "mobile" also shows the number. Any other flag
        // value shows the name. A null flag throws, because equalsIgnoreCase is called on it.
        if (model.getSearchFlag().equalsIgnoreCase("Mobile")) {
            holder.mTxtSearchData.setText(model.getEmpMobile());
        } else {
            holder.mTxtSearchData.setText(model.getEmpName());
        }

        // A new listener is attached on each bind and captures the final model, so a recycled row
        // reports the item now bound to it.
        holder.mlayoutEmpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mUserId = model.getUserId();
                String mEmpName = model.getEmpName();
                String mEmpMobile = model.getEmpMobile();
                String mSearchFlag = model.getSearchFlag();

                // All four values are sent whichever one was displayed; the flag lets the receiver
                // tell which search produced the row.
                employeeListClickListener.employeeListClickListner(mUserId, mEmpName, mEmpMobile, mSearchFlag);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
