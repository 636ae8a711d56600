/*
 * Shows notifications in a RecyclerView, one row each with id, date and title. When a row is
 * tapped, it stores that item's real id in preferences, opens the notification details screen and
 * finishes the hosting activity. onCreateViewHolder inflates the rows and onBindViewHolder fills
 * them. onBindViewHolder also creates the preferences helper that the click handler later reads.
 * Because the list is kept by reference, the item count and the row contents follow the caller's
 * list.
 */
package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.NotificationDetailsActivity;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.bean.NotifivationListBean;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class NotificationListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Empty default, replaced by the list given to the constructor.
     */
    List<NotifivationListBean> data = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    private NotifivationListBean current;
    private UserPrefrences userPrefrences;

    public NotificationListAdapter(Context context, List<NotifivationListBean> data) {

        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);

    }


    // inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.notificationlist, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    // Bind data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The click handler in MyHolder reads this field, so a bind must have run before any tap
        // can store the notification id.
        userPrefrences = new UserPrefrences(context);
        // Get current position of item in recyclerview to bind data and assign values from list
        MyHolder myHolder = (MyHolder) holder;
        // Shared field, overwritten on every bind. It only ever holds the most recently bound
        // item, not the item of a given row.
        current = data.get(position);
        myHolder.id.setText(current.getId());
        myHolder.tv_date.setText(current.getDate());
        myHolder.tv_title.setText(current.getTitle());

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tv_date, id;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            id = itemView.findViewById(R.id.id);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {

            // NO_POSITION comes back when the holder has been removed or its position is pending a
            // layout pass; such taps are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                NotifivationListBean myObject = data.get(position);
                Intent intent = new Intent(context, NotificationDetailsActivity.class);

                 // The details screen gets the id through preferences rather than as an intent
                 // extra, so the id must be saved before the activity starts.
                 userPrefrences.setNotificationId(myObject.getIdReal());

                // The context must be an Activity, or the cast on finish fails after the new
                // screen has been started.
                context.startActivity(intent);
                ((Activity) context).finish(); }

        }
    }

}
