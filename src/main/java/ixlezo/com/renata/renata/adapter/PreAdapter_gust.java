/*
 * Read-only ListView adapter over Legal items. Each row, from pre_adapter_gust, shows the
 * disclaimer, privacy policy and id in the name, mobile and id views, and has no click handling.
 * Recycled rows are reused through a holder stored in the row's tag.
 */
package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.Legal;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class PreAdapter_gust extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    private List<Legal> legal;

    private UserPrefrences userPrefrences;
    private ProgressDialog pDialog;

    public PreAdapter_gust(Context context, List<Legal> legal) {
        this.context = context;
        this.legal = legal;
        inflater = LayoutInflater.from(this.context);

    }

    /**
     * Used only to cache the three looked-up views in the row tag; nothing here depends on
     * RecyclerView behaviour.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, mobile, id;


        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);

            mobile = view.findViewById(R.id.mobile);
            id = view.findViewById(R.id.id);

        }
    }

    @Override
    public int getCount() {
        return legal.size();
    }

    @Override
    public Legal getItem(int position) {
        return legal.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {
        MyViewHolder mViewHolder = null;
        // Inflate and tag only when there is no recycled view; a reused view already carries its
        // holder.
        if (v == null) {
            v = inflater.inflate(R.layout.pre_adapter_gust, parent, false);
            mViewHolder = new MyViewHolder(v);
            v.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) v.getTag();
        }


        final Legal currentListData = getItem(position);
        userPrefrences = new UserPrefrences(this.context);
        pDialog = new ProgressDialog(context);

        // Despite the view names, name shows the disclaimer and mobile shows the privacy policy.
        mViewHolder.name.setText(currentListData.getDisclaimer());
        mViewHolder.mobile.setText(currentListData.getPrivacypolicy());
        mViewHolder.id.setText(currentListData.getId());

        return v;
    }
}
