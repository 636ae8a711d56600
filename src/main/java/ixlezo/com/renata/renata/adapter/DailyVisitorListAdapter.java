package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.LogOutClickListener;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.DailyVisitor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The visitors still in: number, name, mobile and purpose. A row's logout hands the visitor's
 * mobile to LogOutClickListener.
 */
public class DailyVisitorListAdapter extends RecyclerView.Adapter<DailyVisitorListAdapter.ItemViewHolder> {

    private final Context context;
    private final List<DailyVisitor> list;
    private final LogOutClickListener logOutClickListener;

    public DailyVisitorListAdapter(Context context, List<DailyVisitor> list, LogOutClickListener logOutClickListener) {
        this.context = context;
        this.list = list;
        this.logOutClickListener = logOutClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView sNo, name, mobile, purpose, logout;

        public ItemViewHolder(View view) {
            super(view);
            sNo = view.findViewById(R.id.txtSrNo);
            name = view.findViewById(R.id.name);
            mobile = view.findViewById(R.id.mobile);
            purpose = view.findViewById(R.id.tv_purpose);
            logout = view.findViewById(R.id.ed_logout);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_daily_visitor, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final DailyVisitor visitor = list.get(position);
        holder.sNo.setText(visitor.getsNO());
        holder.name.setText(visitor.getVisitorName());
        holder.mobile.setText(visitor.getVisitorMobile());
        holder.purpose.setText(visitor.getVisito_purpose());
        holder.logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logOutClickListener.mLogoutClickListener(visitor.getVisitorMobile());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
