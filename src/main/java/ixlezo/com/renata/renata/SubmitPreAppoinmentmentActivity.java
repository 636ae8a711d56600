/*
 * Collects and submits the details of a pre-arranged visit, starting from the office, visitor and
 * host values passed in the launching intent. onCreate stores those extras, then findIds wires the
 * views and listeners and starts background requests for the visitor's last visit and the state
 * list. The user then picks a purpose and a state and city from server-fed lists, searches for a
 * host by name, and takes or picks a photo that is uploaded at once. Submit sends everything as
 * query parameters in one GET, but only after an upload has succeeded. When the user confirms
 * success, the screen hands over to the confirmation activity and fires the exit-OTP request and
 * then the mail request.
 */
package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.adapter.Adapter_Select_Category_List;
import ixlezo.com.renata.renata.adapter.SearchEmployeeAdapter;
import ixlezo.com.renata.renata.adapter.Serach_City_State_Adapter;
import ixlezo.com.renata.renata.adapter.Serach_Mobile_Name_Adapter;
import ixlezo.com.renata.renata.bean.Reception_data_list_bean;
import ixlezo.com.renata.renata.bean.SearchEmployeeModel;
import ixlezo.com.renata.renata.bean.Search_city_state_bean;
import ixlezo.com.renata.renata.bean.Search_name_mobile_bean;
import ixlezo.com.renata.renata.bean.Select_Category_List;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.AppVolleyController;
import ixlezo.com.renata.renata.util.UserPrefrences;
import ixlezo.com.renata.renata.util.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the submit, back, photo and resend-OTP views, all routed
 * through onClick by view id. It also serves as the EmployeeListClickListener handed to the
 * employee search adapter, so a tapped search row comes back here through
 * employeeListClickListner.
 */
public class SubmitPreAppoinmentmentActivity extends AppCompatActivity implements View.OnClickListener,EmployeeListClickListener {
    private EditText ed_name, ed_email, ed_no_of_visitor;
    /**
     * The name and id fields are shared scratch slots. The state and city response loops write
     * each row's values into them just before building a Search_city_state_bean, so both lists
     * pass through these two fields.
     */
    private String mobile, name, id, otherVisitorName, visitorName, hostName;
    /**
     * Set only from a successful upload reply, where it is the file name the server returned.
     * Submit sends it as the visitor_image parameter.
     */
    public String uploadedImageName;
    /**
     * ed_visitor_state1 and ed_visitor_city1 hold the ids of the chosen state and city, not their
     * names, and Submit reads them as state_id and city_id. ed_meeting_person_mobile1 receives the
     * id of an item picked from the mobile/name suggestion adapter.
     */
    private TextView ed_visitor_purpose, tv_login, ed_visitor_mobile, ed_meeting_person_mobile1, ed_visitor_city1, ed_visitor_state1;
    private AutoCompleteTextView ed_meeting_person_mobile, ed_visitor_state, ed_visitor_city;
    /**
     * array backs the purpose list and array1 backs the vendor-type list. Each is replaced by a
     * new list every time its dialog opens, so rows from an earlier load never pile up.
     */
    private ArrayList<Select_Category_List> array, array1;
    private Adapter_Select_Category_List purposeAdapter, vendorTypeAdapter;
    private ProgressDialog pDialog;
    private EditText mEdtOtherVisitors, ed_company_details;
    private String encodedImageonGallery;
    private TextView tv_login1;
    private ImageView img_view, imageView1;
    private MaterialProgressBar material_progress_bar, material_progress_bar1, material_progress_bar11;
    private TextView tv_title;
    /**
     * Stays null until an image upload succeeds, and Submit refuses to run while it is null. After
     * a later failed upload it keeps the previous successful path.
     */
    public String upload_image_path = null;
    private ArrayList<String> responseList = new ArrayList<>();
    Serach_Mobile_Name_Adapter adapter = null;
    ArrayList<Search_name_mobile_bean> customers = null;
    ArrayList<Search_city_state_bean> state = null;
    ArrayList<Search_city_state_bean> city = null;
    private String userChoosenTask;
    /**
     * onActivityResult handles only REQUEST_CAMERA and SELECT_FILE. The camera permission request
     * uses the separate literal code 5, which onRequestPermissionsResult checks.
     */
    private final int REQUEST_CAMERA = 0, SELECT_FILE = 1, REQUEST_CAMERA_ID = 2, SELECT_FILE_ID = 3, REQUEST_CAMERA1 = 4;
    private Serach_City_State_Adapter adapter_state, adapter_city;
    private Bitmap thumbnail1;
    /**
     * Holds the raw encoded image from the latest capture or gallery pick. GalleryimageUpload
     * writes these bytes into the cache file, so they must be set before it is called.
     */
    byte[] imageBytes;
    private String encodedImageonCapture;
    private TextView btn_visit_info1;
    private String encodedImageonGalleryID;
    private String encodedImageonCaptureID;
    ArrayList<Search_name_mobile_bean> customersName = null;
    /**
     * myDialog is reused: the purpose list dialog and the meeting-person detail dialog both assign
     * it. myDialog1 is the vendor-type list and myDialog2 is the free-text "Others" purpose.
     */
    private Dialog myDialog, myDialog1, myDialog2;
    private String PurposeName;
    private String namee;
    private String hostMobile;
    private String purposeId;
    private String empId;
    private String empMobile;
    private String hostMobileNumber;
    private String department;
    private UserPrefrences userPrefrences;
    private String meetingPersonName;
    private LinearLayout mLayoutOtherVisitor;

    /**
     * The pre-prefixed fields come from the launching intent's extras and go straight into the
     * Submit, Submit1 and hitSendMail URLs. An extra that is absent leaves the field null.
     */
    String preofficeId;

    String preVisitorName;
    String preVisitorMobile;
    String preEmpMobile;
    String preVdId ;
    /**
     * preEmpId, together with preEmpMobile, is replaced when the user picks an employee from the
     * search popup. After that pick, Submit and Submit1 use the chosen host instead of the one
     * passed in.
     */
    String preEmpId ;
    String preEmpName;
    /**
     * Holds the rows of the current employee name search. It is cleared before each search and
     * shown by hitSearchDataPopUp through SearchEmployeeAdapter.
     */
    private ArrayList<SearchEmployeeModel> arrayList = new ArrayList<>();
    /**
     * Points at this activity, so the search adapter's row clicks arrive in
     * employeeListClickListner.
     */
    private EmployeeListClickListener employeeListClickListener=this;
    /**
     * Holds the employee search popup. employeeListClickListner dismisses it, and
     * hitSearchDataPopUp assigns it before any row can be tapped.
     */
    private Dialog dialog=null;
    private Context mContext=this;
    private String meetingPersonNameMobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before findIds because findIds copies preVisitorName,
        // preVisitorMobile and preEmpName into the views. It then requests last-visit data using
        // the mobile text already placed in its view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_pre_appoinmentment);

        Intent intent = getIntent();
        preofficeId = intent.getStringExtra("officeId");
        preVisitorName = intent.getStringExtra("visitorName");
        preVisitorMobile = intent.getStringExtra("visitorMobile");
        preEmpMobile = intent.getStringExtra("empMobile");
        preVdId = intent.getStringExtra("userId");
        preEmpId = intent.getStringExtra("empId");
        preEmpName = intent.getStringExtra("empName");

        findIds();

    }

    /**
     * Looks up every view and attaches all listeners. It also pre-fills the visitor and host
     * fields and starts the last-visit and state-list requests, so it must run once, after
     * setContentView.
     */
    private void findIds() {
        userPrefrences = new UserPrefrences(mContext);
        ed_visitor_purpose = findViewById(R.id.ed_visitor_purpose);
        btn_visit_info1 = findViewById(R.id.btn_visit_info1);
        ed_name = findViewById(R.id.ed_name);
        imageView1 = findViewById(R.id.imageView1);
        ed_email = findViewById(R.id.ed_email);
        img_view = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_login1 = findViewById(R.id.tv_login1);
        material_progress_bar = findViewById(R.id.material_progress_bar);
        ed_visitor_mobile = findViewById(R.id.ed_visitor_mobile);
        ed_visitor_state = findViewById(R.id.ed_visitor_state);
        ed_visitor_city = findViewById(R.id.ed_visitor_city);
        ed_company_details = findViewById(R.id.ed_company_details);
        tv_login = findViewById(R.id.tv_login);
        ed_no_of_visitor = findViewById(R.id.ed_no_of_visitor);
        ed_visitor_state1 = findViewById(R.id.ed_visitor_state1);
        ed_visitor_city1 = findViewById(R.id.ed_visitor_city1);
        mLayoutOtherVisitor = findViewById(R.id.layoutOtherVisitor);
        mEdtOtherVisitors = findViewById(R.id.edtOtherVisitors);


        // The submit view goes through onClick, which runs Checkvalidation and then Submit.
        tv_login.setOnClickListener(this);


        // Each tap on the purpose field builds a fresh dialog with a fresh list. The purposes are
        // fetched again from the server rather than reused from an earlier open.
        ed_visitor_purpose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                array = new ArrayList<>();
                myDialog = new Dialog(mContext);
                myDialog.setContentView(R.layout.customdialog_visitor_purpose);
                TextView tv_title = myDialog.findViewById(R.id.tv_title);
                ImageView img_back = myDialog.findViewById(R.id.img_back);
                ListView listView = myDialog.findViewById(R.id.list_view);
                material_progress_bar1 = myDialog.findViewById(R.id.material_progress_bar);

                // Purpose starts the request before the adapter exists. Its response listener
                // fills array and notifies purposeAdapter, which is assigned just below, once the
                // reply arrives.
                Purpose();

                listView.setAdapter(purposeAdapter = new Adapter_Select_Category_List(mContext, array));
                img_back.setImageResource(R.drawable.visitor_purpose_icon);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The server id is parsed as an int to choose what happens next, so a
                        // non-numeric id would throw here. Id 4 opens the free-text "Others"
                        // dialog, id 3 opens the vendor-type list, and any other id keeps the
                        // picked name as the purpose.
                        int id_ = Integer.parseInt(array.get(position).getId());
                        String purposeName = array.get(position).getName();

                        // The picked name is shown at once. The "Others" and vendor-type dialogs
                        // may overwrite it later, and cancelling either of them leaves this name
                        // in place.
                        ed_visitor_purpose.setText(purposeName);

                        if (id_ == 4) {

                            myDialog2 = new Dialog(mContext);
                            myDialog2.setContentView(R.layout.customdialog_visitor_purpose_others);
                            TextView tv_title = myDialog2.findViewById(R.id.tv_title);
                            ImageView img_back = myDialog2.findViewById(R.id.img_back);
                            Button btnDone = myDialog2.findViewById(R.id.btnDone);
                            final EditText ed_others = myDialog2.findViewById(R.id.ed_others);

                            btnDone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Text that is blank after trimming triggers an alert and
                                    // keeps the dialog open. Otherwise the untrimmed text becomes
                                    // the purpose; for example, typing "  Audit " is accepted and
                                    // stored with its spaces.
                                    if (ed_others.getText().toString().trim().length() == 0) {
                                        CommonMethod.showAlert("Enter purpose data", (Activity) mContext);
                                    } else {
                                        ed_visitor_purpose.setText(ed_others.getText().toString());
                                        myDialog2.dismiss();

                                    }
                                }


                            });

                            tv_title.setText("Others:");
                            img_back.setImageResource(R.drawable.visitor_purpose_icon);

                            myDialog2.setCancelable(true);
                            myDialog2.show();
                        } else {
                            // Vistor_Type gets the purpose's own id string, which Purpose1 sends
                            // to the server as the id parameter.
                            if (id_ == 3) {
                                Vistor_Type(array.get(position).getId());
                            }
                        }
                        // The purpose list closes on every pick, even when a follow-up dialog has
                        // just been shown on top of it.
                        myDialog.dismiss();
                    }

                    // Mirrors the purpose dialog for vendor types. It creates array1 and a new
                    // dialog, starts Purpose1, and attaches vendorTypeAdapter, which the response
                    // listener later notifies.
                    private void Vistor_Type(String id) {
                        array1 = new ArrayList<>();
                        myDialog1 = new Dialog(mContext);
                        myDialog1.setContentView(R.layout.customdialog_visitor_purpose1);
                        TextView tv_title = myDialog1.findViewById(R.id.tv_title);
                        ImageView img_back = myDialog1.findViewById(R.id.img_back);
                        ListView listView = myDialog1.findViewById(R.id.list_view);
                        material_progress_bar11 = myDialog1.findViewById(R.id.material_progress_bar);

                        Purpose1(id);

                        listView.setAdapter(vendorTypeAdapter = new Adapter_Select_Category_List(mContext, array1));
                        img_back.setImageResource(R.drawable.visitor_purpose_icon);

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The vendor type's name, not its id, replaces the purpose text,
                                // so Submit sends this name as the purpose.
                                String id_ = array1.get(position).getName();
                                ed_visitor_purpose.setText(id_);
                                myDialog1.dismiss();
                            }
                        });
                        tv_title.setText("Vendor Type:");
                        myDialog1.setCancelable(true);
                        myDialog1.show();
                    }

                    // Loads the vendor types for the given purpose id, which is appended to the
                    // URL as-is. The reply is expected as response.code plus
                    // response.message.detail, an array of objects with name and id.
                    private void Purpose1(String id) {
                        material_progress_bar11.setVisibility(View.VISIBLE);
                        // request the vendor types
                        JsonObjectRequest objectRequest = new JsonObjectRequest(
                                "https://visitor-lobby.example/app/web-api/vendorType?id=" + id, null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONObject response_object = response.getJSONObject("response");
                                    int code_ = response_object.getInt("code");
                                    if (code_ == 200) {
                                        JSONObject message_object = response_object.getJSONObject("message");
                                        JSONArray jsonArray = message_object.getJSONArray("detail");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject json_object = jsonArray.getJSONObject(i);
                                            Select_Category_List select_category_list = new Select_Category_List();
                                            String name = json_object.getString("name");
                                            select_category_list.setName(name);
                                            String id_ = json_object.getString("id");
                                            select_category_list.setId(id_);
                                            // Rows are appended to array1, which is the same list
                                            // the vendor adapter wraps, so the notify call below
                                            // makes them appear.
                                            array1.add(select_category_list);
                                        }
                                        vendorTypeAdapter.notifyDataSetChanged();
                                        material_progress_bar11.setVisibility(View.GONE);
                                    } else {
                                        // A reply with any code other than 200 shows an alert and
                                        // hides the spinner, leaving the list empty.
                                        CommonMethod.showAlert("No data found", (Activity) mContext);
                                        material_progress_bar11.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContext, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                                material_progress_bar11.setVisibility(View.GONE);
                            }
                        }
                        );
                        NetworkHelper.getInstance(mContext).addToRequestQueue(objectRequest);
                    }
                });
                tv_title.setText("Visitor Purpose:");
                myDialog.setCancelable(true);
                myDialog.show();

            }

            // Loads the meeting purposes. Each row's visitor_type becomes the display name, and
            // its id is what the pick handler parses to choose the follow-up dialog.
            private void Purpose() {
                material_progress_bar1.setVisibility(View.VISIBLE);
                // request the meeting purposes
                JsonObjectRequest objectRequest = new JsonObjectRequest(
                        "https://visitor-lobby.example/app/web-api/meetingPurpose", null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject response_object = response.getJSONObject("response");
                            int code_ = response_object.getInt("code");
                            if (code_ == 200) {
                                JSONObject message_object = response_object.getJSONObject("message");
                                JSONArray jsonArray = message_object.getJSONArray("detail");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json_object = jsonArray.getJSONObject(i);
                                    Select_Category_List select_category_list = new Select_Category_List();
                                    String visitor_type = json_object.getString("visitor_type");
                                    select_category_list.setName(visitor_type);
                                    String id = json_object.getString("id");
                                    select_category_list.setId(id);
                                    array.add(select_category_list);

                                }
                                // The notify call only works because array is the list that
                                // purposeAdapter was built over when the dialog opened.
                                purposeAdapter.notifyDataSetChanged();
                                material_progress_bar1.setVisibility(View.GONE);
                            } else {
                                CommonMethod.showAlert("No data found", (Activity) mContext);
                                material_progress_bar1.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                        material_progress_bar1.setVisibility(View.GONE);
                    }
                }
                );
                NetworkHelper.getInstance(mContext).addToRequestQueue(objectRequest);
            }
        });
        // Shows the other-visitors box for any trimmed count except empty and "1". For example,
        // "2" shows it, while "", "1" and " 1 " hide it; "0" or "01" also show it, since only the
        // exact text "1" counts as a single visitor.
        ed_no_of_visitor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String no_of_visitor = ed_no_of_visitor.getText().toString().trim();
                if (no_of_visitor.equalsIgnoreCase("")) {
                    mLayoutOtherVisitor.setVisibility(View.GONE);
                } else if (no_of_visitor.equalsIgnoreCase("1")) {
                    mLayoutOtherVisitor.setVisibility(View.GONE);
                } else {
                    mLayoutOtherVisitor.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_title.setText("Pre Appointment Detail");
        img_view.setOnClickListener(this);
        imageView1.setOnClickListener(this);

        tv_login1.setOnClickListener(this);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        new Gson();
        sharedPrefs.getString("TAG", null);
        new TypeToken<ArrayList<Reception_data_list_bean>>() {
        }.getType();

        // Pre-fills the visitor name and mobile from the extras. Visitor_Info1 must run after
        // this, because it reads the mobile back from the view.
        ed_name.setText(preVisitorName);
        ed_visitor_mobile.setText(preVisitorMobile);

        // Asynchronous. The reply only updates the reception employee mobile and name kept in
        // UserPrefrences and does not touch any view.
        Visitor_Info1();
        ed_meeting_person_mobile = findViewById(R.id.ed_meeting_person_mobile);
        // The host name is set before the TextWatcher below is attached, so this pre-fill does not
        // start a name search.
        ed_meeting_person_mobile.setText(preEmpName);
        ed_meeting_person_mobile1 = findViewById(R.id.ed_meeting_person_mobile1);

        state = new ArrayList<Search_city_state_bean>();
        customers = new ArrayList<Search_name_mobile_bean>();

        // populateCustomerDataState returns the same list it was given and fills it when the reply
        // arrives. adapter_state is built over that list while it is still empty.
        state = populateCustomerDataState(state);
        adapter_state = new Serach_City_State_Adapter(mContext, state);
        adapter = new Serach_Mobile_Name_Adapter(mContext,customers);
        // With a threshold of 1, state suggestions appear after the first typed character; the
        // same applies to the host field below.
        ed_visitor_state.setThreshold(1);
        ed_visitor_state.setAdapter(adapter_state);
        ed_meeting_person_mobile.setThreshold(1);
        ed_meeting_person_mobile.setAdapter(adapter);


        // Picking a state starts a city request for that state's id. It swaps in a new city
        // adapter and stores the state id in the hidden state field.
        ed_visitor_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = new ArrayList<Search_city_state_bean>();

                // Each state pick builds a fresh city list and adapter, and clears the city id
                // that belonged to the previous state.
                ed_visitor_city1.setText("");
                // The city list is filled later by the response listener, so suggestions can be
                // empty if the user types in the city field before the reply lands.
                city = populateCustomerDataCity(city, adapter_state.getItem(position).getId());
                adapter_city = new Serach_City_State_Adapter(mContext, city);
                ed_visitor_city.setThreshold(1);
                ed_visitor_city.setAdapter(adapter_city);
                ed_visitor_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The city id goes into the hidden city field, which Submit sends as
                        // city_id. Picking a new state clears it, so a city has to be chosen again
                        // after each state change.
                        ed_visitor_city1.setText(adapter_city.getItem(position).getId());
                    }
                });


                ed_visitor_state1.setText(adapter_state.getItem(position).getId());

            }
        });

        // Acts only when the trimmed text is exactly 3 characters long. For example, "Ram" starts
        // hitSearchEmployeeByName("Ram"), "Rama" does nothing, and deleting back to "Ram" searches
        // again.
        ed_meeting_person_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String meetingPersonNameMobileNumber = ed_meeting_person_mobile.getText().toString().trim();

                // search by name once three non-numeric characters are typed
                if (meetingPersonNameMobileNumber.length() == 3) {
                    // The pattern matches only all-digit text. "987" is kept in hostMobile with no
                    // request, while "98a" is treated as a name and searched.
                    if (meetingPersonNameMobileNumber.matches("^[0-9]*$")) {

                        hostMobile = meetingPersonNameMobileNumber;
                    } else {
                        hostName = meetingPersonNameMobileNumber;
                       hitSearchEmployeeByName(hostName);
                    }
                }
            }
        });
        // Handles a pick from the suggestion adapter. It stores the item's id in the hidden field,
        // keeps its name, and shows a detail dialog with its name, mobile and department.
        ed_meeting_person_mobile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ed_meeting_person_mobile1.setText(adapter.getItem(position).getId());
                meetingPersonName = adapter.getItem(position).getName();


                myDialog = new Dialog(mContext);
                myDialog.setContentView(R.layout.customdialog_serach_emp_information);
                TextView tv_title = myDialog.findViewById(R.id.tv_title);
                TextView tv_name = myDialog.findViewById(R.id.tv_name1);
                TextView tv_mobile = myDialog.findViewById(R.id.tv_mobile1);
                TextView tv_department = myDialog.findViewById(R.id.tv_department1);
                Button btn_done = myDialog.findViewById(R.id.btn_done);
                ImageView img_back = myDialog.findViewById(R.id.img_back);
                img_back.setImageResource(R.drawable.meeting_person_icon);

                btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });

                tv_name.setText(adapter.getItem(position).getName());
                tv_mobile.setText(adapter.getItem(position).getMobile());
                tv_department.setText(adapter.getItem(position).getDepartment());

                // The department is read back from the dialog's TextView after being set, and
                // saved in UserPrefrences as the visitor purpose department.
                userPrefrences.setVisitorPurposeDepartment(tv_department.getText().toString());
                tv_title.setText("MEETING PERSON:");
                myDialog.setCancelable(true);
                myDialog.show();

            }
        });

    }

    /**
     * Searches the employees of the office stored in UserPrefrences by name. The results go into
     * arrayList and are shown in a popup, and a blocking progress dialog stays up until the reply
     * or error arrives.
     */
    private void hitSearchEmployeeByName(String hostName)
    {
        if(arrayList.size()!=0)
        {
            arrayList.clear();
        }

        // Not cancellable, so the user must wait until one of the listeners below dismisses it.
        ProgressDialog mProgressDialog=new ProgressDialog(mContext);

        mProgressDialog.setMessage("Please Wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        String url="https://visitor-lobby.example/app/web-api/searchEmployee?office_id="+URLEncoder.encode(userPrefrences.getSocietyId());
        url += "&tag=name";

        url +="&search_term="+URLEncoder.encode(hostName);

        // The office id and the search term are both encoded, so no space is left to replace.
        url= url.replace(" ", "%20");

        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject response_object = response.getJSONObject("response");
                    int code_ = response_object.getInt("code");
                    if (code_ == 200) {
                        SearchEmployeeModel searchEmployeeModel;

                        JSONObject message_object = response_object.getJSONObject("message");
                        JSONArray jsonArray = message_object.getJSONArray("detail");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_object = jsonArray.getJSONObject(i);
                            searchEmployeeModel = new SearchEmployeeModel();
                            // Every row from this search is tagged "Name"; the adapter hands this
                            // back as searchType, and employeeListClickListner uses it to decide
                            // whether to show the name or the mobile.
                            searchEmployeeModel.setSearchFlag("Name");

                            if (json_object.has("user_id")) {
                                String user_id = json_object.getString("user_id");
                                searchEmployeeModel.setUserId(user_id);
                            }
                            if (json_object.has("name")) {
                                String name = json_object.getString("name");
                                searchEmployeeModel.setEmpName(name);
                            }
                            if (json_object.has("mobile")) {
                                // hostMobileNumber is overwritten for each row that has a mobile,
                                // so after the loop it holds the last such row's value. For
                                // example, rows with 111 and then 222 save 222 to UserPrefrences.
                                hostMobileNumber = json_object.getString("mobile");
                                searchEmployeeModel.setEmpMobile(hostMobileNumber);
                            }
                            if(json_object.has("dept"))
                            {
                                String dept = json_object.getString("dept");
                                searchEmployeeModel.setEmpDept(dept);
                            }
                            arrayList.add(searchEmployeeModel);

                        }
                        userPrefrences.setHostMobileNumber(hostMobileNumber);

                        // With at least one row the popup opens. With zero rows the reply's
                        // message is shown as a toast instead.
                        if(arrayList.size()!=0)
                        hitSearchDataPopUp();
                        else {
                            String messageString = response_object.getString("message");
                            Toast.makeText(mContext,messageString,Toast.LENGTH_LONG).show();
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                }
                // Runs after both branches and after a caught exception. Dismissing a dialog that
                // is already dismissed has no further effect, so the earlier dismiss calls do not
                // conflict with this one.
                mProgressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        }
        );
        NetworkHelper.getInstance(mContext).addToRequestQueue(objectRequest);

    }
    /**
     * Builds a new title-less dialog each time, with a vertical RecyclerView over arrayList. It is
     * stored in the dialog field so employeeListClickListner can close it after a pick.
     */
    private void hitSearchDataPopUp()
    {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_employee_search);

        RecyclerView rvEmployeeList=dialog.findViewById(R.id.rvEmployeeList);
        TextView tv_title = dialog.findViewById(R.id.tv_title);

        SearchEmployeeAdapter searchEmployeeAdapter=new SearchEmployeeAdapter(mContext,arrayList,employeeListClickListener);

        RecyclerView.LayoutManager layoutMan = new LinearLayoutManager(mContext);
        rvEmployeeList.setLayoutManager(layoutMan);
        rvEmployeeList.setItemAnimator(new DefaultItemAnimator());
        rvEmployeeList.setAdapter(searchEmployeeAdapter);

        tv_title.setText("Employee Detail");

        dialog.show();
    }

    /**
     * Requests last-visit data for the visitor's mobile and the stored office. Each detail row
     * writes emp_mobile and emp_name into UserPrefrences, so with several rows the last row's
     * values are the ones kept.
     */
    private void Visitor_Info1() {

        String url = "https://visitor-lobby.example/app/web-api/lastVisitInfo?mobile=" + URLEncoder.encode(ed_visitor_mobile.getText().toString()) + "&" +
                "office_id=" + URLEncoder.encode(userPrefrences.getSocietyId());
        // request the visitor's last visit information
        JsonObjectRequest objectRequest = new JsonObjectRequest(
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject response_object = response.getJSONObject("response");
                    int code_ = response_object.getInt("code");
                    if (code_ == 200) {
                        JSONObject message_object = response_object.getJSONObject("message");
                        JSONArray jsonArray = message_object.getJSONArray("detail");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_object = jsonArray.getJSONObject(i);

                            try {
                                String visitor_emp_mobile_reception = json_object.getString("emp_mobile");

                                // equalsIgnoreCase(null) is always false, so this check comes down
                                // to the literal text "null". That text, sent by the server for a
                                // missing value, is saved as an empty string.
                                if (!visitor_emp_mobile_reception.equalsIgnoreCase(null) && !visitor_emp_mobile_reception.equalsIgnoreCase("null")) {
                                    userPrefrences.setVisitorEmpMobileReception(json_object.getString("emp_mobile"));

                                } else {
                                    userPrefrences.setVisitorEmpMobileReception("");
                                }

                                String visitor_emp_name_reception = json_object.getString("emp_name");
                                if (!visitor_emp_name_reception.equalsIgnoreCase(null) && !visitor_emp_name_reception.equalsIgnoreCase("null")) {
                                    userPrefrences.setVisitorEmpNameReception(json_object.getString("emp_name"));
                                } else {
                                    userPrefrences.setVisitorEmpNameReception("");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    } else {
                        // Any code other than 200 clears both stored values, so nothing from an
                        // earlier visitor carries over.
                        userPrefrences.setVisitorEmpMobileReception("");
                        userPrefrences.setVisitorEmpNameReception("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        }
        );
        NetworkHelper.getInstance(mContext).addToRequestQueue(objectRequest);


    }


    /**
     * Returns the given list immediately, still empty, and appends one bean per city when the
     * reply arrives. The caller's adapter therefore wraps a list that fills in later.
     */
    private ArrayList<Search_city_state_bean> populateCustomerDataCity(ArrayList<Search_city_state_bean> customer, String state_id) {

        // request the cities of the state; the list is filled asynchronously
        JsonObjectRequest objectRequest = new JsonObjectRequest(
                "https://visitor-lobby.example/app/web-api/cityList?state_id=" + state_id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject response_object = response.getJSONObject("response");
                    int code_ = response_object.getInt("code");
                    if (code_ == 200) {
                        JSONObject message_object = response_object.getJSONObject("message");
                        JSONArray jsonArray = message_object.getJSONArray("detail");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_object = jsonArray.getJSONObject(i);

                            try {

                                name = json_object.getString("name");


                                id = json_object.getString("id");


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            customer.add(new Search_city_state_bean(id, name));
                        }

                    } else {
                        // On a code other than 200 the message is read but not shown, so the city
                        // list just stays empty.
                        response_object.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        });

        NetworkHelper.getInstance(mContext).addToRequestQueue(objectRequest);

        return customer;

    }

    /**
     * Same pattern as the city loader, for the state list. Unlike the city loader, a code other
     * than 200 shows an alert.
     */
    private ArrayList<Search_city_state_bean> populateCustomerDataState(ArrayList<Search_city_state_bean> customer) {

        // request the states; the list is filled asynchronously
        JsonObjectRequest objectRequest = new JsonObjectRequest(
                "https://visitor-lobby.example/app/web-api/stateList", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject response_object = response.getJSONObject("response");
                    int code_ = response_object.getInt("code");
                    if (code_ == 200) {
                        JSONObject message_object = response_object.getJSONObject("message");
                        JSONArray jsonArray = message_object.getJSONArray("detail");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_object = jsonArray.getJSONObject(i);

                            try {

                                name = json_object.getString("name");


                                id = json_object.getString("id");


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            customer.add(new Search_city_state_bean(id, name));
                        }

                    } else {
                        response_object.getString("message");
                        CommonMethod.showAlert("No Record Found1", (Activity) mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        });

        NetworkHelper.getInstance(mContext).addToRequestQueue(objectRequest);
        return customer;

    }



    /**
     * Dispatches by view id. Submit is reached only through tv_login and only after
     * Checkvalidation passes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (Checkvalidation()) {
                    Submit();
                }
                break;
            case R.id.img_back:
                // Going back opens the mobile verification screen and finishes this one, so the
                // entered data is not kept.
                Intent intent = new Intent(mContext, Visitor_Mobile_Number_VerificationActivity.class);
                mContext.startActivity(intent);
                finish();
                break;
            case R.id.imageView1:
                final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Add Photo");
                builder.setCancelable(false);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        // The permission check runs before either choice. When it returns false,
                        // neither the camera nor the gallery is started from this tap.
                        boolean result = Utility.checkPermission(mContext);

                        if (items[item].equals("Take Photo")) {
                            userChoosenTask = "Take Photo";
                            if (result)
                                cameraIntent();

                        } else if (items[item].equals("Choose from Gallery")) {
                            userChoosenTask = "Choose from Library";

                            if (result)
                                galleryIntent();

                        } else if (items[item].equals("Cancel")) {
                            userChoosenTask = "Cancel";
                            dialog.dismiss();
                        }
                    }

                });
                builder.create().show();

                break;
            case R.id.tv_login1:
                // Asks the server to resend the OTP to the visitor's mobile. Unlike the mobile and
                // name, the office id is appended without encoding.
                String url = "https://visitor-lobby.example/app/web-api/validateVisitorInfo.php?mobile=" + URLEncoder.encode(ed_visitor_mobile.getText().toString()) + "&" +
                        "office_id=" + userPrefrences.getSocietyId() + "&type=resend_otp" + "&" + "visitor_name=" + URLEncoder.encode(ed_name.getText().toString());
                // request a new OTP for the visitor
                JsonObjectRequest objectRequest = new JsonObjectRequest(
                        url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONObject response_object = response.getJSONObject("response");
                            int code_ = response_object.getInt("code");
                            // A 200 reply shows an "OTP Sent" alert whose Ok button only closes
                            // it. Any other code shows the server's message.
                            if (code_ == 200) {
                                response_object.getString("message");
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setCancelable(false);
                                builder.setMessage("OTP Sent");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {

                                CommonMethod.showAlert(response_object.getString("message"), (Activity) mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast shows "Server" followed by the HTTP status when one exists,
                        // for example "Server500". It shows just "Server" when no response came
                        // back.
                        Toast.makeText(mContext, "Server" + (error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : ""), Toast.LENGTH_SHORT).show();
                    }
                }
                );
                NetworkHelper.getInstance(mContext).addToRequestQueue(objectRequest);


                break;
        }
    }


    /**
     * Requires a successful photo upload, then sends all form values in one GET. On success the
     * alert's Ok button moves on to the confirmation screen and starts the exit-OTP chain.
     */
    private void Submit() {

        final String visitorName = ed_name.getText().toString();
        if (upload_image_path != null) {

            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait..........");
            // Unlike the search dialog, this one can be cancelled, so the user can dismiss it
            // while the request is still pending.
            pDialog.setCancelable(true);
            pDialog.show();
            // user_id, office_id, meeting_mobile and vd_id come from the extras or an employee
            // pick and are appended without encoding. A null extra becomes the text "null" through
            // string concatenation.
            String url = "https://visitor-lobby.example/app/web-api/addPreInformDetails?user_id=" + preEmpId;
            url += "&office_id=" + preofficeId;
            url += "&purpose=" + URLEncoder.encode(ed_visitor_purpose.getText().toString());
            url += "&state_id=" + URLEncoder.encode(ed_visitor_state1.getText().toString());
            url += "&city_id=" + URLEncoder.encode(ed_visitor_city1.getText().toString());
            url += "&visitor_name=" + URLEncoder.encode(visitorName);
            url += "&email=" + URLEncoder.encode(ed_email.getText().toString());
            url += "&visitor_mobile=" + URLEncoder.encode(ed_visitor_mobile.getText().toString());
            // barcode and vehicle_number are always sent empty, and visit_confirmation is always
            // 1.
            url += "&barcode=";
            url += "&meeting_mobile=" + preEmpMobile;
            url += "&address=" + URLEncoder.encode(ed_company_details.getText().toString());
            url += "&vd_id=" + preVdId;
            url += "&visit_confirmation=" + "1";
            url += "&no_of_visitor=" + URLEncoder.encode(ed_no_of_visitor.getText().toString());
            url += "&visitor_image=" + uploadedImageName;
            url += "&vehicle_number=";
            // This field holds the host's name or mobile, depending on whether it came from the
            // extras, a typed value or a search pick.
            url += "&meeting_person_name=" + URLEncoder.encode(ed_meeting_person_mobile.getText().toString().trim());
            url += "&other_visitors=" + URLEncoder.encode(mEdtOtherVisitors.getText().toString().trim());
            // The free-text values went through URLEncoder; this step turns any space left in the
            // ids and the image name into %20.
            url = url.replace(" ", "%20");

            // submit the pre-appointment details
            JsonObjectRequest objectRequest = new JsonObjectRequest(
                    url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONObject response_object = response.getJSONObject("response");
                        int code_ = response_object.getInt("code");
                        response_object.getString("message");

                        if (code_ == 200) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("Successfully data submit");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The steps run in order: store "2" as the image-source flag,
                                    // open the confirmation screen and finish this one. Submit1 is
                                    // called last, so the exit-OTP and mail requests go out while
                                    // this activity is closing.
                                    userPrefrences.setActionforcheckimagecamefrom("2");
                                    Intent intent4 = new Intent(mContext, VisitorConfirmationReceptionActivity.class);
                                    startActivity(intent4);
                                    finish();
                                    dialog.dismiss();
                                    Submit1(visitorName);

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            CommonMethod.showAlert("No Record Found", (Activity) mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The progress dialog is closed after the success, non-200 and parse-failure
                    // paths alike.
                    pDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(mContext, "Server is not working.Please wait a moments", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                }
            }
            );
            NetworkHelper.getInstance(mContext).addToRequestQueue(objectRequest);
        } else {
            CommonMethod.showAlert("Enter image", (Activity) mContext);
        }
    }

    /**
     * Requests an exit OTP for the host: preEmpMobile goes in as mobile, along with the office,
     * vd_id and encoded visitor name. Once the reply parses as far as response.code, it chains to
     * hitSendMail whatever that code is.
     */
    private void Submit1(final String visitorName) {

        String url = "https://visitor-lobby.example/app/web-api/validateVisitorInfo.php?mobile=" + preEmpMobile;
        url += "&office_id=" + preofficeId;
        url += "&type=exit_otp";
        url += "&vd_id=" + preVdId;

        url += "&visitor_name=" + URLEncoder.encode(visitorName);
        url = url.replace(" ", "%20");

        // request the exit OTP, then send the mail
        JsonObjectRequest objectRequest = new JsonObjectRequest(
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject response_object = response.getJSONObject("response");
                    response_object.getInt("code");

                    hitSendMail(visitorName);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        }
        );
        NetworkHelper.getInstance(mContext).addToRequestQueue(objectRequest);


    }

    /**
     * Sends the mail request for this vd_id and office. The reply is parsed but not acted on, and
     * errors are ignored.
     */
    private void hitSendMail(String visitorName) {
        String url = "https://visitor-lobby.example/app/mail.php?vd_id=" + preVdId;
        url += "&office_id=" + userPrefrences.getSocietyId();

        JsonObjectRequest objectRequest = new JsonObjectRequest(
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject response_object = response.getJSONObject("response");
                    response_object.getString("code").equalsIgnoreCase("200");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        );
        // The initial timeout passed here is 0 ms. The request goes to the AppVolleyController
        // queue under the tag "UserLogin", not to the NetworkHelper queue used elsewhere.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppVolleyController.getInstance().addToRequestQueue(objectRequest, "UserLogin");
    }


    /**
     * Opens a chooser for any image type. The result comes back to onActivityResult as
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * If the camera permission is missing, it is requested with code 5 on API 23 and above, and
     * the capture starts later from onRequestPermissionsResult. Below API 23 a missing permission
     * means nothing starts.
     */
    private void cameraIntent() {

        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                        5);
            }
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here, so an earlier upload stays in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Any other request code is ignored, and so is any result other than RESULT_OK,
                // such as a cancel.
                case REQUEST_CAMERA:
                    onCaptureImageResult(data);
                    Log.i("resultCode", "resultCode:" + data);
                    break;
                case SELECT_FILE:
                    onSelectFromGalleryResult(data);
                    Log.i("resultCode", "resultCode:" + data);
                    break;
            }
        }
    }

    /**
     * Takes the thumbnail bitmap from the "data" extra and encodes it as PNG. The quality value
     * has no effect on lossless PNG. The bytes go into imageBytes before GalleryimageUpload reads
     * them.
     */
    private void onCaptureImageResult(Intent data) {
        thumbnail1 = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes1 = new ByteArrayOutputStream();
        thumbnail1.compress(Bitmap.CompressFormat.PNG, 100, bytes1);
        imageBytes = bytes1.toByteArray();
        encodedImageonCapture = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        GalleryimageUpload(encodedImageonCapture);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the capture only for code 5 and only when the first result is a grant. A denial
        // leaves the screen unchanged.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /**
     * Loads the picked image through the content resolver and re-encodes it as JPEG at quality
     * 100. The bytes go into imageBytes for the upload.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Nothing to upload when the picker gave no data or the image could not be read.
        if (bm == null) return;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        imageBytes = bytes.toByteArray();
        encodedImageonGallery = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        GalleryimageUpload(encodedImageonGallery);
    }

    // writes the image bytes to a cache file and uploads it
    private void GalleryimageUpload(final String encodedImage) {

        material_progress_bar.setVisibility(View.VISIBLE);
        // The same cache file name is used on every upload, so each new photo overwrites the
        // previous file before it is sent.
        File f = new File(mContext.getCacheDir(), "filename.jpg");
        try {
            f.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(f);
            fileOutputStream.write(imageBytes);
            fileOutputStream.flush();
            fileOutputStream.close();
            MultipartRequest multipartRequest = new MultipartRequest("https://visitor-lobby.example/app/web-api/uploadImage.php",
                    null, f, new Response.Listener<NetworkResponse>() {


                @Override
                public void onResponse(NetworkResponse resultResponse) {

                    String result = null;
                    try {
                        // The reply bytes are decoded as UTF-8 and then parsed as JSON. A body
                        // that is not JSON only prints a trace, and no image name is stored.
                        result = new String(resultResponse.data, "UTF-8");
                        try {
                            System.out.println("Networkonse12 " + result);

                            JSONObject resultObject = new JSONObject(result);
                            JSONObject responseObject = resultObject.getJSONObject("response");
                            // getString also reads a numeric code, so 200 and "200" both match
                            // here. Only a successful reply replaces uploadedImageName, the file
                            // name that Submit sends.
                            if (responseObject.getString("code").equalsIgnoreCase("200")) {
                                uploadedImageName = responseObject.getString("message");

                                Toast.makeText(mContext, "Upload successfully!", Toast.LENGTH_SHORT).show();
                                // The full image address is the uploads folder plus the file name
                                // the server returned, for example a message of "abc.jpg" gives
                                // ".../uploads/abc.jpg". Submit only checks that this is non-null,
                                // and it sends the bare file name as visitor_image.
                                upload_image_path = "https://visitor-lobby.example/app/admin/uploads/" + uploadedImageName;
                                // Loads the uploaded image back from the server into the photo
                                // view. A max width and height of 0 mean the bitmap is not scaled
                                // down, and a load error is ignored.
                                ImageRequest ir = new ImageRequest(upload_image_path, new Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(Bitmap bitmap) {
                                        imageView1.setImageBitmap(bitmap);
                                    }
                                }, 0, 0, null, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                                NetworkHelper.getInstance(mContext).addToRequestQueue(ir);//request queue
                            } else {

                                // On failure the server message is shown and a stored last-visit
                                // image value is cleared. uploadedImageName and upload_image_path
                                // keep any earlier successful values.
                                Toast.makeText(mContext, responseObject.getString("message"), Toast.LENGTH_SHORT).show();
                                userPrefrences.setVisitInfoImageLastVisit1("");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Hides the upload spinner after success, failure or a parse error. The
                    // network error listener hides it separately.
                    material_progress_bar.setVisibility(View.GONE);

                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "Upload failed!\r\n" + error.toString(), Toast.LENGTH_SHORT).show();
                            material_progress_bar.setVisibility(View.GONE);
                            userPrefrences.setVisitInfoImageLastVisit1("");
                        }
                    });
            // The upload allows 30 seconds per attempt, with Volley's default retry count and
            // backoff.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            //adding the request to volley
            NetworkHelper.getInstance(mContext).getRequestQueue().add(multipartRequest);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks only that the host field is not blank; every other field may be empty when Submit
     * runs.
     */
    private boolean Checkvalidation() {
        if (ed_meeting_person_mobile.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Choose mobile number", (Activity) mContext);
            return false;
        }
        return true;
    }

    @Override
    public void employeeListClickListner(String userId, String empName, String empMobile, String searchType)
    {
        // The picked employee is the host that Submit sends and Submit1 texts the exit OTP to.
        preEmpId = userId;
        hostName = empName;
        preEmpMobile = empMobile;
        // The host field shows the mobile when the row's searchType is "Mobile" and the name
        // otherwise. Rows from hitSearchEmployeeByName are tagged "Name", so they show the name.
        ed_meeting_person_mobile.setText(searchType.equalsIgnoreCase("Mobile") ? empMobile : empName);
        userPrefrences.setHostMobileNumber(empMobile);
        // Relies on hitSearchDataPopUp having stored the popup in the dialog field before any row
        // could be tapped.
        dialog.dismiss();
    }
}
