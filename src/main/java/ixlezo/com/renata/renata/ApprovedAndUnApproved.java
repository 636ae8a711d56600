/*
 * Shows the society members fetched with status=1 under the title "Regular Visitor List", and
 * opens a detail screen for a tapped row. onCreate creates an empty list_approved, queues the
 * request through Approved(), then binds the adapter to that same list; the response listener
 * fills the list in place and notifies the adapter. A ProgressDialog stays up while the request
 * runs. onDestroy dismisses the dialog and nulls the field, and both listeners check for null
 * first, so a late reply does nothing once the screen is gone. Back navigation, from the image or
 * the system key, goes to HomeActivity.
 */
package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.adapter.Adapter_Category_Approved_UnApproved;
import ixlezo.com.renata.renata.bean.ApprovedUnApproved;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApprovedAndUnApproved extends AppCompatActivity implements View.OnClickListener {
    private ListView category_list;
    private ProgressDialog pDialog;
    private Adapter_Category_Approved_UnApproved adapter;
    private UserPrefrences userPrefrence;
    private ImageView back,add_plus;
    private TextView title;
    private int id=0;
    /**
     * list_approved is the list the adapter draws and the item click indexes, so it must stay the
     * same instance for the life of the screen.
     */
    private ArrayList<ApprovedUnApproved> list_unapproved,list_approved;
    private ApprovedUnApproved approve;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_worker_list);
        userPrefrence = new UserPrefrences(this);

        back = findViewById(R.id.img_back);
        title = findViewById(R.id.tv_title);
        category_list = findViewById(R.id.list_view);


        back.setOnClickListener(this);
        title.setOnClickListener(this);

        list_unapproved = new ArrayList<>();
        list_approved = new ArrayList<>();

        // Approved() only queues the request, and its listener calls adapter, so adapter must be
        // assigned, as the next lines do, before a reply is delivered.
        Approved();

        adapter = new Adapter_Category_Approved_UnApproved(this, list_approved);

        category_list.setAdapter(adapter);




      title.setText("Regular Visitor List");
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes list_approved, the same list the adapter draws, so the tapped
                // row and the item match; the extra carries the server id from idReal, not the
                // 1-based serial in id.
                ApprovedUnApproved approved = list_approved.get(i);
                Intent intent=new Intent(getApplicationContext(),Registered_Worker_Details.class);
                intent.putExtra("Visiter_id",approved.getIdReal());
                startActivity(intent);
            }


        });


    }




    /**
     * Shows the progress dialog, then asks getSocietyMember for this user's society with status=1
     * and appends one ApprovedUnApproved per entry of response.message.detail.
     */
    private void Approved() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait......");
        pDialog.setCancelable(true);
        pDialog.show();
        String url = "https://lobby.example/app/web-api/getSocietyMember?user_id=" + userPrefrence.getUserId()
                + "&society_id=" + userPrefrence.getSocietyId()+"&status=1";
        JsonObjectRequest jsonobj = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // onDestroy has run: the screen and its dialog are gone.
                if (pDialog == null) return;
                try {
                    JSONObject jsonObject = response.getJSONObject("response");
                    int code = jsonObject.getInt("code");
                    Log.i("Released", code + "");
                    if (code == 200) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("message");
                        Log.i("Released", jsonObject1 + "");
                        JSONArray jsonArray = jsonObject1.getJSONArray("detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ApprovedUnApproved approve = new ApprovedUnApproved();
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            String vestiId = jsonObject2.getString("id");
                            Log.i("Visti", "" + vestiId);
                            String visitorName = jsonObject2.getString("name");
                            String mobile = jsonObject2.getString("mobile");
                            // getString and getInt throw when a key is missing, which ends the
                            // loop in the catch below; rows already added stay in list_approved.
                            int membership_status = jsonObject2.getInt("membership_status");
                            String vendor_type = jsonObject2.getString("vendor_type");


                            Log.i("Released", vestiId + "");
                            // id is a display serial by position: three entries get 1, 2 and 3,
                            // whatever their server ids are.
                            approve.setId(String.valueOf(i+1));
                            approve.setName(visitorName);
                            approve.setMobile(mobile);
                            approve.setVendor_type(vendor_type);
                            approve.setIdReal(vestiId);
                            list_approved.add(approve);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // If message is absent, getString throws and the catch runs instead of the
                        // alert.
                        String message = jsonObject.getString("message");
                        CommonMethod.showAlert("No Record Found", ApprovedAndUnApproved.this);

                    }
                    // Reached after either branch, and the catch hides the dialog too, so a reply
                    // of any shape takes it off screen.
                    pDialog.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    pDialog.hide();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (pDialog == null) return;
                Toast.makeText(ApprovedAndUnApproved.this, "Server side error", Toast.LENGTH_SHORT).show();
                // hide() keeps the dialog object alive; onDestroy later dismisses it and clears
                // the field.
                pDialog.hide();
            }
        });

        NetworkHelper.getInstance(this).addToRequestQueue(jsonobj);

    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only the back image has a branch: it opens HomeActivity and finishes this screen so it
        // leaves the back stack.
        if (v.getId() == R.id.img_back) {
            startActivity(new Intent(ApprovedAndUnApproved.this, HomeActivity.class));
            ApprovedAndUnApproved.this.finish();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //dismiss the progress dialog so its window is not leaked when the activity goes away
        if (pDialog != null) {
            pDialog.dismiss();
            // The null field is what the listeners' checks detect, so a reply arriving after this
            // skips the dialog.
            pDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, HomeActivity is opened and this screen finished.
        startActivity(new Intent(ApprovedAndUnApproved.this, HomeActivity.class));
        ApprovedAndUnApproved.this.finish();

    }
}
