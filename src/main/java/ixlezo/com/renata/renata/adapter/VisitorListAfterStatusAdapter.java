/*
 * Lists complaints and turns each row into a link to its details. bind fills four text views and
 * attaches a click listener that records the tapped complaint's server id in UserPrefrences before
 * the details screen starts, so that screen can read which complaint to load.
 */
package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.ComplaintDetailsActivity;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.VisitorListAfterStatus;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * The employee's complaints: number, title, date and status. Tapping a row stores its server id
 * for ComplaintDetailsFragment and opens ComplaintDetailsActivity in place of the hosting screen.
 */
public class VisitorListAfterStatusAdapter extends RowAdapter<VisitorListAfterStatus> {

    public VisitorListAfterStatusAdapter(Context context, List<VisitorListAfterStatus> list) {
        super(context, list, R.layout.list_item_complaint);
    }

    @Override
    protected void bind(View row, final VisitorListAfterStatus item) {
        ((TextView) row.findViewById(R.id.id)).setText(item.getId());
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.getName());
        ((TextView) row.findViewById(R.id.tv_date)).setText(item.getDate());
        ((TextView) row.findViewById(R.id.tv_status)).setText(item.getStatus());
        // The listener is set on every bind and replaces the one left by the row's earlier item,
        // so a recycled row opens the item it now shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UserPrefrences(context).setComplaintId(item.getIdReal());
                context.startActivity(new Intent(context, ComplaintDetailsActivity.class));
                ((Activity) context).finish();
            }
        });
    }
}
