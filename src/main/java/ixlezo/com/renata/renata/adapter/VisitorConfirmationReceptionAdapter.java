package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.Legal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Today's visits: row number, visitor name and mobile, host, purpose and status.
 */
public class VisitorConfirmationReceptionAdapter extends BaseAdapter {

    private final List<Legal> list;
    private final LayoutInflater inflater;

    public VisitorConfirmationReceptionAdapter(Context context, List<Legal> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Legal getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_visitor_confirmation, parent, false);
        }
        Legal item = getItem(position);
        ((TextView) v.findViewById(R.id.txtSrNo)).setText(item.getId());
        ((TextView) v.findViewById(R.id.name)).setText(item.getDisclaimer());
        ((TextView) v.findViewById(R.id.mobile)).setText(item.getPrivacypolicy());
        ((TextView) v.findViewById(R.id.txtHostName)).setText(item.getEmpName());
        ((TextView) v.findViewById(R.id.tv_purpose)).setText(item.getVisitPurpose());
        ((TextView) v.findViewById(R.id.tv_status)).setText(item.getVisitStatus());
        return v;
    }
}
