/*
 * Lets the user either register a new visitor member or add an already registered member to the
 * stored flat. Tapping the category field opens a two-choice dialog. One choice moves to the
 * registration screen. The other fetches the society's registered visitors into a second dialog,
 * and picking one fetches that member's details into the form and shows an add row. Tapping the
 * add row sends the member and the fetched vendor type to the server. All requests are
 * asynchronous and share pDialog and vendor_type. onDestroy nulls pDialog so that late responses
 * stop early.
 */
package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.adapter.Adapter_Select_Category_List;
import ixlezo.com.renata.renata.bean.Select_Category_List;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Select_category_list extends AppCompatActivity implements View.OnClickListener {
    /**
     * The ed_ and tv_agency_ views are looked up only in Display_register_vister_data, so they
     * stay null until a member has been picked.
     */
    private TextView title, tv_select_category_list, ed_name, ed_category, ed_mobile, ed_husband_father_name, ed_dob, ed_address, ed_gender, ed_details, tv_reference_by,
            tv_agency_name, tv_agency_number, tv_agency_address;
    private ImageView back;
    private ProgressDialog pDialog;
    private UserPrefrences userPrefrences;
    /**
     * Holds the two fixed choices shown by Select_category_list_Method.
     */
    private ArrayAdapter adapter_select_category_list;
    private ListView lv;
    /**
     * The add row, made visible and clickable only after a member is picked.
     */
    private LinearLayout ed_add;
    private ListView lv1;
    /**
     * The member picked from the list. Its id is the member_id in both the details request and the
     * add request.
     */
    private Select_Category_List select_category_list;
    /**
     * Spinner inside the list dialog. It is hidden once the list request answers, whether it
     * succeeds or fails.
     */
    private ProgressBar myPB;
    /**
     * Backing list for the list dialog. It is created anew each time "Add from List" is chosen and
     * filled by Add_from_List's response.
     */
    private ArrayList<Select_Category_List> add_from_list;
    private Adapter_Select_Category_List adapter;
    /**
     * Taken from the details response. It is null while those details are pending, and AddData
     * URL-encodes it.
     */
    private String vendor_type;

    private ProgressBar progress_bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_category_activity);
        tv_select_category_list = findViewById(R.id.tv_select_category_list);
        title = findViewById(R.id.tv_title);
        back = findViewById(R.id.img_back);
        tv_select_category_list.setOnClickListener(this);
        back.setOnClickListener(this);
        progress_bar = findViewById(R.id.progress_bar);
        userPrefrences = new UserPrefrences(this);
        title.setText("Visitor Management System");
    }

    /**
     * Dispatches by the id of the tapped view. The img_back, category field and add row views are
     * all routed here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            // Back goes to HomeActivity explicitly and removes this screen from the stack.
            case R.id.img_back:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;

            case R.id.tv_select_category_list:
                Select_category_list_Method();
                break;
            // The add row gets this listener only in Display_register_vister_data, so this case
            // cannot fire before a visitor is picked. Until the member's details have arrived
            // there is no vendor type to send, and the tap does nothing.
            case R.id.ed_add:
                if (vendor_type != null) Add_Member_After_click();

        }
    }


    /**
     * The progress dialog is cancelable, so the user can close it while the request still runs.
     * AddData's listeners hide it when the request finishes.
     */
    private void Add_Member_After_click() {
        pDialog = new ProgressDialog(Select_category_list.this);
        pDialog.setMessage("Please Wait......");
        pDialog.setCancelable(true);
        pDialog.show();

        AddData();
    }

    /**
     * Builds a GET URL from stored preferences and the picked member. Only flat_number and
     * vendor_type are URL-encoded, so a vendor type such as "Maid Service" is sent as
     * "Maid+Service". The ids are appended as they are.
     */
    private void AddData() {
        String addData = "https://visitor-api.example/app/web-api/addRegisteredVisitor?"
                + "user_id=" + userPrefrences.getUserId()
                + "&society_id=" + userPrefrences.getSocietyId()
                + "&flat_number=" + URLEncoder.encode(userPrefrences.getFlatNumber())
                + "&vendor_type=" + URLEncoder.encode(vendor_type)
                + "&member_id=" + select_category_list.getId();

        // A null body makes Volley send a GET. The listeners run later, after this method has
        // returned.
        JsonObjectRequest request = new JsonObjectRequest(addData, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // onDestroy has run: the screen and its dialog are gone.
                        if (pDialog == null) return;
                        try {
                            // The reply must be of the form {"response": {"code": int, "message":
                            // string}}. If a key is missing, the catch below runs and every step
                            // after it in the try block is skipped.
                            JSONObject result = response.getJSONObject("response");

                            final int code = result.getInt("code");
                            Log.i("200", ":" + code);

                            final String message = result.getString("message");
                            // Only code 200 leads on: its OK button opens ApprovedAndUnApproved
                            // and finishes this screen. Any other code shows the server's message
                            // with an OK button that only closes the alert, so the user stays here
                            // and can tap add again.
                            if (code == 200) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Select_category_list.this);
                                builder.setMessage(message);
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(Select_category_list.this, ApprovedAndUnApproved.class));
                                        finish();
                                    }
                                });

                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Select_category_list.this);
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
                            // hide() keeps the dialog object, and onDestroy dismisses it later.
                            pDialog.hide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Checks the same signal as the success listener, because onDestroy may already
                // have run.
                if (pDialog == null) return;
                VolleyLog.e("Error: ", error.getMessage());
                error.toString();
                // Any Volley failure, including a timeout, no connection or a non-2xx status,
                // gives this same toast.
                Toast.makeText(Select_category_list.this, "Server not responding", Toast.LENGTH_LONG).show();
                pDialog.hide();
            }
        });

        // Only queues the request. The listeners above finish the work.
        NetworkHelper.getInstance(this).addToRequestQueue(request);
    }

    private void Select_category_list_Method() {

        // Choose_category_list compares the chosen text against the first string, so the two must
        // stay identical.
        final String[] items = new String[]{"Register new Visitor Member", "Add from List"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater factory = getLayoutInflater();
        View view = factory.inflate(R.layout.list1, null);
        builder.setView(view);
        builder.setTitle("Select category list");
        adapter_select_category_list = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        lv1 = view.findViewById(R.id.lv);

        lv1.setAdapter(adapter_select_category_list);
        // The click listener is attached after show(). A tap can only arrive later on the main
        // thread, so no tap is lost.
        final AlertDialog alert = builder.create();
        alert.show();
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alert.dismiss();
                // The chosen text is stored in the field, and Choose_category_list reads it back
                // from there to pick its branch.
                tv_select_category_list.setText(parent.getItemAtPosition(position).toString());

                Choose_category_list();

            }
        });
    }

    private void Choose_category_list() {
        // The match ignores case. Any text other than the first choice is treated as "Add from
        // List".
        if (tv_select_category_list.getText().toString().equalsIgnoreCase("Register new Visitor Member")) {
            startActivity(new Intent(getApplicationContext(), Registered_Worker_address_without_image.class));
            finish();

        } else {
            // The response handler for this request uses add_from_list, adapter, lv and myPB,
            // which are only assigned in the lines below. This order therefore relies on the
            // response being delivered after this method returns.
            Add_from_List();
            // A fresh list each time keeps entries from an earlier open from piling up.
            add_from_list = new ArrayList<>();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater factory = getLayoutInflater();
            View view = factory.inflate(R.layout.list, null);
            builder.setView(view);
            builder.setTitle("Category List");
            adapter = new Adapter_Select_Category_List(Select_category_list.this, add_from_list);
            lv = view.findViewById(R.id.lv);
            myPB = view.findViewById(R.id.testprogressbar);
            lv.setAdapter(adapter);

            final AlertDialog alert = builder.create();
            alert.show();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    alert.dismiss();
                    // The tapped position indexes add_from_list directly, so the adapter must show
                    // the items in list order.
                    select_category_list = add_from_list.get(position);
                    Display_register_vister_data(select_category_list);
                }
            });
        }

    }

    /**
     * Looks up the detail views for each pick, shows the progress dialog and starts the details
     * request. The fields become visible straight away, and the response fills them in later.
     */
    private void Display_register_vister_data(Select_Category_List select_category_list) {
        ed_name = findViewById(R.id.ed_name);
        ed_category = findViewById(R.id.ed_category);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_husband_father_name = findViewById(R.id.ed_husband_father_name);
        ed_dob = findViewById(R.id.ed_dob);
        ed_gender = findViewById(R.id.ed_gender);
        ed_address = findViewById(R.id.ed_address);
        ed_details = findViewById(R.id.ed_details);
        tv_reference_by = findViewById(R.id.tv_reference_by);
        tv_agency_name = findViewById(R.id.tv_agency_name);
        tv_agency_number = findViewById(R.id.tv_agency_number);
        tv_agency_address = findViewById(R.id.tv_agency_address);
        ed_add = findViewById(R.id.ed_add);

        pDialog = new ProgressDialog(Select_category_list.this);
        pDialog.setMessage("Please Wait......");
        pDialog.setCancelable(true);
        pDialog.show();
        // Cleared before the new request is queued. This way an add tap cannot send the previous
        // member's vendor type with this member's id.
        vendor_type = null;

        // Hands the picked member on explicitly. The method's parameter shadows the field of the
        // same name.
        DisplayData(select_category_list);

        ed_name.setVisibility(View.VISIBLE);
        ed_category.setVisibility(View.VISIBLE);
        ed_mobile.setVisibility(View.VISIBLE);
        ed_husband_father_name.setVisibility(View.VISIBLE);
        ed_dob.setVisibility(View.VISIBLE);
        ed_address.setVisibility(View.VISIBLE);
        ed_gender.setVisibility(View.VISIBLE);
        tv_reference_by.setVisibility(View.VISIBLE);
        ed_add.setVisibility(View.VISIBLE);
        ed_add.setOnClickListener(this);
    }

    private void DisplayData(Select_Category_List select_category_list) {
        // member_id comes from the list response's "id" string and is appended without encoding.
        String register_visitorList = "https://visitor-api.example/app/web-api/memberDetails?" + "member_id=" + select_category_list.getId();
        JsonObjectRequest request = new JsonObjectRequest(register_visitorList, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (pDialog == null) return;
                        try {
                            JSONObject result = response.getJSONObject("response");

                            final int code = result.getInt("code");
                            Log.i("200", ":" + code);

                            if (code == 200) {

                                // On code 200, "message" is an object with a "detail" array. On
                                // other codes it is a plain string, read below.
                                JSONObject message = result.getJSONObject("message");
                                JSONArray userarray = message.getJSONArray("detail");
                                // Every entry writes the same views and vendor_type, so with
                                // several entries the last one wins. With an empty array nothing
                                // is filled, vendor_type stays null and taps on the add row do
                                // nothing.
                                for (int i = 0; i < userarray.length(); i++) {

                                    JSONObject ob = userarray.getJSONObject(i);
                                    // The value is not kept, but getInt still throws if "id" is
                                    // missing or not numeric, and that skips the rest of the
                                    // handler.
                                    ob.getInt("id");
                                    String name = ob.getString("name");
                                    String mobile = ob.getString("mobile");
                                    String vendor_name = ob.getString("vendor_name");
                                    String address = ob.getString("address");
                                    vendor_type = ob.getString("vendor_type");
                                    String guardian_name = ob.getString("guardian_name");
                                    String date_of_birth = ob.getString("date_of_birth");
                                    String gender = ob.getString("gender");
                                    String refered_by = ob.getString("refered_by");
                                    String agency_name = ob.getString("agency_name");
                                    String agency_mobile = ob.getString("agency_mobile");
                                    String agency_address = ob.getString("agency_address");
                                    Log.i("refered_by4 ", "refered_by4 :" + vendor_type);
                                    Log.i("refered_by4 ", "refered_by4 :" + vendor_name);

                                    // "Direct", in any case, hides the three agency views. Any
                                    // other referrer shows them and fills them with the agency
                                    // name, number and address.
                                    if (refered_by.equalsIgnoreCase("Direct")) {
                                        Log.i("refered_by ", "refered_by :" + vendor_type);
                                        Log.i("refered_by ", "refered_by1 :" + agency_name);
                                        Log.i("refered_by ", "refered_by1 :" + agency_address);
                                        Log.i("refered_by ", "refered_by1 :" + agency_mobile);
                                        ed_name.setText(name);
                                        ed_mobile.setText(mobile);
                                        ed_category.setText(vendor_name);
                                        ed_husband_father_name.setText(guardian_name);
                                        ed_dob.setText(date_of_birth);
                                        ed_gender.setText(gender);
                                        ed_address.setText(address);
                                        tv_reference_by.setText(refered_by);
                                        tv_agency_name.setVisibility(View.GONE);
                                        tv_agency_address.setVisibility(View.GONE);
                                        tv_agency_number.setVisibility(View.GONE);

                                    } else {
                                        Log.i("refered_by1 ", "refered_by1 :" + refered_by);
                                        Log.i("refered_by1 ", "refered_by1 :" + agency_name);
                                        Log.i("refered_by1 ", "refered_by1 :" + agency_address);
                                        Log.i("refered_by1 ", "refered_by1 :" + agency_mobile);
                                        tv_agency_name.setVisibility(View.VISIBLE);
                                        tv_agency_address.setVisibility(View.VISIBLE);
                                        tv_agency_number.setVisibility(View.VISIBLE);
                                        ed_name.setText(name);
                                        ed_mobile.setText(mobile);
                                        ed_address.setText(address);
                                        ed_category.setText(vendor_name);
                                        ed_husband_father_name.setText(guardian_name);
                                        ed_dob.setText(date_of_birth);
                                        ed_gender.setText(gender);
                                        tv_reference_by.setText(refered_by);
                                        tv_agency_name.setText(agency_name);
                                        tv_agency_number.setText(agency_mobile);
                                        tv_agency_address.setText(agency_address);
                                    }


                                }
                            } else {
                                final String message = result.getString("message");
                                AlertDialog.Builder builder = new AlertDialog.Builder(Select_category_list.this);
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
                            // Reached only when parsing succeeded. The dialog is hidden whether
                            // the code was 200 or not.
                            pDialog.hide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The guard is needed because onErrorResponse also uses pDialog, which onDestroy
                // sets to null.
                if (pDialog == null) return;
                VolleyLog.e("Error: ", error.getMessage());
                error.toString();
                Toast.makeText(Select_category_list.this, "Server not responding", Toast.LENGTH_LONG).show();
                pDialog.hide();
            }
        });

        NetworkHelper.getInstance(this).addToRequestQueue(request);
    }

    private void Add_from_List() {
        // Lists the visitors for the stored society and user. Both ids are appended without
        // encoding.
        String register_visitorList = "https://visitor-api.example/app//web-api/registeredVisitorList?" + "society_id=" + userPrefrences.getSocietyId()
                + "&user_id=" + userPrefrences.getUserId();
        JsonObjectRequest request = new JsonObjectRequest(register_visitorList, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject result = response.getJSONObject("response");

                            final int code = result.getInt("code");
                            Log.i("200", ":" + code);

                            if (code == 200) {

                                JSONObject message = result.getJSONObject("message");
                                JSONArray userarray = message.getJSONArray("detail");
                                for (int i = 0; i < userarray.length(); i++) {

                                    JSONObject ob = userarray.getJSONObject(i);
                                    // Each entry becomes one list item holding id, name and mobile
                                    // as strings. The id later becomes member_id.
                                    Select_Category_List select_category_list = new Select_Category_List();
                                    final String id = ob.getString("id");
                                    final String name = ob.getString("name");
                                    final String mobile = ob.getString("mobile");
                                    Log.i("vendor_type=1", "" + id);
                                    Log.i("vendor_type=2", "" + name);
                                    Log.i("vendor_type=3", "" + mobile);

                                    select_category_list.setName(name);
                                    select_category_list.setId(id);
                                    select_category_list.setMobile(mobile);
                                    add_from_list.add(select_category_list);

                                }
                                // A single notify after the loop refreshes the dialog's list once
                                // for all entries.
                                adapter.notifyDataSetChanged();
                            } else {
                                final String message = result.getString("message");
                                AlertDialog.Builder builder = new AlertDialog.Builder(Select_category_list.this);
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
                            // Runs for both the 200 and the non-200 branch, so the spinner goes
                            // away either way.
                            lv.setVisibility(View.VISIBLE);
                            myPB.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
                error.toString();
                Toast.makeText(Select_category_list.this, "Server not responding", Toast.LENGTH_LONG).show();
                // On a network failure both the list and the spinner are hidden, so the dialog
                // shows neither items nor progress.
                lv.setVisibility(View.INVISIBLE);
                myPB.setVisibility(View.INVISIBLE);
            }
        });

        NetworkHelper.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Closes any progress dialog still attached to this window before the activity goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pDialog != null) {
            pDialog.dismiss();
            // The null is the signal that makes the AddData and DisplayData listeners return
            // without touching views.
            pDialog = null;
        }
    }
}
