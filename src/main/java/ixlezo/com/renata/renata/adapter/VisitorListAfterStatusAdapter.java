package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.ComplaintDetailsActivity;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.VisitorListAfterStatus;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The employee's complaints: number, title, date and status. Tapping a row stores its server id
 * for ComplaintDetailsFragment and opens ComplaintDetailsActivity in place of the hosting screen.
 */
public class VisitorListAfterStatusAdapter extends BaseAdapter {

    private final Context context;
    private final List<VisitorListAfterStatus> list;
    private final LayoutInflater inflater;

    public VisitorListAfterStatusAdapter(Context context, List<VisitorListAfterStatus> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VisitorListAfterStatus getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_complaint, parent, false);
        }
        final VisitorListAfterStatus item = getItem(position);
        ((TextView) v.findViewById(R.id.id)).setText(item.getId());
        ((TextView) v.findViewById(R.id.tv_title)).setText(item.getName());
        ((TextView) v.findViewById(R.id.tv_date)).setText(item.getDate());
        ((TextView) v.findViewById(R.id.tv_status)).setText(item.getStatus());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UserPrefrences(context).setComplaintId(item.getIdReal());
                context.startActivity(new Intent(context, ComplaintDetailsActivity.class));
                ((Activity) context).finish();
            }
        });
        return v;
    }
}
