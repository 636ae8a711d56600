package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.Url_Details;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
 * Registers a new visitor member of the office with the fields memberDetails later returns. On
 * success Registered_Worker opens for the member's pictures.
 */
public class Registered_Worker_address_without_image extends AppCompatActivity implements View.OnClickListener {

    /** Each form field and the parameter it is sent as. */
    private static final int[] FIELDS = {R.id.ed_name, R.id.ed_mobile, R.id.ed_category, R.id.ed_husband_father_name,
            R.id.ed_dob, R.id.ed_gender, R.id.ed_address, R.id.tv_reference_by, R.id.tv_agency_name,
            R.id.tv_agency_number, R.id.tv_agency_address};
    private static final String[] PARAMS = {"name", "mobile", "vendor_type", "guardian_name",
            "date_of_birth", "gender", "address", "refered_by", "agency_name",
            "agency_mobile", "agency_address"};
    private UserPrefrences userPrefrences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_worker_address_without_image);
        userPrefrences = new UserPrefrences(this);
        ((TextView) findViewById(R.id.tv_title)).setText("Register new Visitor Member");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            Submit();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Select_category_list.class));
        finish();
    }

    private void Submit() {
        StringBuilder url = new StringBuilder(Url_Details.Registered_Worker_without_images)
                .append("?user_id=").append(userPrefrences.getUserId())
                .append("&society_id=").append(userPrefrences.getSocietyId());
        for (int i = 0; i < FIELDS.length; i++) {
            String value = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
            url.append('&').append(PARAMS[i]).append('=').append(URLEncoder.encode(value));
        }
        JsonObjectRequest request = new JsonObjectRequest(url.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject result = response.getJSONObject("response");
                    String message = result.getString("message");
                    if (result.getInt("code") == 200) {
                        new AlertDialog.Builder(Registered_Worker_address_without_image.this)
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(Registered_Worker_address_without_image.this, Registered_Worker.class));
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        CommonMethod.showAlert(message, Registered_Worker_address_without_image.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Registered_Worker_address_without_image.this, "Server not responding", Toast.LENGTH_LONG).show();
            }
        });
        NetworkHelper.getInstance(this).addToRequestQueue(request);
    }
}
