/*
 * Lists an office's visitors and lets one be logged out once an OTP is entered. onCreate calls
 * findIds, which wires a RecyclerView to arrayList, gives the adapter this activity as its
 * LogOutClickListener, and requests dailyVisitorList for the society id stored in UserPrefrences.
 * The response fills arrayList in place and notifies the adapter. mLogoutClickListener opens a
 * dialog whose button sends logoutVisitor with the visitor's mobile and an OTP. On success, the
 * activity finishes and relaunches itself with its own intent, so the list is fetched again.
 */
package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.adapter.DailyVisitorListAdapter;
import ixlezo.com.renata.renata.bean.DailyVisitor;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyVisitorListActivity extends AppCompatActivity implements View.OnClickListener ,LogOutClickListener{


    private TextView mTv_title;
    private RecyclerView mRvDailyVisitor;
    private DailyVisitorListAdapter adapter;
    /**
     * mContext is this activity, which is why later code can cast it to Activity for
     * CommonMethod.showAlert.
     */
    private Context mContext = this;
    private String officeId = "";
    private ImageView mImg_back;
    private UserPrefrences mUserPreference;
    /**
     * Shared with the adapter: the response appends to this same instance, so the adapter sees new
     * rows after notifyDataSetChanged without being rebuilt.
     */
    private ArrayList<DailyVisitor> arrayList = new ArrayList<>();
    private ProgressDialog pDialog;
    /**
     * The activity passes itself to the adapter as the handler for logout requests.
     */
    private LogOutClickListener mLogOutClickListener = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_visitor_list);
        findIds();


    }

    /**
     * Binds views, sets up the RecyclerView with a vertical LinearLayoutManager, attaches the
     * adapter before any data exists, and starts the fetch.
     */
    private void findIds() {
        mTv_title = findViewById(R.id.tv_title);
        mTv_title.setText("Visitor List");
        mRvDailyVisitor = findViewById(R.id.rvDailyVisitor);
        mImg_back = findViewById(R.id.img_back);
        mUserPreference = new UserPrefrences(mContext);
        // Declares that adapter changes do not alter the RecyclerView's own size, so it need not
        // re-measure itself on updates.
        mRvDailyVisitor.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRvDailyVisitor.setLayoutManager(mLinearLayoutManager);
        mRvDailyVisitor.setItemAnimator(new DefaultItemAnimator());

        adapter = new DailyVisitorListAdapter(mContext, arrayList,mLogOutClickListener);
        mRvDailyVisitor.setAdapter(adapter);
        mImg_back.setOnClickListener(this);


        // The society id stored in preferences is sent as office_id.
        officeId = mUserPreference.getSocietyId();

        hitDailyVisitorList(officeId);

    }

    /**
     * Shows a progress dialog and queues a GET for the office's visitor list; rows come from
     * response.message.detail.
     */
    private void hitDailyVisitorList(String officeId) {

        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Please wait......");
        pDialog.setCancelable(true);
        pDialog.show();

        String url = "https://lobby.example/app/web-api/dailyVisitorList?office_id=" + officeId;


        JsonObjectRequest jsonobj = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONObject jsonObject = response.getJSONObject("response");
                    int code = jsonObject.getInt("code");

                    if (code == 200) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("message");
                        Log.i("Released", jsonObject1 + "");
                        JSONArray jsonArray = jsonObject1.getJSONArray("detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject visitorObject = jsonArray.getJSONObject(i);
                            DailyVisitor dailyVisitorObject = new DailyVisitor();


                            // sNO is a 1-based serial by position; for example, the third entry
                            // gets "3".
                            dailyVisitorObject.setsNO(String.valueOf(i + 1));
                            // Each field is copied only when its key exists, so a missing key
                            // leaves that bean field unset instead of throwing and dropping the
                            // rest of the list.
                            if (visitorObject.has("id")) {
                                dailyVisitorObject.setVisitorId(visitorObject.getString("id"));
                            }
                            if (visitorObject.has("name")) {
                                dailyVisitorObject.setVisitorName(visitorObject.getString("name"));
                            }
                            if (visitorObject.has("mobile")) {
                                dailyVisitorObject.setVisitorMobile(visitorObject.getString("mobile"));

                            }
                            if (visitorObject.has("visit_purpose")) {
                                dailyVisitorObject.setVisito_purpose(visitorObject.getString("visit_purpose"));

                            }
                            if (visitorObject.has("details")) {
                                dailyVisitorObject.setDetails(visitorObject.getString("details"));

                            }

                            // The host's mobile goes in mobile, beside the visitor's in visitorMobile.
                            if (visitorObject.has("employee_mobile")) {
                                dailyVisitorObject.setMobile(visitorObject.getString("employee_mobile"));
                            }
                            if (visitorObject.has("employee_mobile")) {
                                dailyVisitorObject.setMobile(visitorObject.getString("employee_mobile"));

                            }
                            if (visitorObject.has("image")) {
                                dailyVisitorObject.setImage(visitorObject.getString("image"));
                            }

                            arrayList.add(dailyVisitorObject);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        String message = jsonObject.getString("message");
                        // The cast holds because mContext is this activity; a missing message key
                        // throws first and lands in the catch.
                        CommonMethod.showAlert("No Record Found", (Activity) mContext);

                    }
                    // Dismissed on both branches and again in the catch, so the dialog closes for
                    // any reply.
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error no rows are added, and the dialog closes.
                Toast.makeText(mContext, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        });

        NetworkHelper.getInstance(mContext).addToRequestQueue(jsonobj);

    }

    @Override
    public void onClick(View view) {
        // The back image and the system back key both just finish this screen.
        if (view.getId() == R.id.img_back) {
            DailyVisitorListActivity.this.finish();

        }

    }

    @Override
    public void onBackPressed() {
        // finish() is called directly, without super.onBackPressed().
        DailyVisitorListActivity.this.finish();
    }


    @Override
    public void mLogoutClickListener(final String mobile) {

        final Dialog myDialog = new Dialog(mContext);
        myDialog.setContentView(R.layout.customdialog_logout);
        TextView titleView = myDialog.findViewById(R.id.tv_title);
        // The progress bar is shown while the logout request runs and hidden when it answers.
        final ProgressBar progree_bar = myDialog.findViewById(R.id.progree_bar);
        final EditText mobileText = myDialog.findViewById(R.id.tv_visitor_mobile1);
        final EditText security_otp = myDialog.findViewById(R.id.tv_security_otp1);
        TextView barcodeView = myDialog.findViewById(R.id.tv_barcode);
        Button button = myDialog.findViewById(R.id.btn_done);
        ImageView backImg = myDialog.findViewById(R.id.img_back);
        backImg.setImageResource(R.mipmap.verify_otp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The master OTP comes from preferences and is compared case-insensitively with
                // what was typed.
                String masterOTP = mUserPreference.getMasterOutOTP();
                final String otpText = security_otp.getText().toString().trim();
                // An empty entry only shows an alert; no request is sent.
                if (otpText.length() == 0) {
                    CommonMethod.showAlert("Enter OTP", (Activity) mContext);
                } else if (otpText.equalsIgnoreCase(masterOTP)) {
                    Visitor_Info(mobile, progree_bar, masterOTP);
                } else {
                    // Any other non-empty entry is sent as typed for the server to check.
                    Visitor_Info(mobile, progree_bar, otpText);

                }

            }

            // Builds the logoutVisitor URL and queues it; the response code decides whether the
            // dialog closes.
            private void Visitor_Info(String mobile, final ProgressBar progree_bar, String security_otp) {

                progree_bar.setVisibility(View.VISIBLE);
                // Office id and OTP go through URLEncoder.encode; the mobile is appended as passed
                // in.
                String url = "https://lobby.example/app/web-api/logoutVisitor?office_id="+ URLEncoder.encode(mUserPreference.getSocietyId())+"&mobile=" + mobile + "&out_otp=" + URLEncoder.encode(security_otp);
                // URLEncoder already turns spaces into '+', so this replace only affects spaces in
                // the unencoded part, the mobile.
                url = url.replace(" ", "%20");

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject("response");
                            int code = jsonObject.getInt("code");
                            if (code == 200) {

                                // Finishing and starting getIntent() reopens this screen, which
                                // runs onCreate again and refetches the list.
                                finish();
                                startActivity(getIntent());
                                CommonMethod.showAlert("Successfully Logout", (Activity) mContext);
                                myDialog.dismiss();
                            } else {
                                // On any other code the dialog stays open, so another OTP can be
                                // entered.
                                CommonMethod.showAlert("Logout Fail, Please Enter Right OTP", (Activity) mContext);
                            }
                            // Runs after either branch to hide the progress bar.
                            progree_bar.setVisibility(View.GONE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog stays open after an error, so the same entry can be sent
                        // again.
                        Toast.makeText(mContext, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                        progree_bar.setVisibility(View.GONE);

                    }
                });
                NetworkHelper.getInstance(mContext).addToRequestQueue(jsonObjectRequest);
            }
        });

        titleView.setText("Visitor Logout Panel");
        // Cancelable, so the back key can close the dialog without sending a request.
        myDialog.setCancelable(true);
        myDialog.show();

    }
}
