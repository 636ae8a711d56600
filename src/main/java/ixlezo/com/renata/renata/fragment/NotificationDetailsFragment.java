/*
 * Shows the details of one notification. Hello binds the views, registers this fragment as the
 * host activity's back-press handler and sends one Volley GET request built from the office id and
 * notification id stored in UserPrefrences. A progress dialog stays up until the response or error
 * listener runs. The listener copies the title, dates and details from the first entry of the
 * response's "detail" array into the text views. The back arrow and the system back both open
 * NotificationListActivity and finish the current activity.
 */
package ixlezo.com.renata.renata.fragment;

import ixlezo.com.renata.renata.NotificationDetailsActivity;
import ixlezo.com.renata.renata.NotificationListActivity;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing the activity's OnBackPressedListener lets the host pass back presses to doBack; the
 * host must be a NotificationDetailsActivity, or the cast in Hello throws ClassCastException.
 */
public class NotificationDetailsFragment extends Fragment implements View.OnClickListener,NotificationDetailsActivity.OnBackPressedListener {

    private TextView tv_title;
    private ImageView img_back;
    private UserPrefrences userPrefrences;
    private TextView tv_event_from_date1, tv_event_to_date1, tv_event_details, tv_event_title;
    private ProgressDialog pDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflater ignores the layout params on the layout's root element.
        View view = inflater.inflate(R.layout.fragment_notification_details , null);
        // All setup, including the network request, runs from here, so the request is sent again
        // each time the view is recreated.
        Hello(view);
        return view;
    }
    private void Hello(View view) {
        ((NotificationDetailsActivity)getActivity()).setOnBackPressedListener(this);
        userPrefrences = new UserPrefrences(getActivity());
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("Notification Details");
        img_back = view.findViewById(R.id.img_back);
        tv_event_from_date1 = view.findViewById(R.id.tv_event_from_date1);
        tv_event_to_date1 = view.findViewById(R.id.tv_event_to_date1);
        tv_event_details = view.findViewById(R.id.tv_event_details);
        tv_event_title = view.findViewById(R.id.tv_event_title);
        img_back.setOnClickListener(this);
        // The request is sent only after every text view is bound, because the response listener
        // writes straight into them.
        NotificationDetails();
        Log.i("userPrefrences", ""+ userPrefrences.getNotificationId());
    }

    private void NotificationDetails() {
        // A new dialog is made on each call; being cancelable, the user can close it before the
        // reply arrives, but that does not stop the request.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait......");
        pDialog.setCancelable(true);
        pDialog.show();
        // Both ids come from UserPrefrences, so the notification id must be stored before this
        // fragment opens; for example, office 5 and id 12 end the query with office_id=5&id=12.
        final String listuser = "https://visitor-api.example/app/web-api/notificationDetails?office_id=" + userPrefrences.getSocietyId()+ "&id=" + userPrefrences.getNotificationId();
        // With a null request body this Volley constructor sends a GET request.
        JsonObjectRequest districtReq = new JsonObjectRequest(listuser, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Once the fragment has left its activity, nothing here can be shown.
                        if (!isAdded()) return;
                        try {
                            JSONObject object1 = response.getJSONObject("response");
                            int code = object1.getInt("code");
                            Log.i("Released12345", ""+ response);

                            // The outcome is judged by the "code" field inside the body's
                            // "response" object, not by the HTTP status.
                            if (code == 200)
                            {
                                JSONObject status = object1.getJSONObject("message");
                                Log.i("Released", ""+ status);
                                JSONArray release= status.getJSONArray("detail");
                                // Only index 0 is read; an empty array throws JSONException, which
                                // the catch handles by closing the dialog and leaving the views as
                                // they were.
                                String username1 = release.getJSONObject(0).getString("details");
                                String username2 = release.getJSONObject(0).getString("title");
                                // read but not shown; fails like the other fields when missing
                                release.getJSONObject(0).getString("notification_name");
                                String username4 = release.getJSONObject(0).getString("from_date");
                                String username5 = release.getJSONObject(0).getString("to_date");
                                Log.i("Released12345", ""+ username1);
                                tv_event_from_date1.setText(username4);
                                tv_event_to_date1.setText(username5);
                                tv_event_title.setText(username2);
                                tv_event_details.setText(username1);

                            }
                            else {
                                object1.getString("message");

                                // Every code other than 200 gives the same fixed alert, whatever
                                // the server's message says.
                                CommonMethod.showAlert("No Record Found",
                                        getActivity());

                            }

                            // The dialog is dismissed after either branch, and also in the catch,
                            // so it closes on every path that reaches the listener while the
                            // fragment is still added.
                            pDialog.dismiss();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(),"Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        });

        // The request goes on the queue held by NetworkHelper, and Volley runs both listeners
        // later on the main thread.
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(districtReq);
    }

    @Override
    public void onClick(View v) {

        // img_back is the only view given this listener.
        switch (v.getId())
        {
            case R.id.img_back :
                getActivity().startActivity(new Intent(getActivity() , NotificationListActivity.class));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void doBack() {
        // Like the back arrow, this starts a new list activity and finishes the current one
        // instead of returning to an earlier screen.
        getActivity().startActivity(new Intent(getActivity() , NotificationListActivity.class));
        getActivity().finish();
    }
}
