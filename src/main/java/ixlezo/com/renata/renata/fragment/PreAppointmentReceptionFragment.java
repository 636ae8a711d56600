/*
 * Shows the office's pre-appointments fetched from the server, then confirms a chosen visitor by
 * OTP before opening the submission screen. onCreateView builds the list and adapter and starts
 * the fetch, and the response fills the shared list in place. A confirm tap in a row comes back
 * through mOnClickPreInformConfirmation, which calls hitSendOTP; a 200 reply opens the OTP dialog.
 * There the entered code either matches the stored master OTP or is checked by
 * hitSubmitPreInformData, and both paths end in hitSendData. The fetch must run first, because it
 * is what assigns userPrefrences, which the OTP steps read.
 */
package ixlezo.com.renata.renata.fragment;

import ixlezo.com.renata.renata.PreAppointmentReceptionActivity;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.ReceptionHomeActivity;
import ixlezo.com.renata.renata.SubmitPreAppoinmentmentActivity;
import ixlezo.com.renata.renata.adapter.PreAppointmentReceptionAdapter;
import ixlezo.com.renata.renata.bean.PreAppointmentModel;
import ixlezo.com.renata.renata.interfaces.OnClickPreInformConfirmation;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.AppVolleyController;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts register this fragment as their back handler, and the adapter holds it as the confirm
 * callback, so both back presses and row confirmations arrive here.
 */
public class PreAppointmentReceptionFragment extends Fragment implements PreAppointmentReceptionActivity.OnBackPressedListener, View.OnClickListener, OnClickPreInformConfirmation {

    private ListView listView;
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced; the adapter only redraws after notifyDataSetChanged.
     */
    private ArrayList< PreAppointmentModel > list;
    private PreAppointmentReceptionAdapter adapter;
    private TextView tv_title;
    /**
     * Shown while the list loads and set to null in onDestroy; the isAdded checks in the listeners
     * stop a late response from touching it after that.
     */
    private ProgressDialog pDialog;
    /**
     * Created inside FetchDataFROmServerByJSON; mOnClickPreInformConfirmation and the OTP dialog
     * read the office id and master OTP from it, so they rely on the fetch having run first.
     */
    private UserPrefrences userPrefrences;
    private ImageView img_view;
    /**
     * Handed to the adapter so that a row's confirm action calls back into
     * mOnClickPreInformConfirmation on this fragment.
     */
    OnClickPreInformConfirmation onClickPreInformConfirmation= this;
    ProgressDialog mProgressDialog=null;

    public PreAppointmentReceptionFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pre_appointment_reception, container, false);
        ((PreAppointmentReceptionActivity) getActivity()).setOnBackPressedListener(this);
        PreAppointmentReception(view);
        return view;
    }

    /**
     * The adapter is attached to the still-empty list before the fetch starts, so the response
     * only has to add rows and notify.
     */
    private void PreAppointmentReception(View view) {

        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("Pre-Appointment");

        img_view = view.findViewById(R.id.img_back);
        img_view.setOnClickListener(this);

        list = new ArrayList<>();
        adapter = new PreAppointmentReceptionAdapter(getActivity(), list, onClickPreInformConfirmation);

        listView = view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        FetchDataFROmServerByJSON();
    }

    private void FetchDataFROmServerByJSON() {

        // Emptying first means a repeated fetch replaces the rows instead of appending duplicates
        // after the old ones.
        if (list.size() != 0) {

            list.clear();
        }
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait......");
        // Cancelable, so the user can dismiss the spinner with back while the request keeps
        // running.
        pDialog.setCancelable(true);
        pDialog.show();

        userPrefrences = new UserPrefrences(getActivity());

        // The office id comes from preferences and is URL-encoded into the only query parameter;
        // with a null body, JsonObjectRequest sends a GET.
        String geturl = "https://visitor-desk.example/app/web-api/officePreAppointmentList" + "?" + "office_id" + "=" + URLEncoder.encode(userPrefrences.getSocietyId());
        JsonObjectRequest req = new JsonObjectRequest(geturl, null,

                new Response.Listener< JSONObject >() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // After onDestroy the dialog is null and the fragment has no activity.
                        if (!isAdded()) return;
                        try {

                            // Expected shape is
                            // {"response":{"code":...,"message":{"detail":[...]}}}; any missing
                            // key throws and lands in the catch below.
                            JSONObject response_obj = response.getJSONObject("response");
                            int code = response_obj.getInt("code");
                            Log.i("Released", "" + code);

                            // Any code other than 200 shows a fixed "no Pre-Appointment" alert;
                            // the server's message is read but not displayed.
                            if (code == 200) {

                                JSONObject message_obj = response_obj.getJSONObject("message");
                                Log.i("Released", "" + message_obj);
                                JSONArray detail_array = message_obj.getJSONArray("detail");

                                // Each element of detail becomes one row; a missing field makes
                                // getString throw, which skips notifyDataSetChanged and goes to
                                // the catch.
                                for (int i = 0; i < detail_array.length(); i++) {

                                    PreAppointmentModel preAppointmentModel = new PreAppointmentModel();
                                    JSONObject object = detail_array.getJSONObject(i);

                                    String App_ppointmentId = object.getString("id");
                                    // getString turns a JSON null into the text "null", so both
                                    // that and a blank value become "" before the value is stored.
                                    if (App_ppointmentId.equalsIgnoreCase("") || App_ppointmentId.equalsIgnoreCase("null")) {

                                        App_ppointmentId = "";
                                    }

                                    String visitor_name = object.getString("name");
                                    if (visitor_name.equalsIgnoreCase("") || visitor_name.equalsIgnoreCase("null")) {

                                        visitor_name = "";
                                    }

                                    String visitor_mobile = object.getString("visitor_mobile");
                                    if (visitor_mobile.equalsIgnoreCase("") || visitor_mobile.equalsIgnoreCase("null")) {

                                        visitor_mobile = "";
                                    }

                                    String userid = object.getString("user_id");
                                    if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("null")) {

                                        userid = "";
                                    }

                                    String employee_mobile = object.getString("employee_mobile");
                                    if (employee_mobile.equalsIgnoreCase("") || employee_mobile.equalsIgnoreCase("null")) {

                                        employee_mobile = "";
                                    }

                                    String employee_name = object.getString("employee_name");
                                    if (employee_name.equalsIgnoreCase("") || employee_name.equalsIgnoreCase("null")) {

                                        employee_name = "";
                                    }

                                    String employee_email = object.getString("employee_email");
                                    if (employee_email.equalsIgnoreCase("") || employee_email.equalsIgnoreCase("null")) {

                                        employee_email = "";
                                    }
                                    // The serial number is 1-based, so the element at index 0 is
                                    // shown as "1".
                                    preAppointmentModel.setSNo(String.valueOf(i + 1));
                                    preAppointmentModel.setId(App_ppointmentId);
                                    preAppointmentModel.setName(visitor_name);
                                    preAppointmentModel.setVisitor_mobile(visitor_mobile);
                                    preAppointmentModel.setEmployee_mobile(employee_mobile);
                                    preAppointmentModel.setEmployee_name(employee_name);
                                    preAppointmentModel.setUser_id(userid);
                                    preAppointmentModel.setEmployee_email(employee_email);
                                    list.add(preAppointmentModel);

                                }
                                // Redraws once after all rows are added, not once per row.
                                adapter.notifyDataSetChanged();

                            } else {

                                String message = response_obj.getString("message");
                                CommonMethod.showAlert("There is no Pre-Appointment.", getActivity());
                            }
                            pDialog.hide();

                        } catch (Exception e) {
                            e.printStackTrace();
                            pDialog.hide();
                        }

                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The fragment may already be detached when Volley answers, and
                        // getActivity would then be null.
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                        pDialog.hide();
                    }
                });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(req);
    }

    @Override
    public void doBack() {
        // Opens the reception home and finishes this activity, so back leads to a fresh home
        // screen instead of the previous stack entry.
        getActivity().startActivity(new Intent(getActivity(), ReceptionHomeActivity.class));
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                getActivity().startActivity(new Intent(getActivity(), ReceptionHomeActivity.class));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids a leaked window; setting it to null is the state that the isAdded
        // guards in the listeners protect against.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Called by the adapter for a row; the arguments are reordered for hitSendOTP, and the office
     * id is taken from preferences rather than from the row.
     */
    @Override
    public void mOnClickPreInformConfirmation(String userId, String mobileNo, String employee_mobile,
                                              String name, String empName, String OTP, String empMobile, String empEmail) {
        hitSendOTP(mobileNo, userPrefrences.getSocietyId(), name, userId, OTP,employee_mobile,empMobile,empName,empEmail);
    }

    private void hitSendOTP(String mobileNo, String societyId, String visitor_name, String userId, String OTP,String employee_mobile,String empMobile,String empName,String empEmail) {


        // Only the mobile number and visitor name are URL-encoded; the office id and userId are
        // appended raw, and type is fixed to pre_inform.
        String url = "https://visitor-desk.example/app/web-api/validateVisitorInfo.php?" + "mobile" + "=" + URLEncoder.encode(mobileNo);
        String u1 = url + "&" + "office_id" + "=" + societyId;
        String u2 = u1 + "&" + "type" + "=pre_inform";
        String u3 = u2 + "&" + "vd_id" + "=" + userId;
        String u4 = u3 + "&" + "visitor_name" + "=" + URLEncoder.encode(visitor_name);
        // URLEncoder turns spaces into '+', so this replacement only changes spaces left in the
        // raw parts, such as the office id or userId.
        String final_url = u4.replace(" ", "%20");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(final_url, null, new Response.Listener< JSONObject >() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject responsethree = response.getJSONObject("response");
                    int code = responsethree.getInt("code");
                    // A 200 reply shows the server's detail text and opens the OTP dialog; any
                    // other code shows the server's message, and no dialog opens.
                    if (code == 200) {
                        JSONObject message = responsethree.getJSONObject("message");
                        String detail = message.getString("detail");
                        Toast.makeText(getContext(), detail, Toast.LENGTH_LONG).show();

                        hitOtpDialog(OTP, societyId, visitor_name, mobileNo, employee_mobile, userId,empMobile,empName,empEmail);
                    } else {
                        String message = responsethree.getString("message");
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Sets Volley's default timeout, retry count and backoff multiplier explicitly.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets all requests queued under "PreAppointmentList" be cancelled together;
        // hitSubmitPreInformData uses the same tag.
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectRequest, "PreAppointmentList");
    }

    /**
     * Builds a title-less OTP entry dialog; the entered text decides whether server verification
     * is needed.
     */
    private void hitOtpDialog(String OTP, String societyId, String visitor_name, String mobileNo, String employee_mobile, String userId,String empMobile,String empName,String empEmail) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_confirmation_otp);
        // Not cancelable, so only the Cancel button, or leaving the screen, closes it; Confirm
        // does not dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        TextView title = dialog.findViewById(R.id.tv_title);

        title.setText("Verify OTP");

        final EditText mEdtOTP = dialog.findViewById(R.id.edtConfirmationOTP);
        final Button mBtnOTP = dialog.findViewById(R.id.btn_confirm_details);
        Button dig_cencel_btn = dialog.findViewById(R.id.btn_cancel);
        dig_cencel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mBtnOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-reads the office id from preferences instead of using the societyId argument.
                String officeId = userPrefrences.getSocietyId();
                String mOTP = mEdtOTP.getText().toString().trim();
                String mMasterOTP = userPrefrences.getMasterInOTP();
                // The text is trimmed first, so input made only of spaces counts as empty.
                if (mOTP.equalsIgnoreCase("")) {

                    // The cast requires the context to be an Activity, which holds while this
                    // fragment is attached.
                    CommonMethod.showAlert("Please Enter OTP", (Activity) getContext());
                } else {

                    // The master OTP skips server-side verification
                    if (mOTP.equalsIgnoreCase(mMasterOTP)) {


                        hitSendData(mMasterOTP, officeId, visitor_name, mobileNo, employee_mobile, userId, empMobile, empName,empEmail);
                    } else {

                        hitSubmitPreInformData(mOTP, officeId, visitor_name, mobileNo, employee_mobile, userId, empMobile, empName,empEmail);

                    }
                }
            }
        });
    }

    /**
     * Asks the server to verify the typed OTP for this office and visitor mobile, and opens the
     * submission screen only when the reply code is 200.
     */
    private void hitSubmitPreInformData(final String mOTP, final String officeId, final String visitor_name, final String mobileNo, final String employeeMobileNo, final String userId, final String empMobile, final String empName, final String empEmail) {

        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Please Wait......");
        // Not cancelable; it is dismissed on every exit path: success, non-200 code, parse failure
        // and network error.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        String url = "https://visitor-desk.example/app/web-api/verifyVisitorOTP" + "?" + "office_id" + "=" + officeId;
        // The OTP and mobile number are appended without encoding; only spaces are escaped on the
        // next line.
        String u1 = url + "&" + "entry_otp" + "=" + mOTP;
        String u2 = u1 + "&" + "visitor_mobile" + "=" + mobileNo;
        String final_url = u2.replace(" ", "%20");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(final_url, null, new Response.Listener< JSONObject >() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject responsethree = response.getJSONObject("response");
                    int code = responsethree.getInt("code");
                    // Only 200 proceeds; other codes show the server's message, and the OTP dialog
                    // stays open so another code can be tried.
                    if (code == 200) {
                        mProgressDialog.dismiss();
                        hitSendData(mOTP, officeId, visitor_name, mobileNo, employeeMobileNo, userId, empMobile, empName,empEmail);


                    } else {
                        mProgressDialog.dismiss();
                        String message = responsethree.getString("message");
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    mProgressDialog.dismiss();
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();

            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectRequest, "PreAppointmentList");
    }

    /**
     * Passes the visitor and employee details to SubmitPreAppoinmentmentActivity; this fragment's
     * activity stays on the back stack.
     */
    private void hitSendData(final String mOTP,final String officeId, final String visitor_name, final String mobileNo, final String employeeMobileNo, final String userId, final String empMobile, final String empName, final String empEmail) {

        Intent intent = new Intent(getContext(),SubmitPreAppoinmentmentActivity.class);
        intent.putExtra("officeId",officeId);
        intent.putExtra("visitorName",visitor_name);
        intent.putExtra("visitorMobile",mobileNo);
        intent.putExtra("empMobile",employeeMobileNo);
        intent.putExtra("userId",userId);
        // The extra named empId carries the empMobile value, which differs from employeeMobileNo
        // stored under empMobile.
        intent.putExtra("empId",empMobile);
        intent.putExtra("empName",empName);
        intent.putExtra("empEmail",empEmail);
        startActivity(intent);
    }
}
