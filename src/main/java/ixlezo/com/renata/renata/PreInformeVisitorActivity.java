package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.adapter.PreAdapter;
import ixlezo.com.renata.renata.bean.Legal;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.Url_Details;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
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
 * The employee pre-informs a visitor and sees the pre-appointments made so far. A row's view
 * action opens PreAppointmentFragment, where it can be deleted.
 */
public class PreInformeVisitorActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText ed_name, ed_mobile, ed_date, ed_time;
    private UserPrefrences userPrefrences;
    private final ArrayList<Legal> list = new ArrayList<>();
    private PreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_informe_visitor);
        userPrefrences = new UserPrefrences(this);
        ((TextView) findViewById(R.id.tv_title)).setText("Pre-Inform Visitor");
        ed_name = findViewById(R.id.ed_name);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_date = findViewById(R.id.ed_date);
        ed_time = findViewById(R.id.ed_time);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        adapter = new PreAdapter(this, list);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        PreAppointmentList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            NewVisitor();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void NewVisitor() {
        String url = Url_Details.New_Visitor + "?user_id=" + userPrefrences.getUserId()
                + "&office_id=" + userPrefrences.getSocietyId()
                + "&name=" + URLEncoder.encode(ed_name.getText().toString().trim())
                + "&mobile=" + URLEncoder.encode(ed_mobile.getText().toString().trim())
                + "&date=" + URLEncoder.encode(ed_date.getText().toString().trim())
                + "&time=" + URLEncoder.encode(ed_time.getText().toString().trim());
        send(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject result = response.getJSONObject("response");
                    CommonMethod.showAlert(result.getString("message"), PreInformeVisitorActivity.this);
                    if (result.getInt("code") == 200) {
                        ed_name.setText("");
                        ed_mobile.setText("");
                        ed_date.setText("");
                        ed_time.setText("");
                        PreAppointmentList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rows are Legal beans, as PreAdapter reads them: name as disclaimer, mobile as privacy
     * policy, the row number as id and the server id as VID.
     */
    private void PreAppointmentList() {
        String url = Url_Details.List + "?user_id=" + userPrefrences.getUserId() + "&office_id=" + userPrefrences.getSocietyId();
        send(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject result = response.getJSONObject("response");
                    list.clear();
                    if (result.getInt("code") == 200) {
                        JSONArray detail = result.getJSONObject("message").getJSONArray("detail");
                        for (int i = 0; i < detail.length(); i++) {
                            JSONObject o = detail.getJSONObject(i);
                            list.add(new Legal(PreInformeVisitorActivity.this, String.valueOf(i + 1), o.getString("name"),
                                    o.getString("mobile"), o.getString("id"), o.getString("date"), o.getString("time"),
                                    "", "", "", ""));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void send(String url, Response.Listener<JSONObject> listener) {
        NetworkHelper.getInstance(this).addToRequestQueue(new JsonObjectRequest(url, null, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PreInformeVisitorActivity.this, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
