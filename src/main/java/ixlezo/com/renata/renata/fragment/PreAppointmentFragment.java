/*
 * An AppCompatActivity that shows one pre-appointment visitor, passed in through intent extras,
 * and lets the user delete that visitor. onCreate fills the text views from the extras "id",
 * "time", "mobile", "date" and "name", and also reads "Visitor" from the "Hello1" preferences.
 * Pressing btnDone calls Delete, which shows a progress dialog and sends a Volley GET request
 * carrying the user, office and visitor ids. A response code of "200" or "401" shows a Success
 * dialog whose Ok button opens PreInformeVisitorActivity and finishes this one; any other code
 * shows the server's message. Both the back arrow and the system back go to
 * PreInformeVisitorActivity.
 */
package ixlezo.com.renata.renata.fragment;

import ixlezo.com.renata.renata.PreInformeVisitorActivity;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PreAppointmentFragment extends AppCompatActivity implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        // Only the back arrow and btnDone are given this listener in onCreate.
        switch (v.getId()) {


            case R.id.img_back:
                startActivity(new Intent(PreAppointmentFragment.this, PreInformeVisitorActivity.class));
                finish();
                break;
            case R.id.btnDone:

                // The delete request is sent at once, with no confirmation step.
                Delete();

                break;
        }
    }

    String visitor;
    private TextView title;

    private TextView tv_waiting_time;
    private TextView tv_mobile;
    private TextView tv_name;
    private TextView tv_date;
    private ImageView back;
    private UserPrefrences userPrefrences;
    private ProgressDialog pDialog;
    /**
     * Filled from the "id" extra and sent as the visitor_id query parameter in Delete.
     */
    String visitor_id;

    private Button btnDone;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_pre_appointment);

        userPrefrences = new UserPrefrences(PreAppointmentFragment.this);
        back = findViewById(R.id.img_back);
        title = findViewById(R.id.tv_title);
        back.setOnClickListener(this);
        title.setText("Pre-Appointment Details");
        tv_waiting_time = findViewById(R.id.tv_waiting_time);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_name = findViewById(R.id.tv_name);
        tv_date = findViewById(R.id.tv_address);
        btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);

        // getExtras returns null when the intent carries no extras, and the next line would then
        // throw; a missing key only gives null, which the TextView shows as empty text.
        Bundle bundle = getIntent().getExtras();

        visitor_id = bundle.getString("id");
        String time = bundle.getString("time");
        tv_waiting_time.setText(time);

        String mobile = bundle.getString("mobile");
        tv_mobile.setText(mobile);

        String date = bundle.getString("date");
        tv_date.setText(date);

        String name = bundle.getString("name");
        tv_name.setText(name);
        SharedPreferences prefs;

        // Mode 0 is MODE_PRIVATE; visitor is null when the key was never saved.
        prefs = getSharedPreferences("Hello1",  0);
        visitor = prefs.getString("Visitor", null);



    }


    private void Delete() {
        // All three ids go into the query string; for example, user 3, office 5 and visitor 9 end
        // it with user_id=3&office_id=5&visitor_id=9.
        JsonObjectRequest districtReq = new JsonObjectRequest("https://visitor-api.example/app/web-api/deletePreAppointmentVisitor?user_id="+ userPrefrences.getUserId() + "&office_id="+ userPrefrences.getSocietyId() + "&visitor_id="+ visitor_id, null,

                new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject object = response.getJSONObject("response");

                            // Android's getString turns a number into text, so a numeric code of
                            // 200 still equals "200" below.
                            String getArticleTitleData = object.getString("code");

                            System.out.println("" + getArticleTitleData);

                            if (getArticleTitleData.equals("200")) {
                                JSONObject message = object.getJSONObject("message");

                                // A missing or non-array "detail" throws JSONException here,
                                // before the dialog is dismissed, so the progress dialog stays up.
                                message.getJSONArray("detail");

                                if (pDialog != null)
                                    pDialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(PreAppointmentFragment.this);
                                builder.setMessage("Success");
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent(PreAppointmentFragment.this, PreInformeVisitorActivity.class);
                                                intent.putExtra("Visitor", "1");
                                                startActivity(intent);

                                                // Finishing keeps this screen out of the back stack
                                                // under the visitor list.
                                                finish();
                                            }
                                        });

                                builder.create().show();

                            } else if (!getArticleTitleData.equals("401")) {
                                // Any other code: the server's message says what went wrong.
                                if (pDialog != null)
                                    pDialog.dismiss();
                                // The server text is shown as is; if "message" is absent,
                                // getString throws and the catch below only logs the error.
                                CommonMethod.showAlert(object.getString("message"), PreAppointmentFragment.this);
                            }

                            // a 401 answer is reported to the user the same way as success
                            if (getArticleTitleData.equals("401")) {
                                if (pDialog != null)
                                    pDialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(PreAppointmentFragment.this);
                                builder.setMessage("Success");
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent(PreAppointmentFragment.this, PreInformeVisitorActivity.class);
                                                intent.putExtra("Visitor", "1");
                                                startActivity(intent);

                                                finish();
                                            }
                                        });

                                builder.create().show();

                            }



                        } catch (JSONException e) {
                            System.out.println("CommentandLikeFragment.onActivityCreated(...).new Listener() {...}.onResponse()" + e.getMessage());
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    VolleyLog.d("Error Msg", "Error: " + error.getMessage());

                    // On a network error the dialog just closes; the user sees no message, and
                    // output goes only to the logs.
                    pDialog.dismiss();
                    System.out.println("SendEmail()" + error.getMessage());
                    System.out.println("SendEmail()" + error.getLocalizedMessage());

                } catch (Exception e) {
                    System.out.println("SendEmail()" + e.getMessage());
                }
            }
        });
        // The dialog is shown before the request is queued, so pDialog is already set when either
        // listener runs.
        pDialog = ProgressDialog.show(this, "", "please wait ...");
        // The timeout is 10 s and Volley's defaults give one retry with a backoff of 1, so the
        // retry waits 10000 + 10000 × 1 = 20000 ms.
        districtReq.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkHelper.getInstance(this).addToRequestQueue(districtReq);
    }
    @Override
    public void onBackPressed() {
        // super already finishes this activity; PreInformeVisitorActivity is then started so back
        // leads there.
        super.onBackPressed();
        startActivity(new Intent(PreAppointmentFragment.this, PreInformeVisitorActivity.class));
        finish();
    }
}
