/*
 * Shows the current user's complaints for their society, loaded once when the view is built. Hello
 * registers the fragment as the back-press listener, queues the Volley request and attaches the
 * adapter to the shared array. The reply appends rows to that array and notifies the adapter. A
 * progress dialog covers the load, and onDestroy dismisses it. The back arrow and a back press
 * both return to RegisterYourComplaintActivity and finish the host.
 */
package ixlezo.com.renata.renata.fragment;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.RegisterYourComplaintActivity;
import ixlezo.com.renata.renata.VisitorComplaintListAfterStatusActivity;
import ixlezo.com.renata.renata.adapter.VisitorListAfterStatusAdapter;
import ixlezo.com.renata.renata.bean.VisitorListAfterStatus;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by VisitorComplaintListAfterStatusActivity, because Hello casts getActivity() to
 * that class to register for back presses.
 */
public class VisitorComplaintListAfterStatusFragment extends Fragment implements View.OnClickListener, VisitorComplaintListAfterStatusActivity.OnBackPressedListener {

    private TextView tv_title;
    private ImageView img_back;
    private ListView listView;
    private UserPrefrences userPrefrences;
    public VisitorListAfterStatusAdapter adapter;
    private ProgressDialog pDialog;


    /**
     * Filled only by the complaintList reply and never cleared here. The adapter holds this same
     * object, so a second load would append duplicate rows.
     */
    private ArrayList<VisitorListAfterStatus> array = new ArrayList<VisitorListAfterStatus>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_visitor_complaint_list_after_status, container, false);

        Hello(view);
        return view;
    }

    private void Hello(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        listView = view.findViewById(R.id.listView);
        tv_title.setText("Visitor Complaint List");
        ((VisitorComplaintListAfterStatusActivity) getActivity()).setOnBackPressedListener(this);

        userPrefrences = new UserPrefrences(getActivity());
        img_back = view.findViewById(R.id.img_back);

        img_back.setOnClickListener(this);

        // The request is queued before the adapter is created. This works because Volley delivers
        // the reply on the main thread after Hello returns, and adapter is set by then.
        Display_data(view);
        adapter = new VisitorListAfterStatusAdapter(getActivity(), array);
        listView.setAdapter(adapter);

    }

    //******Display Data****//

    private void Display_data(View view) {

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait......");
        pDialog.setCancelable(true);
        pDialog.show();

        JsonObjectRequest req = new JsonObjectRequest("https://api.example/renata/web-api/complaintList?user_id=" + userPrefrences.getUserId() + "&society_id=" + userPrefrences.getSocietyId(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // After onDestroy the dialog is null and the fragment has no activity.
                if (!isAdded()) return;
                try {

                    JSONObject abc = response.getJSONObject("response");
                    int code = abc.getInt("code");
                    Log.i("Released", "" + code);
                    if (code == 200) {
                        JSONObject mesage = abc.getJSONObject("message");
                        Log.i("Released", "" + mesage);
                        JSONArray array = mesage.getJSONArray("detail");

                        for (int i = 0; i < array.length(); i++) {

                            VisitorListAfterStatus visitorListAfterStatus = new VisitorListAfterStatus();
                            JSONObject object = array.getJSONObject(i);
                            String id = object.getString("id");
                            Log.i("Vistior_id", "" + id);
                            String complaint_title = object.getString("complaint_title");
                            String complain_date = object.getString("complain_date");
                            String status = object.getString("status");
                            String status1=  object.getString("status");

                            // The shown id is the 1-based row position, so the first row gets "1",
                            // while the server's id is kept through setIdReal. Status is stored
                            // twice, through setStatus and setType.
                            visitorListAfterStatus.setId(String.valueOf((i + 1)));
                            visitorListAfterStatus.setName(complaint_title);
                            visitorListAfterStatus.setDate(complain_date);
                            visitorListAfterStatus.setStatus(status);
                            visitorListAfterStatus.setIdReal(id);
                            visitorListAfterStatus.setType(status1);
                            // The outer field is named in full because the local JSONArray is also
                            // called array.
                            VisitorComplaintListAfterStatusFragment.this.array.add(visitorListAfterStatus);
                        }
                        adapter.notifyDataSetChanged();
                    } else {

                        // The value is unused, but the call throws if "message" is absent, which
                        // skips the alert.
                        abc.getString("message");
                        CommonMethod.showAlert("No Record Found", getActivity());
                    }
                    // hide keeps the dialog object so onDestroy can dismiss it later. The catch
                    // also hides it, so a malformed reply does not leave it on screen.
                    pDialog.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    pDialog.hide();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment",
                        Toast.LENGTH_SHORT).show();
                // A failed load leaves the list empty; the user sees only the toast.
                pDialog.hide();
            }
        });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(req);
    }

    /**
     * The host calls this on a back press and returns to the complaint form, the same as tapping
     * the back arrow.
     */
    @Override
    public void doBack() {
        getActivity().startActivity(new Intent(getActivity(), RegisterYourComplaintActivity.class));
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            getActivity().startActivity(new Intent(getActivity(), RegisterYourComplaintActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // pDialog is null only if Display_data never ran. Dismissing it, rather than hiding it,
        // releases the dialog window along with the fragment.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
