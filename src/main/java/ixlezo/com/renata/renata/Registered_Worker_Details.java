/*
 * Shows one member's details, fetched by the "Visiter_id" extra of the launching intent, and lets
 * the user delete that member. onCreate calls DisplayDataDeclare, which binds the views, shows a
 * progress dialog and starts the DisplayData fetch. The fetch and Delete each queue a Volley
 * request whose listeners fill the views or show a dialog. The two requests share the pDialog
 * field: their listeners dismiss it, and onDestroy dismisses it and sets it to null, which the
 * listeners check so that late replies do nothing. The back arrow and the Back key both open
 * ApprovedAndUnApproved and finish this screen.
 */
package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class Registered_Worker_Details extends AppCompatActivity implements View.OnClickListener {

    private TextView ed_name,ed_category,ed_mobile,ed_dob,ed_gender,ed_delete,tv_agency_name,tv_agency_number,tv_agency_address;
    private TextView ed_address,tv_reference_by,ed_husband_father_name,title,ed_details;
    private ImageView back;
    private UserPrefrences userPrefrences;
    private ProgressDialog pDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_worker_details);
        // Binding happens before the request is queued, so every view exists before a reply can
        // write to it.
        DisplayDataDeclare();
    }

    private void DisplayDataDeclare() {
        userPrefrences = new UserPrefrences(this);
        ed_name = findViewById(R.id.ed_name);
        ed_category = findViewById(R.id.ed_category);
        ed_mobile = findViewById(R.id.ed_mobile);
        back = findViewById(R.id.img_back);
        title = findViewById(R.id.tv_title);
        ed_address = findViewById(R.id.ed_address);
        ed_husband_father_name = findViewById(R.id.ed_husband_father_name);
        ed_dob = findViewById(R.id.ed_dob);
        ed_gender = findViewById(R.id.ed_gender);
        tv_reference_by = findViewById(R.id.tv_reference_by);
        tv_agency_name = findViewById(R.id.tv_agency_name);
        tv_agency_number = findViewById(R.id.tv_agency_number);
        tv_agency_address = findViewById(R.id.tv_agency_address);
        ed_delete = findViewById(R.id.ed_delete);
        back.setOnClickListener(this);
        ed_delete.setOnClickListener(this);
        title.setText("Register Visitor Detail");
        // The dialog is shown before the fetch starts. DisplayData's listeners dismiss it.
        pDialog = new ProgressDialog(Registered_Worker_Details.this);
        pDialog.setMessage("Please Wait......");
        pDialog.setCancelable(true);
        pDialog.show();
        DisplayData();
    }

    private void DisplayData() {
        // The launching intent must carry extras with a "Visiter_id" string. Its value is appended
        // to the query as it stands.
        JsonObjectRequest request = new JsonObjectRequest("https://visitors.example/app/web-api/" + "memberDetails?" + "member_id=" +
        getIntent().getExtras().getString("Visiter_id"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObject) {
                // onDestroy has run: the screen and its dialog are gone.
                if (pDialog == null) return;
                try {
                    JSONObject jObjectResponse = jObject.getJSONObject("response");
                    int status = jObjectResponse.getInt("code");
                    Log.i("200", ":" + status);
                    if (status == 200) {
                        // On success, "message" holds an object with a "detail" array. On any
                        // other code it is a plain string, which the else branch shows.
                        JSONObject jObjectDetail = jObjectResponse.getJSONObject("message");
                        JSONArray jArray = jObjectDetail.getJSONArray("detail");

                        // Every element writes the same views, so with two entries the second
                        // one's values remain on screen. An empty array leaves the views
                        // unchanged.
                        for(int i = 0; i< jArray.length(); i++ ){
                            JSONObject specificValue = jArray.getJSONObject(i);

                            // A missing key or a wrong type in any entry throws into the catch
                            // below. Views already set by earlier entries keep their values.
                            int id = specificValue.getInt("id");
                            String name = specificValue.getString("name");
                            String mobile = specificValue.getString("mobile");
                            String vendor_name = specificValue.getString("vendor_name");
                            String guardian_name = specificValue.getString("guardian_name");
                            String date_of_birth = specificValue.getString("date_of_birth");
                            String address = specificValue.getString("address");
                            String gender = specificValue.getString("gender");
                            String refered_by = specificValue.getString("refered_by");
                            String agency_name = specificValue.getString("agency_name");
                            String agency_mobile = specificValue.getString("agency_mobile");
                            String agency_address = specificValue.getString("agency_address");

                            // The comparison ignores case, so "direct" and "DIRECT" also take this
                            // branch and hide the three agency views. Any other value shows them
                            // filled with the agency fields.
                            if(refered_by.equalsIgnoreCase("Direct")){
                                Log.i("refered_by ","refered_by :" + refered_by);
                                Log.i("refered_by ","refered_by1 :" + agency_name);
                                Log.i("refered_by ","refered_by1 :" + agency_address);
                                Log.i("refered_by ","refered_by1 :" + agency_mobile);

                                ed_name.setText(name);
                                ed_mobile.setText(mobile);
                                ed_category.setText(vendor_name);
                                ed_husband_father_name.setText(guardian_name);
                                ed_dob.setText(date_of_birth);
                                ed_gender.setText(gender);
                                ed_address.setText(address);
                                tv_reference_by.setText(refered_by);
                                // These views are made visible again in the else branch, so a
                                // later entry that is not "Direct" brings them back.
                                tv_agency_name.setVisibility(View.GONE);
                                tv_agency_address.setVisibility(View.GONE);
                                tv_agency_number.setVisibility(View.GONE);

                            }else {
                                Log.i("refered_by1 ","refered_by1 :" + refered_by);
                                Log.i("refered_by1 ","refered_by1 :" + agency_name);
                                Log.i("refered_by1 ","refered_by1 :" + agency_address);
                                Log.i("refered_by1 ","refered_by1 :" + agency_mobile);
                                // Visibility is set before the text, and both are set within the
                                // same callback, so the user sees the final state at once.
                                tv_agency_name.setVisibility(View.VISIBLE);
                                tv_agency_address.setVisibility(View.VISIBLE);
                                tv_agency_number.setVisibility(View.VISIBLE);

                                ed_name.setText(name);
                                ed_mobile.setText(mobile);
                                ed_category.setText(vendor_name);
                                ed_husband_father_name.setText(guardian_name);
                                ed_dob.setText(date_of_birth);
                                ed_gender.setText(gender);
                                ed_address.setText(address);
                                tv_reference_by.setText(refered_by);
                                tv_agency_name.setText(agency_name);
                                tv_agency_number.setText(agency_mobile);
                                tv_agency_address.setText(agency_address);
                            }

                        }
                    } else {
                        String message = jObjectResponse.getString("message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(Registered_Worker_Details.this);
                        builder.setMessage(message);
                        builder.setCancelable(true);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    // This runs after the success branch and after the error-code branch alike.
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This is the same early return as in the success listener, for replies that
                // arrive after onDestroy.
                if (pDialog == null) return;
                VolleyLog.e("Error: ", error.getMessage());
                error.toString();
                Toast.makeText(Registered_Worker_Details.this, "Server not responding", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
        NetworkHelper.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ed_delete:
                // Delete replaces pDialog with its own progress dialog before it sends the
                // request.
                Delete();

                break;
            case R.id.img_back:
                // The back arrow opens the list screen and finishes this one, the same as the Back
                // key.
                Intent intent = new Intent(Registered_Worker_Details.this,ApprovedAndUnApproved.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void Delete() {
        // The earlier dialog reference is replaced here; each reply dismisses, not only hides, its
        // dialog, so none is left attached.
        pDialog = new ProgressDialog(Registered_Worker_Details.this);
        pDialog.setMessage("Please Wait......");
        pDialog.setCancelable(true);
        pDialog.show();
        // The query takes the user and society ids from preferences, a fixed status=1, and the
        // member id from the launching intent.
        JsonObjectRequest request = new JsonObjectRequest("https://visitors.example/app/web-api/" + "deleteMemberInfo?" + "user_id=" +  userPrefrences.getUserId() + "&society_id=" + userPrefrences.getSocietyId() +
         "&status=1&member_id=" + getIntent().getExtras().getString("Visiter_id"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObject) {
                // onDestroy has run: the screen and its dialog are gone.
                if (pDialog == null) return;
                try {
                    JSONObject jObjectResponse = jObject.getJSONObject("response");
                    int status = jObjectResponse.getInt("code");
                    Log.i("200", ":" + status);
                    // Only the Ok button returns to the list. Since the dialog is cancelable,
                    // closing it with Back keeps this screen open on the deleted member.
                    if (status == 200) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Registered_Worker_Details.this);
                        builder.setMessage("Delete Succesfully");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Registered_Worker_Details.this,ApprovedAndUnApproved.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        String message = jObjectResponse.getString("message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(Registered_Worker_Details.this);
                        builder.setMessage(message);
                        builder.setCancelable(true);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    // The progress dialog is dismissed after the result dialog is shown, so both
                    // are on screen for a moment.
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog == null) return;
                VolleyLog.e("Error: ", error.getMessage());
                error.toString();
                Toast.makeText(Registered_Worker_Details.this, "Server not responding", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
        NetworkHelper.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity window. The null then tells
        // pending listeners to return early.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity. Starting ApprovedAndUnApproved
        // afterwards still opens the list, and the second finish has no further effect.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), ApprovedAndUnApproved.class);
        startActivity(i);
        finish();
    }
}
