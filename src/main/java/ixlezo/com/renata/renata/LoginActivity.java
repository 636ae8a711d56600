package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.Url_Details;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Employee login. The user and the office go to UserPrefrences, and HomeActivity opens.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText ed_mobile, ed_password;
    private UserPrefrences userPrefrences;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userPrefrences = new UserPrefrences(this);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_password = findViewById(R.id.ed_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait......");
        pDialog.show();
        String url = Url_Details.Login + "?mobile=" + URLEncoder.encode(ed_mobile.getText().toString().trim())
                + "&password=" + URLEncoder.encode(ed_password.getText().toString());
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    JSONObject result = response.getJSONObject("response");
                    if (result.getInt("code") == 200) {
                        JSONObject user = result.getJSONObject("message").getJSONArray("detail").getJSONObject(0);
                        userPrefrences.setUserId(user.getString("user_id"));
                        userPrefrences.setSocietyId(user.getString("society_id"));
                        userPrefrences.setSocietyName(user.getString("society_name"));
                        userPrefrences.setFlatNumber(user.getString("flat_number"));
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        finish();
                    } else {
                        CommonMethod.showAlert(result.getString("message"), LoginActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        });
        NetworkHelper.getInstance(this).addToRequestQueue(request);
    }
}
