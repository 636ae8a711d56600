/*
 * Loads and lists visitor confirmations for the office whose id is stored in UserPrefrences.
 * onCreateView registers the fragment for back presses and sets up the views, binding the adapter
 * to an empty list, then starts a single Volley request. On success, the response listener adds
 * one Legal bean to that list for each entry in response.message.detail, then refreshes the
 * adapter. The progress dialog field is shared by the fetch callbacks and onDestroy, which
 * dismisses it and sets it to null. Both the back arrow and the back press open
 * ReceptionHomeActivity and finish the host.
 */
package ixlezo.com.renata.renata.fragment;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.ReceptionHomeActivity;
import ixlezo.com.renata.renata.VisitorConfirmationReceptionActivity;
import ixlezo.com.renata.renata.adapter.VisitorConfirmationReceptionAdapter;
import ixlezo.com.renata.renata.bean.Legal;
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

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by VisitorConfirmationReceptionActivity, because onCreateView casts getActivity()
 * to that type and would throw ClassCastException otherwise.
 */
public class VisitorConfirmationReceptionFragment extends Fragment implements VisitorConfirmationReceptionActivity.OnBackPressedListener, View.OnClickListener {
    private ListView listView;
    private ArrayList<Legal> list;
    private VisitorConfirmationReceptionAdapter adapter;
    private TextView tv_title;
    private ImageView imageView;
    private String hostMobileNumber1;
    /**
     * Created anew on each fetch, hidden by the response or error listener, and dismissed then
     * nulled in onDestroy.
     */
    private ProgressDialog pDialog;
    private UserPrefrences userPrefrences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor_confirmation_reception, container, false);
        ((VisitorConfirmationReceptionActivity) getActivity()).setOnBackPressedListener(this);
        VisitorConfrimationReception(view);
        return view;
    }

    private void VisitorConfrimationReception(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("Visitor Confirmation");
        imageView = view.findViewById(R.id.img_back);
        imageView.setOnClickListener(this);
        // The adapter keeps this same list instance, so the response listener must add to it, not
        // replace it, for rows to appear after notifyDataSetChanged.
        list = new ArrayList<>();
        adapter = new VisitorConfirmationReceptionAdapter(getActivity(), list);
        listView = view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        FetchDataFROmServerByJSON();

    }


    private void FetchDataFROmServerByJSON() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait......");
        pDialog.setCancelable(true);
        pDialog.show();
        userPrefrences = new UserPrefrences(getActivity());
        String phoneNo = "https://visitors.example/office/web-api/officeVisitorCofirmationList?office_id=" + URLEncoder.encode(userPrefrences.getSocietyId());
        Log.i("userPrefrences.ietyId()", "" + userPrefrences.getSocietyId());
        phoneNo = phoneNo.replace(" ", "%20");
        // A null request body makes Volley send a GET; the listeners run on the main thread.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(phoneNo, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // After onDestroy the dialog is null and the fragment has no activity.
                if (!isAdded()) return;
                try {
                    // Expects {"response":{"code":..,"message":{"detail":[...]}}}; any missing key
                    // throws JSONException, which the catch below handles by logging and hiding
                    // the dialog.
                    JSONObject jsonObject = response.getJSONObject("response");
                    int code = jsonObject.getInt("code");
                    Log.i("Released", "" + code);
                    if (code == 200) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("message");
                        Log.i("Released", "" + jsonObject1);
                        JSONArray jsonArray = jsonObject1.getJSONArray("detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Legal bean = new Legal();
                            JSONObject j = jsonArray.getJSONObject(i);
                            // getString throws on a missing key, so one incomplete entry stops the
                            // loop: rows added before it stay in the list, but the adapter is not
                            // notified.
                            String Id = j.getString("id");
                            String v_name = j.getString("name");
                            String mobile = j.getString("mobile");
                            String employee = j.getString("employee_name");
                            String purposeofvisit = j.getString("visit_purpose");
                            String visitstatus=j.getString("visit_status");
                            String employeemobile=(j.getString("meeting_person_mobile"));
                            String visitorphoto = j.getString("visitor_photo");
                            // Row number shown in the list, starting at 1
                            int y = i + 1;
                            bean.setId(String.valueOf(y));
                            // The visitor name goes into setDisclaimer and the mobile into
                            // setPrivacy, which are the fields the adapter reads for those values.
                            bean.setDisclaimer(v_name);
                            bean.setPrivacy(mobile);
                            bean.setVID(Id);
                            bean.setEmpName(employee);
                            bean.setVisitPurpose(purposeofvisit);
                            bean.setVisitStatus(visitstatus);
                            bean.setEmployeeMobile(employeemobile);
                            bean.setVisitorPhoto(visitorphoto);
                            list.add(bean);

                        }
                        // Called once after every entry is added, so the list view redraws a
                        // single time.
                        adapter.notifyDataSetChanged();


                    } else {
                        // Any code other than 200 shows the fixed no-appointment alert, but
                        // getString throws first if "message" is absent, so the alert is skipped
                        // in that case.
                        String message = jsonObject.getString("message");
                        CommonMethod.showAlert("There is no Pre-Appointment.", getActivity());
                    }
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
                // A network or HTTP failure only shows a Toast; the list stays empty and nothing
                // retries.
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                pDialog.hide();

            }
        });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(jsObjRequest);

    }

    @Override
    public void doBack() {
        // Starts the reception home screen and finishes the host, so back press does not return to
        // this list.
        getActivity().startActivity(new Intent(getActivity(), ReceptionHomeActivity.class));
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().startActivity(new Intent(getActivity(), ReceptionHomeActivity.class));
                getActivity().finish();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after dismissing lets later code tell that the dialog is gone.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;

        }
    }
}
