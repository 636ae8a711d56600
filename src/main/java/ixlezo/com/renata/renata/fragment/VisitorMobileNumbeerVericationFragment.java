/*
 * Checks a visitor's mobile number and then an OTP before opening
 * VisitorDetailsForReceptionActivity. On a valid button click, the fragment shows a progress
 * dialog and DoLogin sends the number with the office id. On code 200, each returned entry becomes
 * a Reception_data_list_bean: the list so far is stored as JSON under "TAG" in the default
 * SharedPreferences, the visitor id and entry OTP go to UserPrefrences, and an OTP dialog opens
 * for that entry's mobile. The dialog accepts the stored master OTP locally or else asks the
 * server through VerifyOtp. Either success leads to Verify.
 */
package ixlezo.com.renata.renata.fragment;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.ReceptionHomeActivity;
import ixlezo.com.renata.renata.VisitorDetailsForReceptionActivity;
import ixlezo.com.renata.renata.Visitor_Mobile_Number_VerificationActivity;
import ixlezo.com.renata.renata.bean.Reception_data_list_bean;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by Visitor_Mobile_Number_VerificationActivity, because onCreateView casts the
 * activity to that type to register for back presses.
 */
public class VisitorMobileNumbeerVericationFragment extends Fragment implements View.OnClickListener, Visitor_Mobile_Number_VerificationActivity.OnBackPressedListener {
    private EditText ed_mobile_number;
    private RelativeLayout btn_login;
    private UserPrefrences userPrefrences;
    /**
     * Set only when a click passes validation, then dismissed by the DoLogin listeners and, if
     * still present, by onDestroy.
     */
    private ProgressDialog pDialog;
    private TextView tv_iii_eye_lobby1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout_ attributes on the layout's root element are
        // not applied.
        View view = inflater.inflate(R.layout.fragment_visitor_mobile_numbeer_verication, null);
        ((Visitor_Mobile_Number_VerificationActivity) getActivity()).setOnBackPressedListener(this);
        Verification(view);
        return view;
    }

    private void Verification(View view) {
        userPrefrences = new UserPrefrences(getActivity());
        ed_mobile_number = view.findViewById(R.id.ed_mobile_number);
        btn_login = view.findViewById(R.id.btn_login);
        tv_iii_eye_lobby1 = view.findViewById(R.id.tv_iii_eye_lobby1);
        tv_iii_eye_lobby1.setText(userPrefrences.getSocietyName());
        btn_login.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // If validation fails, no dialog is shown and no request is sent; Checkvalidation
                // has already shown the alert.
                if (Checkvalidation()) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage("Please wait..........");
                    pDialog.setCancelable(true);
                    pDialog.show();
                    DoLogin();


                }
                break;
        }
    }

    private void DoLogin() {

        String phoneNo = "https://visitors.example/office/web-api/validateVisitorInfo.php?mobile=";

        phoneNo += URLEncoder.encode(ed_mobile_number.getText().toString());
        // The mobile number is URL-encoded, but the office id is appended as stored and the type
        // is always validateMobile.
        phoneNo += "&office_id=" + userPrefrences.getSocietyId();
        phoneNo += "&type=" + "validateMobile";
        phoneNo = phoneNo.replace(" ", "%20");
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(phoneNo, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // After onDestroy the dialog is null and the fragment has no activity.
                if (!isAdded()) return;
                try {
                    SharedPreferences.Editor Editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    Gson gson = new Gson();

                    // Collects beans across the loop; each pass rewrites "TAG" with the whole list
                    // so far, so two entries leave a two-element JSON array there.
                    ArrayList<Reception_data_list_bean> Arraylist = new ArrayList<>();
                    JSONObject jsonObject = response.getJSONObject("response");
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("message");
                        JSONArray jsonArray = jsonObject1.getJSONArray("detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject j = jsonArray.getJSONObject(i);
                            Log.i("Id_JSON", "" + j.optString("id"));
                            Reception_data_list_bean bean = new Reception_data_list_bean();
                            // This value and the entry OTP are overwritten on each pass, so after
                            // the loop UserPrefrences holds those of the last entry.
                            userPrefrences.setVisitorIDReception(j.getString("id"));
                            bean.setId(j.getString("id"));
                            bean.setName(j.getString("name"));
                            bean.setEmail(j.getString("email"));
                            bean.setMobile(j.getString("mobile"));
                            bean.setVehicleNumber(j.getString("vehicle_number"));
                            bean.setAddress(j.getString("address"));
                            bean.setPurpose(j.getString("purpose"));
                            bean.setOther(j.getString("other"));
                            bean.setCityId(j.getString("city_id"));
                            bean.setCityName(j.getString("city_name"));
                            bean.setStateId(j.getString("state_id"));
                            bean.setStateName(j.getString("state_name"));
                            userPrefrences.setEntryOTP(j.getString("entry_otp"));

                            Arraylist.add(bean);
                            Editor.putString("TAG", gson.toJson(Arraylist));
                            Editor.commit();
                            // Opens one OTP dialog for each entry, so two entries stack two
                            // dialogs, each checking against its own mobile.
                            New_Alert_Dialog_for_verification(j.getString("mobile"));

                        }


                    } else {
                        // Any code other than 200 shows the server's message text as the alert.
                        CommonMethod.showAlert(jsonObject.getString("message"), getActivity());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both the 200 and non-200 paths and after a caught exception, so the
                // dialog closes and the number field is cleared in every case.
                pDialog.dismiss();
                ed_mobile_number.setText("");

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        });

        NetworkHelper.getInstance(getActivity()).addToRequestQueue(jsObjRequest);
    }

    private void New_Alert_Dialog_for_verification(final String mobile) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog_verify_otp);
        ImageView imageView = dialog.findViewById(R.id.img_back);
        final EditText etOtp = dialog.findViewById(R.id.editText_mobile);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        Button button = dialog.findViewById(R.id.button1);
        titleView.setText("Verify OTP");
        imageView.setImageResource(R.mipmap.verify_otp);

        // The master OTP is accepted here; the visitor's entry OTP is checked by the server.
        final String msterInOTP = userPrefrences.getMasterInOTP();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strotp = etOtp.getText().toString();
                // A blank entry shows an alert and leaves the dialog open for another try.
                if (strotp.trim().length() == 0) {
                    CommonMethod.showAlert("Enter OTP", getActivity());
                } else if (strotp.equalsIgnoreCase(msterInOTP)) {
                    Verify();
                    dialog.dismiss();
                } else {
                    VerifyOtp(strotp, mobile, etOtp, dialog);
                }

            }
        });
        dialog.show();

    }

    /**
     * Sends the entered OTP, office id and visitor mobile, all URL-encoded, and closes the OTP
     * dialog only on a server code of 200.
     */
    private void VerifyOtp(String otp, String mobile, final EditText etOtp, final Dialog dialog) {
        String url = "https://visitor-desk.example/app/web-api/verifyVisitorOTP?office_id=" + URLEncoder.encode(userPrefrences.getSocietyId())
                + "&entry_otp=" + URLEncoder.encode(otp) + "&visitor_mobile=" + URLEncoder.encode(mobile);
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) return;
                // optJSONObject returns null instead of throwing, so a missing "response" object
                // or any other code both count as a mismatch.
                if (response.optJSONObject("response") != null && response.optJSONObject("response").optInt("code") == 200) {
                    Verify();
                    dialog.dismiss();
                } else {
                    CommonMethod.showAlert("OTP does not match", getActivity());
                    // Clearing the field while keeping the dialog open lets the user type a new
                    // OTP.
                    etOtp.setText("");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (!isAdded()) return;
                // A network failure leaves the OTP dialog open with the entered text intact, so
                // the user can press the button again.
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Finishing the host after starting the details screen keeps back press from returning to
     * verification.
     */
    private void Verify() {
        startActivity(new Intent(getActivity(), VisitorDetailsForReceptionActivity.class));
        getActivity().finish();
    }


    /**
     * Only the trimmed length is tested: it must be 10 or 11. For example, "12345" (5) and
     * "123456789012" (12) fail, while "98765 43210" (11, inner space counted) passes.
     */
    private boolean Checkvalidation() {
        if (ed_mobile_number.getText().toString().trim().length() < 10) {
            CommonMethod.showAlert("Mobile number should not less than 10 digits and should not greater than 11 digit.", getActivity());
            return false;
        } else if (ed_mobile_number.getText().toString().trim().length() > 11) {
            CommonMethod.showAlert("Mobile number should not less than 10 digits and should not greater than 11 digit.", getActivity());
            return false;
        }

        return true;
    }

    @Override
    public void doBack() {
        // Same navigation as a successful back action on the other reception screens: open
        // ReceptionHomeActivity and finish this host.
        getActivity().startActivity(new Intent(getActivity(), ReceptionHomeActivity.class));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog left open by a request still in flight, and nulls the field
        // so later code sees it is gone.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;

        }
    }
}
