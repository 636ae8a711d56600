/*
 * Screen that loads one complaint's details from the server and lets the user delete it. On view
 * creation it reads the user, society and complaint ids from UserPrefrences, sends a
 * complaintDetails request through the shared Volley queue and fills four text views from the
 * reply. The Done button sends deleteComplaint with the same ids. Both back paths, the toolbar
 * arrow and the host's back handler, open the complaint list activity and finish the current one.
 * The single pDialog field is replaced on each request and dismissed in onDestroy.
 */
package ixlezo.com.renata.renata.fragment;

import ixlezo.com.renata.renata.ComplaintDetailsActivity;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.VisitorComplaintListAfterStatusActivity;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ComplaintDetailsFragment extends Fragment implements View.OnClickListener,
        ComplaintDetailsActivity.OnBackPressedListener
{
    private TextView tv_title;
    private ImageView img_back;
    /**
     * Shared by both requests: starting a second request replaces the reference, so only the
     * latest dialog is dismissed in onDestroy.
     */
    private ProgressDialog pDialog;
    private TextView tv_complaint_status1,tv_complaint_type1,tv_complaint_title1,tv_complaint_date1;
    private Button btnDone;
    /**
     * Created in Hello; both request methods read the three ids from it when they build their
     * URLs.
     */
    private UserPrefrences userPrefrences;


    public ComplaintDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflated with a null parent, so layout parameters from the fragment container are not
        // applied to the root view.
        View view= inflater.inflate(R.layout.fragment_details_complaint, null);

        Hello(view);

        return view;

    }

    /**
     * Registers this fragment as the host's back handler, so the host must be a
     * ComplaintDetailsActivity or the cast throws ClassCastException. It then binds the views and
     * starts the details request, which therefore runs each time the view is created.
     */
    private void Hello(View view) {

        ((ComplaintDetailsActivity)getActivity()).setOnBackPressedListener(this);

        userPrefrences=new UserPrefrences(getActivity());

        tv_title=view.findViewById(R.id.tv_title);
        tv_title.setText("Complaint Details");

        img_back=view.findViewById(R.id.img_back);
        tv_complaint_status1=view.findViewById(R.id.tv_complaint_status1);
        tv_complaint_type1=view.findViewById(R.id.tv_complaint_type1);
        tv_complaint_title1=view.findViewById(R.id.tv_complaint_title1);
        tv_complaint_date1=view.findViewById(R.id.tv_complaint_date1);



        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);

        img_back.setOnClickListener(this);

        ComplaintDetails();

    }

    /**
     * Issues a GET, since the JSON body is null, with a query built by plain concatenation: for
     * example, user 5, society 2 and complaint 9 give ?user_id=5&society_id=2&complaint_id=9. The
     * views are filled later, in the listener Volley calls on the main thread.
     */
    private void ComplaintDetails()
    {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait......");
        // Cancelable, so the user can dismiss the spinner with back while the request is still
        // pending; the reply is still handled.
        pDialog.setCancelable(true);
        pDialog.show();

        JsonObjectRequest jsObj2 = new JsonObjectRequest(
                "https://visitor-api.example/web-api/complaintDetails?user_id="+userPrefrences.getUserId() +
                        "&society_id="+ userPrefrences.getSocietyId()+"&complaint_id="+userPrefrences.getComplaintId(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // After onDestroy the dialog is null and the fragment has no activity.
                        if (!isAdded()) return;
                        // Expects response.code and response.message.detail[]. Only element 0 of
                        // detail is shown. A missing key or an empty array throws, and the
                        // exception is only logged.
                        try {
                            JSONObject temp = response.getJSONObject("response");
                            int code = temp.getInt("code");
                            Log.i("Released", "" + code);
                            // Any other code, for example 404, shows the no-record alert and
                            // leaves the text views as the layout set them.
                            if (code == 200)
                            {
                                JSONObject temp1 = temp.getJSONObject("message");
                                Log.i("Released", "" + temp1);

                                JSONArray detailArray = temp1.getJSONArray("detail");
                                String complaint_type  =detailArray.getJSONObject(0).getString("complaint_type");
                                String complaint_title =detailArray.getJSONObject(0).getString("complaint_title");
                                String status =detailArray.getJSONObject(0).getString("status");
                                String complain_date = detailArray.getJSONObject(0).getString("complain_date");
                                Log.i("Released12345", "" + complaint_type);

                                tv_complaint_type1.setText(complaint_type);
                                tv_complaint_date1.setText(complain_date);
                                tv_complaint_status1.setText(status);
                                tv_complaint_title1.setText(complaint_title);



                            }
                            else {
                                // Throws if "message" is absent, which skips the alert.
                                temp.getString("message");

                                CommonMethod.showAlert("No Record Found", getActivity());
                            }
                            // hide only makes the dialog invisible; the dismiss in onDestroy
                            // releases it.
                            pDialog.hide();
                        } catch (Exception e) {
                            e.printStackTrace();
                            pDialog.hide();
                        }
                    }
                }
                , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Same guard as the success path, for failures that arrive after onDestroy.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment",
                        Toast.LENGTH_SHORT).show();
                pDialog.hide();
            }
        });

        // Requests go through NetworkHelper's shared queue, obtained with this activity. They are
        // not cancelled on destroy, which is why both listeners check isAdded.
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(jsObj2);
    }

    /**
     * Called by the host activity's back handling once Hello has registered it, and behaves like
     * the toolbar back arrow.
     */
    @Override
    public void doBack() {
        getActivity().startActivity(new Intent(getActivity(), VisitorComplaintListAfterStatusActivity.class));
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; only the Done button and the back arrow register
        // this listener.
        switch(v.getId())
        {

            case R.id.btnDone:
                JsonCall();
                break;

            case R.id.img_back:
                getActivity().startActivity(new Intent(getActivity(), VisitorComplaintListAfterStatusActivity.class));
                getActivity().finish();
                break;

        }

    }

    /**
     * Sends deleteComplaint with the same three ids as the details request, so it deletes whatever
     * complaint id UserPrefrences currently holds. On code 200 it shows a non-cancelable dialog
     * whose Ok button returns to the complaint list; otherwise it shows the no-record alert.
     */
    private void JsonCall()
    {

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait......");
        pDialog.setCancelable(true);
        pDialog.show();

        JsonObjectRequest jsObj2 = new JsonObjectRequest(
                "https://visitor-api.example/web-api/deleteComplaint?user_id="+userPrefrences.getUserId() +"&society_id="+
                        userPrefrences.getSocietyId()+"&complaint_id="+userPrefrences.getComplaintId(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response)
                    {
                        if (!isAdded()) return;
                        try {
                            JSONObject temp = response.getJSONObject("response");
                            int code = temp.getInt("code");
                            Log.i("Released", "" + code);
                            if (code == 200) {
                                JSONObject temp1 = temp.getJSONObject("message");
                                Log.i("Released", "" + temp1);

                                // The result is not used, but getJSONArray throws if detail is
                                // missing, which skips the success dialog and only logs the
                                // exception.
                                temp1.getJSONArray("detail");

                                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getActivity());
                                // Not cancelable, so the only way out is Ok, which navigates back
                                // to the list.
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Successfully delete");
                                alertDialog.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog,int which)
                                            {

                                                getActivity().startActivity(new Intent(getActivity(), VisitorComplaintListAfterStatusActivity.class));
                                                getActivity().finish();
                                            }
                                        });

                                android.app.AlertDialog alertdialog=alertDialog.create();
                                alertdialog.show();

                            }
                            else {
                                // As in the details request, a missing message key throws here and
                                // the alert is not shown.
                                temp.getString("message");

                                CommonMethod.showAlert("No Record Found", getActivity());
                            }
                            // The spinner is hidden on success, on a non-200 code, and in the
                            // catch below, so a parse error does not leave it on screen.
                            pDialog.hide();
                        } catch (Exception e) {
                            e.printStackTrace();
                            pDialog.hide();
                        }
                    }
                }
                , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment",
                        Toast.LENGTH_SHORT).show();
                pDialog.hide();
            }
        });

        NetworkHelper.getInstance(getActivity()).addToRequestQueue(jsObj2);

    }

    /**
     * Dismisses and clears the progress dialog so it does not outlive the fragment's activity. The
     * isAdded checks in the listeners keep late replies from touching the cleared field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
