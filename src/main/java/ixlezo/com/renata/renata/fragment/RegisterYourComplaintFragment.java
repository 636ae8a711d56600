/*
 * Collects a visitor complaint (a type, a title and details) and sends it to a web API using
 * Volley. Tapping the type field opens a dialog, and a vendorList request fills that dialog's
 * list. Picking a row stores the chosen Select_Category_List, and the submit request later reads
 * its id. Done first checks connectivity, then runs Checkvalidation1, then shows a wait dialog and
 * queues the registerComplain request; the server's message comes back in an alert. Both the back
 * arrow and a back press open HomeActivity and finish the host.
 */
package ixlezo.com.renata.renata.fragment;

import ixlezo.com.renata.renata.HomeActivity;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.RegisterYourComplaintActivity;
import ixlezo.com.renata.renata.VisitorComplaintListAfterStatusActivity;
import ixlezo.com.renata.renata.adapter.Adapter_Select_Category_List;
import ixlezo.com.renata.renata.bean.Select_Category_List;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.ConnectionDetector;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by RegisterYourComplaintActivity, because Hello casts getActivity() to that class
 * to register as its back-press listener; any other host makes that cast throw ClassCastException.
 */
public class RegisterYourComplaintFragment extends Fragment implements RegisterYourComplaintActivity.OnBackPressedListener, View.OnClickListener {

    public TextView tv_title;
    public ImageView img_back;
    public TextView tv_select_type;
    public EditText tv_complaint_details1;
    public EditText tv_complaint_title;
    public Button btnDone;
    /**
     * Set only when a row is tapped in the type dialog and null until then. Checkvalidation1
     * rejects null, and Submit_detials_after_click reads its id for the complaint type.
     */
    private Select_Category_List select_category_list;
    public UserPrefrences userPrefrences;
    public Adapter_Select_Category_List adapter;
    public ListView list_view;

    public String state;
    public ProgressBar myPB;
    public Dialog myDialog;
    public ProgressDialog pDialog;


    /**
     * Backing list for the type dialog's adapter. Complaint_Type replaces it with a new empty list
     * on each opening, and the vendorList reply fills whichever list the field holds when that
     * reply arrives.
     */
    public ArrayList<Select_Category_List> ListTerbaru_State = new ArrayList<Select_Category_List>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null root, so layout parameters on the layout's root element are not
        // resolved against any container.
        View view = inflater.inflate(R.layout.fragment_register_your_complaint, null);

        Hello(view);
        return view;
    }

    private void Hello(View view) {

        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("Visitor Complaint");
        ((RegisterYourComplaintActivity) getActivity()).setOnBackPressedListener(this);

        userPrefrences = new UserPrefrences(getActivity());
        img_back = view.findViewById(R.id.img_back);
        tv_complaint_details1 = view.findViewById(R.id.tv_complaint_details1);
        tv_complaint_title = view.findViewById(R.id.tv_complaint_title);
        btnDone = view.findViewById(R.id.btnDone);
        tv_select_type = view.findViewById(R.id.tv_select_type);

        img_back.setOnClickListener(this);
        tv_select_type.setOnClickListener(this);
        btnDone.setOnClickListener(this);
    }

    /**
     * The host calls this on a back press once Hello has registered the fragment; it behaves the
     * same as tapping the back arrow.
     */
    @Override
    public void doBack() {
        getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_back:
                getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
                getActivity().finish();
                break;

            case R.id.tv_select_type:
                Complaint_Type();
                break;

            case R.id.btnDone:
                Submit();
                break;
        }

    }

    public void Submit() {
        // When offline, the user goes straight to the no-network dialog, and the form is neither
        // validated nor sent.
        if (!ConnectionDetector.networkStatus(getActivity())) {
            displayNoNetworkDialog();
        } else {
            Submit_Details();
        }
    }

    public void Submit_Details() {

        // When validation fails, nothing is queued and no wait dialog opens; Checkvalidation1 has
        // already shown its own alert.
        if (Checkvalidation1()) {

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please Wait......");
            // The dialog is cancelable, so the user can dismiss it while the request keeps
            // running. Each reply path calls dismiss on it later.
            pDialog.setCancelable(true);
            pDialog.show();
            Submit_detials_after_click();
        }
    }


    public void Submit_detials_after_click() {


        // Every value travels in the query string. Only the title and details are URL-encoded, and
        // only the details are trimmed first; the ids come from UserPrefrences and the chosen
        // type. For example, a title of "No water" is sent as "No+water".
        JsonObjectRequest req = new JsonObjectRequest("https://api.example/renata/web-api/registerComplain?user_id=" + userPrefrences.getUserId() + "&complain_type=" + select_category_list.getId() + "&society_id=" + userPrefrences.getSocietyId() + "&complaint_name=" + URLEncoder.encode(tv_complaint_title.getText().toString()) + "&complaint_details=" + URLEncoder.encode(tv_complaint_details1.getText().toString().trim()), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response1) {
                        try {

                            // The server wraps its result in a "response" object that carries a
                            // code and a message. A missing key throws and jumps to the catch,
                            // which skips both the alert and the dismiss call below.
                            JSONObject response = response1.getJSONObject("response");
                            Log.i("Responcestr", "" + response);
                            int code = response.getInt("code");
                            String responcedetails = response.getString("message");
                            // Only code 200 counts as success. Any other code shows the server's
                            // message and keeps the user on this form.
                            if (code == 200) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(responcedetails);
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                // On success, Ok opens the complaint list screen and
                                                // finishes this host. The fields are cleared only
                                                // after those calls.
                                                Intent i = new Intent(getActivity(), VisitorComplaintListAfterStatusActivity.class);
                                                getActivity().startActivity(i);
                                                getActivity().finish();
                                                tv_complaint_details1.setText("");
                                                tv_complaint_title.setText("");
                                                tv_select_type.setText("");
                                            }
                                        });

                                AlertDialog a = builder.create();
                                a.show();

                            } else {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(responcedetails);
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                // After a rejection the form is emptied but
                                                // select_category_list keeps the earlier choice. A
                                                // new type must still be picked, because the emptied
                                                // tv_select_type fails Checkvalidation1's text
                                                // check.
                                                tv_complaint_details1.setText("");
                                                tv_complaint_title.setText("");
                                                tv_select_type.setText("");

                                            }
                                        });

                                AlertDialog a = builder.create();
                                a.show();

                            }
                            // Runs after the result alert is shown, so the wait dialog closes and
                            // the alert stays on screen.
                            pDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here: a toast appears, the wait dialog is
                // dismissed, and the form keeps what was typed.
                VolleyLog.e("Error: ", error.getMessage());
                Toast.makeText(getActivity(),
                        "Server is Not working.Please wait a moment",
                        Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
        // The request goes on the shared NetworkHelper queue, and the listeners above run later,
        // after this method has returned.
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(req);
    }

    /**
     * The checks run in the order type, title, details and stop at the first failure, so only one
     * alert appears. A field holding only spaces counts as empty because of trim.
     */
    public boolean Checkvalidation1() {

        // A complaint type must have been picked from the list before submitting
        if (select_category_list == null || tv_select_type.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please Enter Complaint type", getActivity());
            return false;
        } else if (tv_complaint_title.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please Enter Complaint title", getActivity());
            return false;
        } else if (tv_complaint_details1.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please Enter Complaint details", getActivity());
            return false;
        }

        return true;
    }


    public void Complaint_Type() {
        // The request is queued before the dialog, list_view and myPB exist. Its reply uses those
        // fields, and Volley delivers it on the main thread only after this method returns, by
        // which point the lines below have set them.
        Complaint_Type_Details();
        ListTerbaru_State = new ArrayList<Select_Category_List>();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater(getArguments());
        final View view = inflater.inflate(R.layout.list_register, null);
        builder.setView(view);
        builder.setTitle("Complaint Type");

        // The adapter wraps the list object created just above. The reply fills that same object
        // in place and then calls notifyDataSetChanged.
        adapter = new Adapter_Select_Category_List(getActivity(), ListTerbaru_State);
        list_view = view.findViewById(R.id.lv);
        myPB = view.findViewById(R.id.testprogressbar);
        list_view.setAdapter(adapter);

        final AlertDialog alert = builder.create();
        alert.show();

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int pos, long id) {

                // pos indexes ListTerbaru_State directly, so the list and the adapter must stay
                // the same object; for example, tapping the third row picks index 2.
                alert.dismiss();
                select_category_list = ListTerbaru_State.get(pos);

                // Shows the id and name joined by a colon; an id of 4 with the name "Lift" reads
                // "4:Lift".
                Toast.makeText(getActivity(), select_category_list.getId() + ":" + select_category_list.getName(), Toast.LENGTH_SHORT).show();

                // Checkvalidation1 tests this displayed name for emptiness, together with the
                // stored object.
                tv_select_type.setText(select_category_list.getName());
            }
        });

    }

    /**
     * The dialog is not cancelable, so the user must choose Exit, which finishes the host, or
     * Retry, which relaunches the host with its own intent.
     */
    public void displayNoNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Oh No!");

        builder.setMessage("No Internet found.Check your connection or try again.").setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                getActivity().finish();

            }
        }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The intent is read before finish so that the same activity restarts with its
                // original extras.
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(intent);
                dialog.cancel();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void Complaint_Type_Details() {

        // A GET request with no body; its reply fills the dialog opened by Complaint_Type.
        JsonObjectRequest req = new JsonObjectRequest("https://api.example/renata/web-api/vendorList", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The spinner shows while the reply is parsed, and the list returns at the end
                    // of the try. A parse error jumps past that step and leaves the spinner
                    // showing.
                    list_view.setVisibility(View.INVISIBLE);
                    myPB.setVisibility(View.VISIBLE);
                    JSONObject csdetails = response.getJSONObject("response");
                    int code = csdetails.getInt("code");
                    if (code == 200) {
                        // A reply to an earlier opening may land in this list too; each reply
                        // fills it afresh.
                        ListTerbaru_State.clear();
                        // Rows come from response.message.detail, and each needs "id" and "name"
                        // keys. A missing key throws mid-loop, and the rows added so far stay in
                        // the list without a notify.
                        JSONArray array = csdetails.getJSONObject("message").getJSONArray("detail");
                        for (int i = 0; i < array.length(); i++) {
                            Select_Category_List select_category_list = new Select_Category_List();
                            JSONObject object = array.getJSONObject(i);
                            String name = object.getString("name");

                            select_category_list.setId(object.getString("id"));
                            select_category_list.setName(name);

                            ListTerbaru_State.add(select_category_list);
                        }

                        adapter.notifyDataSetChanged();

                    } else {

                        // Any code other than 200 leaves the list as it was and shows an alert.
                        CommonMethod.showAlert("No Data", getActivity());
                    }
                    list_view.setVisibility(View.VISIBLE);
                    myPB.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment",
                        Toast.LENGTH_LONG).show();
                // On failure both the list and the spinner are hidden, so the dialog shows only
                // its title.
                list_view.setVisibility(View.INVISIBLE);
                myPB.setVisibility(View.INVISIBLE);
            }
        });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(req);
    }
}
