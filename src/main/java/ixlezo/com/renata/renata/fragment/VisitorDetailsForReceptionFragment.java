/*
 * Runs the reception screen where a visitor's details are entered and sent to the server. When the
 * view is built, fields are prefilled from a Gson list stored in default SharedPreferences, the
 * last-visit lookup starts, and the state list loads into an autocomplete. Typing exactly three
 * characters in the meeting-person field searches employees, and the chosen employee's id, name
 * and mobile are kept in fields. Taking or picking a photo uploads it as multipart and records the
 * stored file name. Submit needs that upload to have succeeded; it builds one long GET request,
 * and on success opens the confirmation screen and fires Submit1 and then hitSendMail.
 */
package ixlezo.com.renata.renata.fragment;

import ixlezo.com.renata.renata.EmployeeListClickListener;
import ixlezo.com.renata.renata.MultipartRequest;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.VisitorConfirmationReceptionActivity;
import ixlezo.com.renata.renata.VisitorDetailsForReceptionActivity;
import ixlezo.com.renata.renata.Visitor_Mobile_Number_VerificationActivity;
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

import android.Manifest;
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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
 * Acts as the host activity's back-press handler, as the click listener for the back icon, photo,
 * submit and resend views, and as the callback that SearchEmployeeAdapter calls when an employee
 * row is tapped.
 */
public class VisitorDetailsForReceptionFragment extends Fragment implements VisitorDetailsForReceptionActivity.OnBackPressedListener, View.OnClickListener,EmployeeListClickListener {
    /**
     * ed_visitor_state1, ed_visitor_city1 and ed_meeting_person_mobile1 are not edited by the
     * user: they receive the ids of the picked state, city and meeting person, and Submit reads
     * them back as state_id, city_id and as part of the barcode.
     */
    private TextView tv_title,tv_login1,ed_visitor_mobile,tv_login,ed_visitor_state1,ed_visitor_city1,ed_meeting_person_mobile1,ed_visitor_purpose,btn_visit_info1;
    /**
     * Bytes of the most recent compressed photo, from the camera (PNG) or the gallery (JPEG);
     * GalleryimageUpload writes these bytes, not its Base64 argument, to the upload file.
     */
    byte[] imageBytes;
    private ImageView img_view,imageView1;
    private Bitmap thumbnail1;
    private EditText ed_name,ed_email,ed_company_details,ed_no_of_visitor,mEdtOtherVisitors;
    private UserPrefrences userPrefrences;
    private AutoCompleteTextView ed_visitor_state,ed_visitor_city,ed_meeting_person_mobile;
    private Serach_City_State_Adapter adapter_city,adapter_state;
    /**
     * myDialog is reused: the purpose list dialog and the meeting-person info dialog both assign
     * it, so it refers to whichever was opened last.
     */
    private Dialog myDialog,myDialog1,myDialog2;
    private ProgressDialog pDialog;
    /**
     * empId, hostName and empMobile are set by employeeListClickListner and read by Submit and
     * Submit1. hostName and hostMobile are also overwritten with the raw three-character search
     * term whenever a search fires.
     */
    private String hostMobile,empId,namee,mobile,id,visitorName,empMobile,PurposeName,meetingPersonNameMobile,department,meetingPersonName,otherVisitorName;
    /**
     * The encodedImage strings hold Base64 copies of the photo bytes; in the shown code they are
     * assigned and passed along but only imageBytes reaches the server.
     */
    private String encodedImageonCapture,encodedImageonGallery,encodedImageonGalleryID,encodedImageonCaptureID,purposeId,hostName,hostMobileNumber;
    private MaterialProgressBar material_progress_bar,material_progress_bar1,material_progress_bar11;
    /**
     * array backs the purpose dialog and array1 the vendor-type dialog. Each is replaced by a new
     * empty list when its dialog opens and is filled later by the matching request's callback.
     */
    private ArrayList<Select_Category_List> array,array1;
    private Adapter_Select_Category_List purposeAdapter, vendorTypeAdapter;
    private LinearLayout mLayoutOtherVisitor;
    /**
     * Stays null until an upload reply reports code 200; Submit shows "Enter image" and sends
     * nothing while it is null.
     */
    public String upload_image_path = null;
    private ArrayList<String> responseList = new ArrayList<>();
    /**
     * Adapter for the meeting-person autocomplete, built over customers, which starts empty in
     * onCreateView.
     */
    Serach_Mobile_Name_Adapter adapter = null;
    ArrayList<Search_name_mobile_bean> customers = null,customersName = null;
    ArrayList<Search_city_state_bean> state = null,city=null;
    /**
     * File name returned by the upload endpoint, appended unencoded to Submit's URL as
     * visitor_image.
     */
    public String uploadedImageName;
    /**
     * name is scratch space that populateCustomerDataState and populateCustomerDataCity overwrite
     * for each parsed record; userChoosenTask records which photo-menu entry was tapped.
     */
    private String name,userChoosenTask;
    /**
     * Only REQUEST_CAMERA and SELECT_FILE are handled in onActivityResult.
     */
    private final int REQUEST_CAMERA = 0, SELECT_FILE = 1,REQUEST_CAMERA_ID=2,SELECT_FILE_ID=3,REQUEST_CAMERA1=4;

    /**
     * Employee search results shared by hitSearchEmployeeByName, hitSearchEmployeeByMobile and the
     * popup's adapter. Each search clears it first, so the popup only ever shows the latest result
     * set.
     */
    private ArrayList<SearchEmployeeModel> arrayList = new ArrayList<>();
    /**
     * Passed to SearchEmployeeAdapter so that a tap on a row in the search popup comes back to
     * employeeListClickListner on this fragment.
     */
    private EmployeeListClickListener employeeListClickListener=this;
    /**
     * The employee search popup currently on screen; employeeListClickListner dismisses it after a
     * row is picked.
     */
    private Dialog dialog=null;


    /**
     * Adds nothing beyond the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views, wires every listener, prefills the form and starts the last-visit and
     * state-list requests. The cast on the next statement means the fragment must be hosted by
     * VisitorDetailsForReceptionActivity, or a ClassCastException is thrown here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so root layout attributes in the XML are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_visitor_details_for_reception, null);
        userPrefrences = new UserPrefrences(getActivity());
        ((VisitorDetailsForReceptionActivity) getActivity()).setOnBackPressedListener(this);

        ed_visitor_purpose = view.findViewById(R.id.ed_visitor_purpose);
        btn_visit_info1 = view.findViewById(R.id.btn_visit_info1);
        ed_name = view.findViewById(R.id.ed_name);
        imageView1 = view.findViewById(R.id.imageView1);
        ed_email = view.findViewById(R.id.ed_email);
        img_view = view.findViewById(R.id.img_back);
        tv_title = view.findViewById(R.id.tv_title);
        tv_login1 = view.findViewById(R.id.tv_login1);
        material_progress_bar = view.findViewById(R.id.material_progress_bar);
        ed_visitor_mobile = view.findViewById(R.id.ed_visitor_mobile);
        ed_visitor_state = view.findViewById(R.id.ed_visitor_state);
        ed_visitor_city = view.findViewById(R.id.ed_visitor_city);
        ed_company_details = view.findViewById(R.id.ed_company_details);
        tv_login = view.findViewById(R.id.tv_login);
        ed_no_of_visitor = view.findViewById(R.id.ed_no_of_visitor);
        ed_visitor_state1 = view.findViewById(R.id.ed_visitor_state1);
        ed_visitor_city1 = view.findViewById(R.id.ed_visitor_city1);
        mLayoutOtherVisitor=view.findViewById(R.id.layoutOtherVisitor);
        mEdtOtherVisitors=view.findViewById(R.id.edtOtherVisitors);

        // tv_login acts as the submit button: onClick runs Checkvalidation and then Submit.
        tv_login.setOnClickListener(this);

        // Tapping the purpose field opens a dialog whose list is filled by the meetingPurpose
        // request. The chosen entry's name is written into the field and may be overwritten by a
        // follow-up dialog.
        ed_visitor_purpose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh list on every open, so reopening the dialog does not add the server's
                // entries a second time.
                array = new ArrayList<Select_Category_List>();
                myDialog = new Dialog(getActivity());
                myDialog.setContentView(R.layout.customdialog_visitor_purpose);
                TextView tv_title = myDialog.findViewById(R.id.tv_title);
                ImageView img_back = myDialog.findViewById(R.id.img_back);
                ListView ll_listview = myDialog.findViewById(R.id.list_view);
                // Must be assigned before Purpose runs, because Purpose shows and hides this
                // field's progress bar.
                material_progress_bar1 = myDialog.findViewById(R.id.material_progress_bar);
                // Purpose only queues the request. Volley delivers the reply later on the main
                // thread, by which time the next line has set purposeAdapter over the same array,
                // so the callback's notifyDataSetChanged reaches this adapter.
                Purpose();
                ll_listview.setAdapter(purposeAdapter = new Adapter_Select_Category_List(getActivity(), array));

                img_back.setImageResource(R.drawable.visitor_purpose_icon);
                ll_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Ids come as strings from the server and are parsed here. A non-numeric
                        // id throws NumberFormatException inside the click handler.
                        int id = Integer.parseInt(array.get(i).getId());
                        String name = array.get(i).getName();
                        ed_visitor_purpose.setText(name);
                        // Id 4 opens a free-text dialog whose Done button replaces the purpose
                        // text. If that dialog is cancelled, the list item's name written just
                        // above stays in the field.
                        if (id == 4) {
                            myDialog2 = new Dialog(getActivity());
                            myDialog2.setContentView(R.layout.customdialog_visitor_purpose_others);
                            TextView tv_title = myDialog2.findViewById(R.id.tv_title);
                            ImageView img_back = myDialog2.findViewById(R.id.img_back);
                            Button btnDone=myDialog2.findViewById(R.id.btnDone);
                            final EditText ed_others = myDialog2.findViewById(R.id.ed_others);
                            btnDone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Blank or whitespace-only input shows an alert and leaves the
                                    // dialog open. Otherwise the untrimmed text is used.
                                    if(ed_others.getText().toString().trim().length()==0)
                                    {
                                        CommonMethod.showAlert("Enter purpose data",getActivity());
                                    }
                                    else {
                                        ed_visitor_purpose.setText(ed_others.getText().toString());
                                        myDialog2.dismiss();
                                    }

                                }
                            });
                            tv_title.setText("Others:");
                            img_back.setImageResource(R.drawable.visitor_purpose_icon);
                            myDialog2.setCancelable(true);
                            myDialog2.show();
                        } else if (id==3) {
                            String purpose_id = array.get(i).getId();
                            Vistor_Type(purpose_id);
                        }

                        // The purpose list closes on every pick, after any follow-up dialog has
                        // been shown.
                        myDialog.dismiss();
                    }
                    // Builds the vendor-type dialog the same way as the purpose dialog. A pick
                    // overwrites the purpose field with the vendor type's name, so Submit sends
                    // that name as the purpose.
                    private void Vistor_Type(String id)
                    {
                        array1 = new ArrayList<Select_Category_List>();
                        myDialog1 = new Dialog(getActivity());
                        myDialog1.setContentView(R.layout.customdialog_visitor_purpose1);
                        TextView tv_title = myDialog1.findViewById(R.id.tv_title);
                        ImageView img_back = myDialog1.findViewById(R.id.img_back);
                        ListView ll_listview = myDialog1.findViewById(R.id.list_view);
                        material_progress_bar11 = myDialog1.findViewById(R.id.material_progress_bar);
                        // Same ordering as the outer dialog: the request is queued, the adapter is
                        // attached over array1, and the reply later fills array1 and notifies
                        // vendorTypeAdapter.
                        Purpose1(id);
                        ll_listview.setAdapter(vendorTypeAdapter = new Adapter_Select_Category_List(getActivity(), array1));
                        img_back.setImageResource(R.drawable.visitor_purpose_icon);
                        ll_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                String    name=array1.get(i).getName();
                                ed_visitor_purpose.setText(name);
                                myDialog1.dismiss();
                            }
                        });
                        tv_title.setText("Vendor Type:");
                        myDialog1.setCancelable(true);
                        myDialog1.show();

                    }
                    // Requests vendor types for one purpose id, passed unencoded in the query. A
                    // reply with response.code 200 carries objects with name and id under
                    // response.message.detail, and each becomes a list entry. Any other code shows
                    // "No data found".
                    private void Purpose1(String id) {
                        material_progress_bar11.setVisibility(View.VISIBLE);
                        String url = "https://visitors.example/app/web-api/vendorType" + "?id=" + id;
                        JsonObjectRequest request = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject("response");
                                    if (jsonObject.getInt("code") == 200) {
                                        JSONObject object = jsonObject.getJSONObject("message");
                                        JSONArray jsonArray = object.getJSONArray("detail");
                                        // Entries are appended in server order to array1, which
                                        // the dialog's adapter already wraps.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject objectReg = jsonArray.getJSONObject(i);
                                            Select_Category_List bean = new Select_Category_List();
                                            bean.setName(objectReg.getString("name"));
                                            bean.setId(objectReg.getString("id"));
                                            array1.add(bean);
                                        }
                                        vendorTypeAdapter.notifyDataSetChanged();
                                        material_progress_bar11.setVisibility(View.GONE);

                                    }
                                    else {
                                        CommonMethod.showAlert("No data found",getActivity());
                                        material_progress_bar11.setVisibility(View.GONE);
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network or HTTP error a toast is shown and the spinner is
                                // hidden; array1 stays empty.
                                Toast.makeText(getActivity(), "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                                material_progress_bar11.setVisibility(View.GONE);

                            }
                        });
                        NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);
                    }
                });
                tv_title.setText("Visitor Purpose:");
                myDialog.setCancelable(true);
                myDialog.show();

            }

            // Loads the purpose list into array. It uses the same response.code, message and
            // detail layout as Purpose1, but the display name comes from each record's
            // visitor_type field.
            private void Purpose() {
                material_progress_bar1.setVisibility(View.VISIBLE);
                String url = "https://visitors.example/app/web-api/meetingPurpose";
                JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject("response");
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject object = jsonObject.getJSONObject("message");
                                JSONArray jsonArray = object.getJSONArray("detail");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objectReg = jsonArray.getJSONObject(i);
                                    Select_Category_List bean = new Select_Category_List();
                                    bean.setName(objectReg.getString("visitor_type"));
                                    bean.setId(objectReg.getString("id"));
                                    array.add(bean);
                                }
                                // Tells the purpose dialog's list to redraw now that array holds
                                // the server entries.
                                purposeAdapter.notifyDataSetChanged();
                                material_progress_bar1.setVisibility(View.GONE);
                            } else {
                                CommonMethod.showAlert("No data found", getActivity());
                                material_progress_bar1.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                        material_progress_bar1.setVisibility(View.GONE);

                    }
                });
                NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);
            }


        });


        // Shows the other-visitors input only when the trimmed count is neither empty nor the
        // exact text "1". The check compares strings, not numbers: "1" hides the input, while "2",
        // "0" and "01" all show it.
        ed_no_of_visitor.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String noofVisitors=ed_no_of_visitor.getText().toString().trim();
                if(noofVisitors.equalsIgnoreCase(""))
                {
                    mLayoutOtherVisitor.setVisibility(View.GONE);

                }
                else if(noofVisitors.equalsIgnoreCase("1"))
                {
                    mLayoutOtherVisitor.setVisibility(View.GONE);

                }
                else {
                    mLayoutOtherVisitor.setVisibility(View.VISIBLE);
                    
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        // Title and click targets are wired before the stored visitor data is applied below.
        tv_title.setText("Visitor Details");
        img_view.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        tv_login1.setOnClickListener(this);

        // The list under key "TAG" is written elsewhere as a JSON array of
        // Reception_data_list_bean and turned back into objects with Gson.
        final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();

        String json = mPrefs.getString("TAG", null);

        ArrayList<Reception_data_list_bean> list= gson.fromJson(json, new TypeToken<ArrayList<Reception_data_list_bean>>(){}.getType());
        // Every element writes the same fields, so when several are stored the last element's
        // values end up on screen. A value equal to "null" in any case, or empty, clears its field
        // instead.
        for(int i=0;i<list.size();i++){

            if(list.get(i).getPurpose().equalsIgnoreCase("null")||list.get(i).getPurpose().equalsIgnoreCase("")){

                ed_visitor_purpose.setText("");
            }
            else {
                ed_visitor_purpose.setText(list.get(i).getPurpose());
            }

            if(list.get(i).getName().equalsIgnoreCase("null")||list.get(i).getName().equalsIgnoreCase("")){

                ed_name.setText("");
            }
            else {
                ed_name.setText(list.get(i).getName());
            }

            if(list.get(i).getEmail().equalsIgnoreCase("null")||list.get(i).getEmail().equalsIgnoreCase("")){

                ed_email.setText("");
            }
            else {
                ed_email.setText(list.get(i).getEmail());
            }

            if(list.get(i).getMobile().equalsIgnoreCase("null")||list.get(i).getMobile().equalsIgnoreCase("")){

                ed_visitor_mobile.setText("");
            }
            else {
                ed_visitor_mobile.setText(list.get(i).getMobile());
            }

            if(list.get(i).getStateName().equalsIgnoreCase("null")||list.get(i).getStateName().equalsIgnoreCase("")){

                ed_visitor_state.setText("");
            }
            else {
                ed_visitor_state.setText(list.get(i).getStateName());
            }

            if(list.get(i).getCityName().equalsIgnoreCase("null")||list.get(i).getCityName().equalsIgnoreCase(""))
            {
                ed_visitor_city.setText("");
            }
            else {
                ed_visitor_city.setText(list.get(i).getCityName());
            }
            if(list.get(i).getOther().equalsIgnoreCase("null")||list.get(i).getOther().equalsIgnoreCase(""))
            {
                ed_company_details.setText("");
            }
            else {
                ed_company_details.setText(list.get(i).getOther());
            }
        }

        // Visitor_Info1 reads ed_visitor_mobile, so it has to run after the prefill loop has
        // written the stored mobile number.
        Visitor_Info1();

        ed_meeting_person_mobile=view.findViewById(R.id.ed_meeting_person_mobile);
        ed_meeting_person_mobile1= view.findViewById(R.id.ed_meeting_person_mobile1);

        // populateCustomerDataState returns the same list it was given and fills it later from the
        // reply, so adapter_state wraps a list that is empty at this point.
        state = new ArrayList<Search_city_state_bean>();
        customers = new ArrayList<Search_name_mobile_bean>();
        state= populateCustomerDataState(state);
        adapter_state = new Serach_City_State_Adapter(getActivity(), state);
        adapter = new Serach_Mobile_Name_Adapter(getActivity(), customers);
        // Suggestions appear after a single typed character.
        ed_visitor_state.setThreshold(1);
        ed_visitor_state.setAdapter(adapter_state);
        ed_meeting_person_mobile.setThreshold(1);
        ed_meeting_person_mobile.setAdapter(adapter);

        // Choosing a state starts a city request for that state's id, attaches a new city adapter
        // to the city field, and stores the state id in ed_visitor_state1.
        ed_visitor_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                city = new ArrayList<Search_city_state_bean>();
                // A fresh city list and adapter are built for each chosen state, so the cities
                // follow the latest state, and the previous state's city id is cleared.
                ed_visitor_city1.setText("");
                // The id comes from the adapter's item at the clicked position, so it matches the
                // filtered suggestion the user saw.
                city= populateCustomerDataCity(city, adapter_state.getItem(i).getId());
                adapter_city = new Serach_City_State_Adapter(getActivity(), city);
                ed_visitor_city.setThreshold(1);
                ed_visitor_city.setAdapter(adapter_city);
                // A city pick stores only the city id; the visible city field keeps the name the
                // autocomplete put there.
                ed_visitor_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ed_visitor_city1.setText(adapter_city.getItem(i).getId());
                    }
                });
                ed_visitor_state1.setText(adapter_state.getItem(i).getId());
            }

        });



        // A search fires only when the trimmed text is exactly three characters long. All digits,
        // for example "987", searches by mobile; anything else, for example "Ram" or "98a",
        // searches by name. A fourth character fires nothing, and deleting back to three
        // characters fires again.
        ed_meeting_person_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String serachTerm =ed_meeting_person_mobile.getText().toString().trim();
                if(serachTerm.length()==3)
                {
                    if(serachTerm.matches("^[0-9]*$"))
                    {
                        hostMobile=serachTerm;
                        hitSearchEmployeeByMobile(hostMobile);
                    }
                    else
                    {
                        hostName=serachTerm;
                        hitSearchEmployeeByName(hostName);

                    }

                }

            }
        });

        // Handles a pick from the autocomplete's own suggestions (the customers adapter), not from
        // the search popup. It stores the person's id, then shows their name, mobile and
        // department in an info dialog.
        ed_meeting_person_mobile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ed_meeting_person_mobile1.setText(adapter.getItem(i).getId());
                meetingPersonName=adapter.getItem(i).getName();

                myDialog = new Dialog(getActivity());
                myDialog.setContentView(R.layout.customdialog_serach_emp_information);
                TextView tv_title = myDialog.findViewById(R.id.tv_title);
                TextView tv_name = myDialog.findViewById(R.id.tv_name1);
                TextView tv_mobile = myDialog.findViewById(R.id.tv_mobile1);
                TextView tv_department1 = myDialog.findViewById(R.id.tv_department1);
                Button btn_done = myDialog.findViewById(R.id.btn_done);
                ImageView img_back = myDialog.findViewById(R.id.img_back);

                img_back.setImageResource(R.drawable.meeting_person_icon);
                btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                });

                tv_name.setText(adapter.getItem(i).getName());
                tv_mobile.setText(adapter.getItem(i).getMobile());
                tv_department1.setText(adapter.getItem(i).getDepartment());
                // The department shown in the dialog is also kept in preferences under the
                // visitor-purpose department entry.
                userPrefrences.setVisitorPurposeDepartment(tv_department1.getText().toString());

                tv_title.setText("MEETING PERSON:");
                myDialog.setCancelable(true);
                myDialog.show();
            }
        });

        return view;
    }


    /**
     * Searches employees of the current office by name. It clears the shared result list, shows a
     * non-cancellable progress dialog, and builds a GET URL with office_id, tag=name and the
     * encoded search term. Matches open the selection popup.
     */
    private void hitSearchEmployeeByName(String hostName) {
        if(arrayList.size()!=0)
        {
            arrayList.clear();
        }

        final ProgressDialog mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage("Please Wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        String urlMobile = "https://visitors.example/app/web-api/searchEmployee"+"?office_id="+ URLEncoder.encode(userPrefrences.getSocietyId());
        String urlType="&tag=name";
        String urlName="&search_term="+URLEncoder.encode(hostName);

        // URLEncoder.encode already turns spaces into "+", so this replace only changes spaces in
        // parts that were not passed through it.
        String url=(urlMobile+urlType+urlName).replace(" ","%20");

        JsonObjectRequest request = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject=response.getJSONObject("response");
                    if(jsonObject.getInt("code")==200) {
                        JSONObject object = jsonObject.getJSONObject("message");
                        JSONArray jsonArray= object.getJSONArray("detail");

                        // Each field is read only if the record has it; a missing field leaves the
                        // model's default. hostMobileNumber is overwritten on every record, so it
                        // ends with the last record's mobile.
                        for(int i=0;i<jsonArray.length();i++) {
                            JSONObject objectReg = jsonArray.getJSONObject(i);
                            SearchEmployeeModel sModel = new SearchEmployeeModel();
                            sModel.setSearchFlag("Name");

                            if (objectReg.has("user_id")) sModel.setUserId(objectReg.getString("user_id"));
                            if (objectReg.has("name")) sModel.setEmpName(objectReg.getString("name"));
                            if (objectReg.has("mobile")) {
                                hostMobileNumber = objectReg.getString("mobile");
                                sModel.setEmpMobile(hostMobileNumber);
                            }
                            if (objectReg.has("dept")) sModel.setEmpDept(objectReg.getString("dept"));
                            arrayList.add(sModel);
                        }
                        // A non-empty result opens the popup. An empty detail array toasts the
                        // server's message instead.
                        if(arrayList.size()!=0)
                        hitSearchDataPopUp();
                        else {
                            String msg=jsonObject.getString("message");
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                            mProgressDialog.dismiss();

                        }

                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                }
                // Runs after every parsed reply, whatever the code, so the progress dialog never
                // outlives the response. A non-200 code does nothing else.
                mProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the progress dialog; the previous results have
                // already been cleared.
                mProgressDialog.dismiss();
            }
        });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Builds a new popup each time over the shared arrayList and keeps it in the field so
     * employeeListClickListner can close it after a pick.
     */
    private void hitSearchDataPopUp() {
        dialog=new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_employee_search);

        RecyclerView recyclerView=dialog.findViewById(R.id.rvEmployeeList);
        TextView tvTitle=dialog.findViewById(R.id.tv_title);

        SearchEmployeeAdapter searchEmployeeAdapter=new SearchEmployeeAdapter(getContext(),arrayList,employeeListClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(searchEmployeeAdapter);
        tvTitle.setText("Employee Detail");

        dialog.show();
    }

    /**
     * Same flow as hitSearchEmployeeByName but with tag=mobile. Each result is flagged "Mobile",
     * which later makes employeeListClickListner put the mobile, not the name, into the search
     * field.
     */
    private void hitSearchEmployeeByMobile(String hostMobile) {
        if(arrayList.size()!=0)
        {
            arrayList.clear();
        }

        final ProgressDialog mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage("Please Wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        String urlMobile = "https://visitors.example/app/web-api/searchEmployee"+"?office_id="+URLEncoder.encode(userPrefrences.getSocietyId());
        String urlType="&tag=mobile";
        String urlName="&search_term="+URLEncoder.encode(hostMobile);

        String url=(urlMobile+urlType+urlName).replace(" ","%20");

        JsonObjectRequest request = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject=response.getJSONObject("response");
                    if(jsonObject.getInt("code")==200) {
                        JSONObject object = jsonObject.getJSONObject("message");
                        JSONArray jsonArray= object.getJSONArray("detail");

                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject objectReg = jsonArray.getJSONObject(i);
                                SearchEmployeeModel sModel = new SearchEmployeeModel();
                                sModel.setSearchFlag("Mobile");

                                if(objectReg.has("user_id")) sModel.setUserId(objectReg.getString("user_id"));
                                if(objectReg.has("name")) sModel.setEmpName(objectReg.getString("name"));
                                if(objectReg.has("mobile")) {
                                    hostMobileNumber =objectReg.getString("mobile");
                                    sModel.setEmpMobile(hostMobileNumber);
                                }
                                if(objectReg.has("dept")) sModel.setEmpDept(objectReg.getString("dept"));
                                arrayList.add(sModel);
                            }

                            // With results the popup opens and the dialog is closed by the dismiss
                            // after the try block; otherwise the server message is toasted.
                            if(arrayList.size()!=0)
                            {
                                hitSearchDataPopUp();
                            }
                            else {
                                String msg=jsonObject.getString("message");
                                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                                mProgressDialog.dismiss();
                            }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                }
                mProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);
    }


    /**
     * Looks up employees by mobile, taking the search term from the meeting-person field rather
     * than from its parameter. Each record's mobile, name, user id and department overwrite the
     * matching fields, so the last record wins.
     */
    private void hitEmployeeName(String hostMobile) {
        String urlMobile = "https://visitors.example/app/web-api/searchEmployee" + "?search_term=" + URLEncoder.encode(ed_meeting_person_mobile.getText().toString());
        String urloffice_id = "&office_id=" + URLEncoder.encode(userPrefrences.getSocietyId());
        String urlType = "&tag=mobile";
        String url = (urlMobile + urloffice_id + urlType).replace(" ", "%20");
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("response");
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject object = jsonObject.getJSONObject("message");
                        JSONArray jsonArray = object.getJSONArray("detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            // A record missing any of the four keys stops at that key, leaving the
                            // earlier fields from this record and the later ones from the previous
                            // record.
                            try {
                                mobile = object1.getString("mobile");
                                namee = object1.getString("name");
                                id = object1.getString("user_id");
                                department = object1.getString("dept");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        String message = jsonObject.getString("message");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);
    }

    //Visitor information

    private void Visitor_Info1() {
        // Fetches the last visit for the entered mobile number at this office and keeps the
        // employee mobile and name in preferences, the last record winning. A non-200 reply clears
        // both entries; a network error only shows a toast.
        String url = "https://visitors.example/app/web-api/lastVisitInfo"+"?mobile="+ URLEncoder.encode(ed_visitor_mobile.getText().toString())+"&office_id="+ URLEncoder.encode(userPrefrences.getSocietyId());
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("response");
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject object = jsonObject.getJSONObject("message");
                        JSONArray jsonArray = object.getJSONArray("detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objectReg = jsonArray.getJSONObject(i);
                            try {

                                // A literal "null" text from the server is stored as an empty
                                // string.
                                String emp_mobile=objectReg.getString("emp_mobile");
                                if(emp_mobile.equalsIgnoreCase(null)||emp_mobile.equalsIgnoreCase("null")){
                                    userPrefrences.setVisitorEmpMobileReception("");
                                }else {
                                    userPrefrences.setVisitorEmpMobileReception(objectReg.getString("emp_mobile"));}
                                String emp_name=objectReg.getString("emp_name");
                                if(emp_name.equalsIgnoreCase(null)||emp_name.equalsIgnoreCase("null"))
                                {
                                    userPrefrences.setVisitorEmpNameReception("");
                                }
                                else {
                                    userPrefrences.setVisitorEmpNameReception(objectReg.getString("emp_name"));}
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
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
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);
    }


    /**
     * Fetches the same last-visit record as Visitor_Info1 but writes it into the nine views passed
     * in. The image is loaded into the given ImageView and its URL is kept in preferences. For
     * each text field, a literal "null" becomes an empty text.
     */
    private void Visitor_Info( final TextView ed_name_info,final TextView  mEdtMobile_info,final  TextView ed_email_info,final TextView ed_company_details_info,final TextView ed_emp_name_info,final TextView ed_emp_mobile_info,final TextView ed_emp_id_infoo, final ProgressBar progree_bar, final ImageView image) {
        progree_bar.setVisibility(View.VISIBLE);
        String url = "https://visitors.example/app/web-api/lastVisitInfo"+"?mobile="+ URLEncoder.encode(ed_visitor_mobile.getText().toString())+"&office_id="+ URLEncoder.encode(userPrefrences.getSocietyId());
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("response");
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject object = jsonObject.getJSONObject("message");
                        JSONArray jsonArray = object.getJSONArray("detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objectReg = jsonArray.getJSONObject(i);
                            try {
                                // The server sends only the file name, which is appended to the
                                // uploads base path both for display and for the stored
                                // preference.
                                String image_path="https://visitors.example/app/admin/uploads/" +  objectReg.getString("image");
                                userPrefrences.setVisitInfoImageLastVisit(image_path);
                                ImageRequest imageRequest = new ImageRequest(image_path, new Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(Bitmap response) {
                                        image.setImageBitmap(response);
                                    }
                                }, 0, 0, null, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });

                                // The image loads in its own request, so the text fields below are
                                // filled before the bitmap arrives. An image error is ignored and
                                // the ImageView keeps its old content.
                                NetworkHelper.getInstance(getActivity()).addToRequestQueue(imageRequest);

                                String visitor_name=objectReg.getString("visitor_name");
                                if(visitor_name.equalsIgnoreCase(null)||visitor_name.equalsIgnoreCase("null")){
                                    ed_name_info.setText("");
                                }else {
                                    ed_name_info.setText(objectReg.getString("visitor_name"));}
                                String visitor_mobile=objectReg.getString("visitor_mobile");
                                if(visitor_mobile.equalsIgnoreCase(null)||visitor_mobile.equalsIgnoreCase("null")){
                                    mEdtMobile_info.setText("");
                                }else {
                                    mEdtMobile_info.setText(objectReg.getString("visitor_mobile"));}
                                String emp_email=objectReg.getString("emp_email");
                                if(emp_email.equalsIgnoreCase(null)||emp_email.equalsIgnoreCase("null")){
                                    ed_email_info.setText("");
                                }else {
                                    ed_email_info.setText(objectReg.getString("emp_email"));
                                }
                                String address=objectReg.getString("address");
                                if(address.equalsIgnoreCase(null)||address.equalsIgnoreCase("null"))
                                {
                                    ed_company_details_info.setText("");
                                }
                                else {
                                    ed_company_details_info.setText(objectReg.getString("address"));}

                                String emp_name=objectReg.getString("emp_name");
                                if(emp_name.equalsIgnoreCase(null)||emp_name.equalsIgnoreCase("null"))
                                {
                                    ed_emp_name_info.setText("");
                                }
                                else {
                                    ed_emp_name_info.setText(objectReg.getString("emp_name"));}
                                String emp_mobile=objectReg.getString("emp_mobile");
                                if(emp_mobile.equalsIgnoreCase(null)||emp_mobile.equalsIgnoreCase("null"))
                                {
                                    ed_emp_mobile_info.setText("");
                                }
                                else {
                                    ed_emp_mobile_info.setText(objectReg.getString("emp_mobile"));}
                                String emp_id=objectReg.getString("emp_id");
                                if(emp_id.equalsIgnoreCase(null)||emp_id.equalsIgnoreCase("null"))
                                {
                                    ed_emp_id_infoo.setText("");
                                }
                                else {
                                    ed_emp_id_infoo.setText(objectReg.getString("emp_id"));}



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {

                        // With no last visit, a toast appears and the stored last-visit image URL
                        // is cleared, so stale images are not reused.
                        Toast.makeText(getActivity(), "No data found!", Toast.LENGTH_SHORT).show();
                        userPrefrences.setVisitInfoImageLastVisit("");
                    }
                    // Hidden after both 200 and non-200 replies. If parsing throws, the exception
                    // is printed and the bar stays visible.
                    progree_bar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                progree_bar.setVisibility(View.GONE);
            }
        });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);
    }

    //State City List

    private ArrayList<Search_city_state_bean> populateCustomerDataCity(final ArrayList<Search_city_state_bean> name, String state_id) {

        // Appends the cities of state_id (passed unencoded) to the list it is given and returns
        // that same list at once, before the reply has arrived. Entries appear in the list only
        // when the callback runs.
        String url = "https://visitors.example/app/web-api/cityList"+"?state_id="+state_id;
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("response");
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject object = jsonObject.getJSONObject("message");
                        JSONArray jsonArray = object.getJSONArray("detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            try {
                                // The shared fields name and id serve as scratch. If a record
                                // lacks a key, the exception is printed and the values left from
                                // the previous record are added again.
                                VisitorDetailsForReceptionFragment.this.name = object1.getString("name");
                                id = object1.getString("id");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            name.add(new Search_city_state_bean(id , VisitorDetailsForReceptionFragment.this.name));
                        }
                    } else {
                        String message = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);
        return name;
    }

    /**
     * Same scheme as populateCustomerDataCity for the full state list: it returns the caller's
     * list immediately and fills it when the reply arrives. A non-200 reply shows an alert.
     */
    private ArrayList<Search_city_state_bean> populateCustomerDataState(final ArrayList<Search_city_state_bean> name) {
        String url = "https://visitors.example/app/web-api/stateList";
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("response");
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject object = jsonObject.getJSONObject("message");
                        JSONArray jsonArray = object.getJSONArray("detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            try {
                                VisitorDetailsForReceptionFragment.this.name = object1.getString("name");
                                id = object1.getString("id");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            name.add(new Search_city_state_bean(id , VisitorDetailsForReceptionFragment.this.name));
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        CommonMethod.showAlert("No Record Found1", getActivity());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);
        return name;
    }

    /**
     * Called by the host activity on back press, once registered in onCreateView. It returns to
     * the mobile-verification screen and finishes the current activity, so the form is not kept on
     * the back stack.
     */
    @Override
    public void doBack() {
        getActivity().startActivity(new Intent(getActivity(), Visitor_Mobile_Number_VerificationActivity.class));
        getActivity().finish();
    }

    /**
     * Dispatches clicks by view id for the back icon, the photo view, the submit view and the OTP
     * resend view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                getActivity().startActivity(new Intent(getActivity(), Visitor_Mobile_Number_VerificationActivity.class));
                getActivity().finish();
                break;
            case R.id.imageView1:
                // The menu entries are matched by their exact labels below, so changing a label
                // here also needs the matching comparison changed.
                final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setTitle("Add Photo");
                builder.setCancelable(false);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // When Utility.checkPermission reports false, the choice is still recorded
                        // but neither the camera nor the gallery is launched.
                        boolean result = Utility.checkPermission(getActivity());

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
            // Submit only runs when Checkvalidation passes, which means the meeting-person field
            // is not blank.
            case R.id.tv_login:
                boolean status = Checkvalidation();
                if (status) {
                    Submit();

                }
                break;

            // Asks the server to resend an OTP for the entered mobile and name, with
            // type=resend_otp. The office id is appended unencoded. A 200 reply shows an "OTP
            // Sent" dialog whose Ok button only closes it; other codes show the server's message.
            case R.id.tv_login1:
                String url = "https://visitors.example/app/web-api/validateVisitorInfo.php" + "?mobile=" + URLEncoder.encode(ed_visitor_mobile.getText().toString()) + "&office_id=" + userPrefrences.getSocietyId() + "&type=resend_otp&visitor_name=" + URLEncoder.encode(ed_name.getText().toString());
                JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject("response");
                            if (jsonObject.getInt("code") == 200) {
                                String message = jsonObject.getString("message");

                                android.app.AlertDialog.Builder builder4 = new android.app.AlertDialog.Builder(getActivity());
                                builder4.setCancelable(false);
                                builder4.setMessage("OTP Sent");
                                builder4.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {


                                    }

                                });

                                builder4.create().show();
                            }
                            else{
                                CommonMethod.showAlert(jsonObject.getString("message"), getActivity());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // networkResponse is null when no response arrived (e.g. no connection or timeout)
                        Toast.makeText(getActivity(), "Server"+(error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : ""), Toast.LENGTH_SHORT).show();
                    }
                });
                NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);
                break;
        }
    }

    /**
     * Sends an out_otp validation for the visit id returned by Submit. empMobile is appended
     * unencoded, and a null value becomes the text "null". Once the reply parses, hitSendMail runs
     * whatever code came back.
     */
    private void Submit1(String id1) {
        String url = "https://visitors.example/app/web-api/validateVisitorInfo.php" + "?mobile=" + empMobile + "&office_id=" + userPrefrences.getSocietyId() + "&type=out_otp" + "&vd_id=" + id1 + "&visitor_name=" + URLEncoder.encode(visitorName);
        url = url.replace(" ", "%20");
        // Submit1 runs as this screen finishes, so its reply arrives with no activity left.
        final Context context = getActivity().getApplicationContext();
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("response");
                    int code = jsonObject.getInt("code");
                        hitSendMail(id1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
            }
        });
        NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);

    }

    /**
     * Asks the mail endpoint to act on the given visit id for this office. The reply is parsed but
     * leads to no visible action, and errors are ignored.
     */
    private void hitSendMail(String id1) {
        String url = "https://visitors.example/app/mail.php" + "?vd_id=" + id1;
        url = url + "&office_id=" + userPrefrences.getSocietyId();
        JsonObjectRequest req = new JsonObjectRequest(url, null,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject=response.getJSONObject("response");
                            String code= jsonObject.getString("code");
                            if(code.equalsIgnoreCase("200"))
                            {
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Sets an initial timeout of 0 ms with Volley's default retry count and backoff
        // multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppVolleyController.getInstance().addToRequestQueue(req, "UserLogin");
    }


    /**
     * Opens a chooser for any image type. The result comes back to onActivityResult with
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Without the camera permission it requests it under code 5 on Android 6.0 and above and
     * returns; onRequestPermissionsResult then starts the capture. Below Android 6.0 nothing is
     * launched here when the permission is missing.
     */
    private void cameraIntent() {
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                requestPermissions(new String[]{Manifest.permission.CAMERA},5);
            }
            return;
        }

        else {
            // No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail bitmap in
            // the "data" extra, which onCaptureImageResult reads.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        }


    }

    /**
     * Dispatches finished picker results to the capture or gallery handler, which in turn starts
     * the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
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
     * Takes the thumbnail bitmap from the "data" extra and compresses it to PNG; the quality value
     * has no effect for PNG. If the extras are missing, data.getExtras() returns null and the get
     * call throws.
     */
    private void onCaptureImageResult(Intent data) {
            thumbnail1 = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail1.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            // GalleryimageUpload writes imageBytes to the upload file, so imageBytes must be set
            // before it is called. The Base64 text is only kept in a field.
            imageBytes = bytes.toByteArray();
            encodedImageonCapture = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            GalleryimageUpload(encodedImageonCapture);
    }

    /**
     * Continues the camera flow that cameraIntent paused under request code 5. A grant opens the
     * capture at once; a denial or an empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==5){
            if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Decodes the picked content URI into a full-size bitmap through the content resolver,
     * compresses it as JPEG at quality 100 into imageBytes, and hands it to the upload.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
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


    /**
     * Writes imageBytes to a fixed cache file, replacing its contents each time, and posts that
     * file as a multipart upload. The Base64 parameter is not sent. If writing the file throws,
     * the exception is printed and the progress bar stays visible.
     */
    private void GalleryimageUpload(final String encodedImageonGallery) {
        material_progress_bar.setVisibility(View.VISIBLE);
        File f = new File(getActivity().getCacheDir(), "filename.jpg");
        try {
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(imageBytes);
            fos.flush();
            fos.close();
            MultipartRequest multipartRequest = new MultipartRequest("https://visitors.example/app/web-api/uploadImage.php", null, f, new com.android.volley.Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse networkResponse) {
                    // The reply can arrive after the fragment has left its activity, and
                    // getActivity() would then return null.
                    if (!isAdded()) return;
                    String resultResponse = null;

                    try {
                        resultResponse = new String(networkResponse.data, "UTF-8");
                        try {
                            System.out.println("Networkonse12 "+resultResponse);
                            JSONObject object = new JSONObject(resultResponse);
                            JSONObject object3 = object.getJSONObject("response");
                            // The code is compared as a string, so either a number 200 or the text
                            // "200" counts as success.
                            if(object3.getString("code").equalsIgnoreCase("200")){
                                // Only a successful reply replaces uploadedImageName: it is the
                                // stored file name, which is appended to the uploads path below
                                // and later sent by Submit as visitor_image.
                                uploadedImageName  = object3.getString("message");
                                Toast.makeText(getActivity(), "Upload successfully!", Toast.LENGTH_SHORT).show();
                                // Builds the full URL of the stored image so the server's copy is
                                // shown in imageView1. A non-null value is also what lets Submit
                                // continue.
                                upload_image_path="https://visitors.example/app/admin/uploads/" +uploadedImageName;
                                ImageRequest imageRequest=new ImageRequest(upload_image_path, new com.android.volley.Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(Bitmap response) {
                                        imageView1.setImageBitmap(response);
                                    }
                                },0,0, null, new com.android.volley.Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                                NetworkHelper.getInstance(getActivity()).addToRequestQueue(imageRequest);
                            }
                            else  {
                                Toast.makeText(getActivity(), object3.getString("message"), Toast.LENGTH_SHORT).show();
                                userPrefrences.setVisitInfoImageLastVisit1("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                    material_progress_bar.setVisibility(View.GONE);

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(),"Upload failed!\r\n"+error.toString(), Toast.LENGTH_SHORT).show();
                    material_progress_bar.setVisibility(View.GONE);
                    userPrefrences.setVisitInfoImageLastVisit1("");

                }
            });

            // Allows 30 seconds for the upload's initial timeout, with Volley's default retries
            // and backoff.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            NetworkHelper.getInstance(getActivity()).getRequestQueue().add(multipartRequest);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the visitor's name, email, mobile and address to preferences, then sends everything to
     * addVisitorDetails only when an uploaded photo exists. The meeting person fields come from
     * the last employee pick.
     */
    private void Submit() {
        userPrefrences.setVisitorNameReception(ed_name.getText().toString());
        userPrefrences.setVisitorEmailReception(ed_email.getText().toString());
        userPrefrences.setVisitorMobileReception(ed_visitor_mobile.getText().toString());
        userPrefrences.setVisitorAddressReception(ed_company_details.getText().toString());
        meetingPersonName=ed_meeting_person_mobile.getText().toString().trim();
        visitorName=ed_name.getText().toString();
        otherVisitorName = mEdtOtherVisitors.getText().toString().trim();
        // The barcode is "IIIEL" followed by the office id, meeting person id and visitor id run
        // together. For example, the list [12, 7, 45] prints as "[12, 7, 45]", and removing
        // brackets, commas and spaces leaves "12745", giving "IIIEL12745".
        ArrayList<String> responselist = new ArrayList<>();
        responselist.add(userPrefrences.getSocietyId());
        responselist.add(ed_meeting_person_mobile1.getText().toString());
        responselist.add(userPrefrences.getVisitorIDReception());
        if (upload_image_path != null) {

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait..........");
            // The dialog can be cancelled by the user while the request keeps running; the
            // callbacks still call dismiss afterwards.
            pDialog.setCancelable(true);
            pDialog.show();
            userPrefrences.setVisitInfoImageLastVisit1(upload_image_path);
            Log.i("visitor_image",""+upload_image_path);
            userPrefrences.setBarCodeDetails("IIIEL"+ responselist.toString().replace("[", "").replace("]", "").replace(",", "").replace(" ", ""));

            // empId is set only by a pick in the search popup; without one, string concatenation
            // puts the text "null" in user_id.
            String urlUserId="https://visitors.example/app/web-api/addVisitorDetails?"+"user_id="+empId;
            String urlOfficeId=urlUserId+"&office_id="+userPrefrences.getSocietyId();
            String urlPurpose=urlOfficeId+"&purpose="+URLEncoder.encode(ed_visitor_purpose.getText().toString());
            String urlState=urlPurpose+"&state_id="+URLEncoder.encode(ed_visitor_state1.getText().toString());
            String urlCity=urlState+"&city_id="+URLEncoder.encode(ed_visitor_city1.getText().toString());
            String urlName=urlCity+"&name="+URLEncoder.encode(ed_name.getText().toString());
            String urlEmail=urlName+"&email="+URLEncoder.encode(ed_email.getText().toString());
            String urlEmpMobile=urlEmail+"&mobile="+empMobile;
            String urlMobile = urlEmpMobile+"&user_mobile="+URLEncoder.encode(ed_visitor_mobile.getText().toString());
            String urlAddress=urlMobile+"&address="+URLEncoder.encode(ed_company_details.getText().toString());
            String svVisitorId=urlAddress+"&visitor_id="+URLEncoder.encode(userPrefrences.getVisitorIDReception());
            String urlvisit_confir=svVisitorId+"&visit_confirmation="+URLEncoder.encode(userPrefrences.getVisitConfirmation());
            String urlBarcode=urlvisit_confir+"&barcode="+URLEncoder.encode("IIIEL"+ responselist.toString().replace("[", "").replace("]", "").replace(",", "").replace(" ", ""));
            String urlNoVisitor=urlBarcode+"&no_of_visitor="+URLEncoder.encode(ed_no_of_visitor.getText().toString());
            // uploadedImageName is the file name from the last upload reply, added unencoded.
            String urlImage=urlNoVisitor+"&visitor_image="+uploadedImageName;
            // String.valueOf turns a null hostName into the text "null" before it is encoded.
            String urlSetMeetingPersonName=urlImage+"&meeting_person_name="+URLEncoder.encode(String.valueOf(hostName));
            String urlOtherVisitorName=urlSetMeetingPersonName+"&other_visitors="+URLEncoder.encode(otherVisitorName);

            // All user-entered values were encoded above; this replace only affects spaces in
            // pieces added without encoding.
            String url=urlOtherVisitorName.replace(" ","%20");
            JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // After onDestroy the dialog is null and the fragment has no activity.
                    if (!isAdded()) return;
                    try {
                        JSONObject jsonObject = response.getJSONObject("response");
                        int code = jsonObject.getInt("code");
                        final String message = jsonObject.getString("message");
                        // On success the server's message is passed to Submit1 as the visit id.
                        // The Ok button first records flag "2", opens the confirmation activity
                        // and finishes this one, then starts Submit1.
                        if (code == 200) {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                            builder.setMessage("Successfully data submit");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    userPrefrences.setActionforcheckimagecamefrom("2");

                                    getActivity().startActivity(new Intent(getActivity(), VisitorConfirmationReceptionActivity.class));
                                    getActivity().finish();
                                    dialog.dismiss();
                                    Submit1(message);
                                }
                            });
                            builder.create().show();
                        } else {
                            // Any non-200 code shows the same fixed alert, whatever message the
                            // server sent.
                            CommonMethod.showAlert("No Record Found", getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closes the progress dialog after every parsed or failed-to-parse reply,
                    // including after the success dialog has been shown.
                    pDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), "Server is not working.Please wait a moments", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                }
            });
            NetworkHelper.getInstance(getActivity()).addToRequestQueue(request);

        }
        else {
            CommonMethod.showAlert("Enter image", getActivity());
        }

    }


    /**
     * Only requires the meeting-person field to be non-blank after trimming. Typed text that was
     * never picked from the popup passes, leaving empId and empMobile unset.
     */
    private boolean Checkvalidation() {
        if(ed_meeting_person_mobile.getText().toString().trim().length()==0)
        {
            CommonMethod.showAlert("Choose mobile number",getActivity());
            return false;
        }
        return true;
    }

    /**
     * Clears pDialog so that it is not left attached to the finished activity; the isAdded checks
     * in Submit's callbacks keep them from touching it afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Called by SearchEmployeeAdapter when a popup row is tapped. It records the employee's id,
     * name and mobile for Submit and puts the mobile or the name back into the search field,
     * depending on which search produced the row. A three-character value written there fires the
     * text watcher and searches again.
     */
    @Override
    public void employeeListClickListner(String userId, String empName, String empMobile, String searchType) {
        empId=userId;
        hostName=empName;
        this.empMobile=empMobile;

        if(searchType.equalsIgnoreCase("Mobile"))
        {
            ed_meeting_person_mobile.setText(empMobile);
        }
        else
        {
            ed_meeting_person_mobile.setText(empName);
        }

        // The chosen mobile is also kept in preferences as the host mobile number, and the search
        // popup is closed.
        userPrefrences.setHostMobileNumber(this.empMobile);
        dialog.dismiss();
    }
}
