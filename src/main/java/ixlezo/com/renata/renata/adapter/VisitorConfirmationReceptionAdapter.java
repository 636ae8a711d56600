/*
 * Shows one row per visit for reception, binding six text views of list_item_visitor_confirmation
 * from a Legal item. RowAdapter inflates the row once and then recycles it, and bind overwrites
 * every field, so a reused row keeps nothing from its earlier item.
 */
package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.Legal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Today's visits: row number, visitor name and mobile, host, purpose and status.
 */
public class VisitorConfirmationReceptionAdapter extends RowAdapter<Legal> {

    public VisitorConfirmationReceptionAdapter(Context context, List<Legal> list) {
        super(context, list, R.layout.list_item_visitor_confirmation);
    }

    /**
     * The name and mobile columns come from getDisclaimer and getPrivacypolicy.
     */
    @Override
    protected void bind(View row, Legal item) {
        ((TextView) row.findViewById(R.id.txtSrNo)).setText(item.getId());
        ((TextView) row.findViewById(R.id.name)).setText(item.getDisclaimer());
        ((TextView) row.findViewById(R.id.mobile)).setText(item.getPrivacypolicy());
        ((TextView) row.findViewById(R.id.txtHostName)).setText(item.getEmpName());
        ((TextView) row.findViewById(R.id.tv_purpose)).setText(item.getVisitPurpose());
        ((TextView) row.findViewById(R.id.tv_status)).setText(item.getVisitStatus());
    }
}
