/*
 * Lists the notifications of the office stored in UserPrefrences. onCreateView binds the views,
 * registers this fragment as NotificationListActivity's back-press handler and sends one Volley
 * GET request. Each entry of the response's "detail" array becomes a NotifivationListBean and is
 * appended to the array field, which is then handed to a NotificationListAdapter on the
 * RecyclerView. A progress dialog covers the request and is hidden when the reply arrives;
 * onDestroy dismisses it. The back arrow and the system back both open HomeActivity and finish the
 * current activity.
 */
package ixlezo.com.renata.renata.fragment;

import ixlezo.com.renata.renata.HomeActivity;
import ixlezo.com.renata.renata.NotificationListActivity;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.adapter.NotificationListAdapter;
import ixlezo.com.renata.renata.bean.NotifivationListBean;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationListFragment extends Fragment implements View.OnClickListener,NotificationListActivity.OnBackPressedListener
{
    private TextView tv_title;
    private ImageView img_back;
    private RecyclerView listView;
    private UserPrefrences userPrefrences;
    /**
     * The list is made once per fragment instance and is never cleared; each successful response
     * appends to it.
     */
    private List<NotifivationListBean> array = new ArrayList<NotifivationListBean>();
    private NotificationListAdapter adapter;
    private ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_notification_list, null);
        userPrefrences = new UserPrefrences(getActivity());
        // The request starts from here, so each new view triggers a fresh fetch.
        NotificationList(view);
        return view;
    }

    private void NotificationList(View view)
    {
        tv_title = view.findViewById(R.id.tv_title);
        listView = view.findViewById(R.id.listView);
        tv_title.setText("Notification List");
        ((NotificationListActivity)getActivity()).setOnBackPressedListener(this);
        userPrefrences = new UserPrefrences(getActivity());
        img_back = view.findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        // The fetch runs last because the listener writes into listView, which must already be
        // bound.
        Display_Notification_List(view);
    }

    private void Display_Notification_List(final View view)
    {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait......");
        pDialog.setCancelable(true);
        pDialog.show();
        // Only the office id is sent, so the list covers that office as a whole.
        final String listuser = "https://visitor-api.example/app/web-api/societyNotification?office_id=" + userPrefrences.getSocietyId();
        JsonObjectRequest districtReq = new JsonObjectRequest(listuser, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // After onDestroy the dialog is null and the fragment has no activity.
                        if (!isAdded()) return;
                        try {
                            JSONObject object1 = response.getJSONObject("response");
                            int code = object1.getInt("code");
                            if (code == 200)
                            {
                                JSONObject status = object1.getJSONObject("message");
                                JSONArray release= status.getJSONArray("detail");
                                // The server's order becomes the display order; for example, three
                                // entries get display ids "1", "2" and "3".
                                for (int i = 0; i < release.length(); i++)
                                {
                                    NotifivationListBean object_fetch = new NotifivationListBean();
                                    JSONObject object = release.getJSONObject(i);
                                    // Each of the four keys must be present; a missing one throws
                                    // partway through the loop, and the items added so far stay in
                                    // the array without any adapter being set.
                                    String Id = object.getString("id");
                                    String title= object.getString("title");
                                    String date = object.getString("from_date");
                                    String notification_name = object.getString("notification_name");
                                    // display number, 1-based; the server id is kept separately
                                    object_fetch.setId(String.valueOf(i+1));
                                    object_fetch.setTitle(title);
                                    object_fetch.setDate(date);
                                    object_fetch.setIdReal(Id);
                                    object_fetch.setNotificationName(notification_name);
                                    array.add(object_fetch);
                                }
                                // The adapter and layout manager are set only on a 200 response;
                                // on any other path the RecyclerView stays empty.
                                adapter = new NotificationListAdapter(getActivity(), array);
                                listView.setAdapter(adapter);
                                listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            }
                            else {
                                object1.getString("message");

                                CommonMethod.showAlert("No Record Found",
                                        getActivity());

                            }

                            // hide keeps the dialog attached, so onDestroy can still dismiss it
                            // later.
                            pDialog.hide();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            pDialog.hide();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                // A network or server failure shows only this toast, and the list stays empty.
                Toast.makeText(getActivity(),"Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                pDialog.hide();
            }
        });

        NetworkHelper.getInstance(getActivity()).addToRequestQueue(districtReq);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_back :
                // Back leads to HomeActivity, not to an earlier screen.
                getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The dialog exists only once a fetch has started; dismissing it here removes its window
        // along with the fragment, and setting it to null is what the response listener's comment
        // relies on.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }


    @Override
    public void doBack() {
        // Same path as the back arrow.
        getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finish();
    }
}
