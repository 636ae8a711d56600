package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.fragment.ReceptionHomeFragment;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.Url_Details;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Reception's menu. A device that holds no master OTPs yet first takes the office's security login,
 * which stores the office and its master OTPs.
 */
public class ReceptionHomeActivity extends FragmentHostActivity {

    public interface OnBackPressedListener extends FragmentHostActivity.OnBackPressedListener {
    }

    private UserPrefrences userPrefrences;

    @Override
    protected Fragment newFragment() {
        return new ReceptionHomeFragment();
    }

    @Override
    protected void showFragment() {
        userPrefrences = new UserPrefrences(this);
        if (userPrefrences.getMasterInOTP().length() > 0) {
            super.showFragment();
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_login);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("Security Login");
        final EditText ed_mobile = dialog.findViewById(R.id.ed_mobile);
        final EditText ed_password = dialog.findViewById(R.id.ed_password);
        dialog.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecurityLogin(dialog, ed_mobile.getText().toString().trim(), ed_password.getText().toString());
            }
        });
        dialog.show();
    }

    private void SecurityLogin(final Dialog dialog, String mobile, String password) {
        String url = Url_Details.society_check + "?mobile=" + URLEncoder.encode(mobile) + "&password=" + URLEncoder.encode(password);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject result = response.getJSONObject("response");
                    if (result.getInt("code") == 200) {
                        JSONObject office = result.getJSONObject("message").getJSONArray("detail").getJSONObject(0);
                        userPrefrences.setSocietyId(office.getString("society_id"));
                        userPrefrences.setSocietyName(office.getString("society_name"));
                        userPrefrences.setMasterInOTP(office.getString("master_in_otp"));
                        userPrefrences.setMasterOutOTP(office.getString("master_out_otp"));
                        dialog.dismiss();
                        ReceptionHomeActivity.super.showFragment();
                    } else {
                        CommonMethod.showAlert(result.getString("message"), ReceptionHomeActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ReceptionHomeActivity.this, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        });
        NetworkHelper.getInstance(this).addToRequestQueue(request);
    }
}
