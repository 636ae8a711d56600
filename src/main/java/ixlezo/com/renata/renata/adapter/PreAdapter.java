/*
 * ListView adapter over Legal items. Each row shows the item's disclaimer, privacy policy and id
 * in the views named name, mobile and id. Tapping a row's vid view starts an intent aimed at
 * PreAppointmentFragment with that item's fields as extras, then finishes the hosting activity.
 * getView reuses recycled rows through a holder kept in the view's tag, and reattaches the click
 * listener on every call.
 */
package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.YourInterface;
import ixlezo.com.renata.renata.bean.Legal;
import ixlezo.com.renata.renata.fragment.PreAppointmentFragment;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class PreAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    private List<Legal> legal;
    YourInterface yourIntrface;
    private UserPrefrences userPrefrences;
    private ProgressDialog pDialog;

    public PreAdapter(Context context, List<Legal> legal) {
        this.context = context;
        this.legal = legal;
        inflater = LayoutInflater.from(this.context);

    }

    /**
     * Extends RecyclerView.ViewHolder only as a container for the looked-up views; it is stored in
     * the row's tag, not managed by a RecyclerView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, mobile, id, vid;


        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);

            mobile = view.findViewById(R.id.mobile);
            id = view.findViewById(R.id.id);
            vid = view.findViewById(R.id.vid);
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
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {
        MyViewHolder mViewHolder = null;
        // A null convertView means a fresh row: inflate it and tag it with a new holder. Otherwise
        // the holder is read back from the tag, which skips the findViewById lookups.
        if (v == null) {
            v = inflater.inflate(R.layout.pre_adapter, parent, false);
            mViewHolder = new MyViewHolder(v);
            v.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) v.getTag();
        }


        // Declared final so the click listener below can capture it. A recycled row gets a new
        // listener on each call, so it always acts on the item currently bound.
        final Legal currentListData = getItem(position);
        userPrefrences = new UserPrefrences(this.context);
        pDialog = new ProgressDialog(context);

        mViewHolder.name.setText(currentListData.getDisclaimer());
        mViewHolder.mobile.setText(currentListData.getPrivacypolicy());
        mViewHolder.id.setText(currentListData.getId());

        mViewHolder.vid.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(context, PreAppointmentFragment.class);


                // Extra keys differ from their sources: "name" carries the disclaimer, "mobile"
                // the privacy policy, and "id" carries getVID, not the getId value shown in the
                // row.
                intent.putExtra("name", currentListData.getDisclaimer());
                intent.putExtra("date", currentListData.getDate());
               intent.putExtra("time", currentListData.getTime());


                intent.putExtra("id", currentListData.getVID());
                intent.putExtra("mobile", currentListData.getPrivacypolicy());
                // The context must be an Activity for the finish cast that follows.
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

        return v;
    }
}
