/*
 * Collects a profile picture and an ID picture, each from the camera or the gallery, plus an ID
 * type picked from a list, and uploads the profile picture with the stored user and society ids.
 * Every click goes through onClick, which switches on the view id. The picture menus start another
 * activity with one of four request codes. onActivityResult passes the result to a handler that
 * JPEG-compresses the bitmap, keeps its Base64 text in a field and shows the image. Submit reads
 * those fields when it sends, and the Volley listeners report the server's reply and hide the
 * progress dialog.
 */
package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;
import ixlezo.com.renata.renata.util.Utility;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Registered_Worker extends AppCompatActivity implements View.OnClickListener {

    private TextView btn_submit,tv_id_type;
    private UserPrefrences userPrefrences;
    private CircleImageView imageView1;
    private ArrayAdapter<String> adapter_id_type;
    private TextView title;
    private ImageView back,tv_id;
    private Bitmap thumbnail1;
    private ProgressDialog pDialog;
    private String userChoosenTask;
    /**
     * onActivityResult tells the four pickers apart only by these values, so they must stay
     * distinct: 0 and 1 belong to the profile picture, 2 and 3 to the ID picture.
     */
    private final int REQUEST_CAMERA = 0,REQUEST_CAMERA_ID = 2;
    private final int SELECT_FILE = 1,SELECT_FILE_ID = 3;
    /**
     * Base64 JPEG text for each source. Submit sends only the profile pair and prefers the capture
     * string when it is set.
     */
    private String encodedImageonCapture,encodedImageonCaptureID;
    private String encodedImageonGallery,encodedImageonGalleryID;
    private LinearLayout linear_layout_image_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_worker);
        tv_id = findViewById(R.id.tv_id);
        title = findViewById(R.id.tv_title);
        back = findViewById(R.id.img_back);
        tv_id_type = findViewById(R.id.tv_id_type);
        btn_submit = findViewById(R.id.btn_submit);
        // Five views share this activity as their listener, so adding a clickable view also needs
        // a case in onClick.
        btn_submit.setOnClickListener(this);
        imageView1 = findViewById(R.id.imageView1);
        linear_layout_image_id = findViewById(R.id.linear_layout_image_id);
        imageView1.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_id_type.setOnClickListener(this);
        linear_layout_image_id.setOnClickListener(this);
        PreferenceManager.getDefaultSharedPreferences(this);
        userPrefrences = new UserPrefrences(this);
        title.setText("Register Visitor");
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here fall through the switch with no action.
        switch (v.getId()){

            case R.id.btn_submit:
                Submit();
                break;

            case R.id.tv_id_type:
                ID_Type();
                break;

            case R.id.img_back:
                // finish() removes this screen after the address screen starts, so Back from there
                // does not return to it.
                Intent i=new Intent(getApplicationContext(),Registered_Worker_address_without_image.class);
                startActivity(i);
                finish();
                break;

            case R.id.imageView1:
                // The handler compares the chosen entry's text with these same literals, so
                // renaming an entry here needs the matching change in the equals checks below.
                final CharSequence[] profile = {"Take Photo", "Choose from Gallery","Cancel"};

                android.support.v7.app.AlertDialog.Builder builders = new android.support.v7.app.AlertDialog.Builder(Registered_Worker.this);
                builders.setTitle("Add Photo");
                // With cancelable false, Back and taps outside do not close the menu; it closes
                // only when an entry is chosen.
                builders.setCancelable(false);
                builders.setItems(profile, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The permission check runs on each choice. When it returns false no
                        // picker starts, and the user must open the menu again after granting.
                        boolean result = Utility.checkPermission(Registered_Worker.this);

                        if (profile[item].equals("Take Photo")) {
                            userChoosenTask = "Take Photo";
                            if (result) {
                                cameraIntent();
                            }

                        } else if (profile[item].equals("Choose from Gallery")) {
                            userChoosenTask = "Choose from Library";
                            if (result) {
                                galleryIntent();
                            }

                        } else if (profile[item].equals("Cancel")) {
                            userChoosenTask = "Cancel";
                            dialog.dismiss();
                        }
                    }
                });
                builders.create().show();
                break;

            case R.id.linear_layout_image_id:
                // The same menu as the profile one. Its helpers use request codes 2 (camera) and 3
                // (gallery), so the result updates the ID picture instead of the profile picture.
                final CharSequence[] profileID = {"Take Photo", "Choose from Gallery","Cancel"};
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Registered_Worker.this);
                builder.setTitle("Add Photo");
                builder.setCancelable(false);
                builder.setItems(profileID, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        boolean result = Utility.checkPermission(Registered_Worker.this);

                        if (profileID[item].equals("Take Photo")) {
                            userChoosenTask = "Take Photo";
                            if (result) {
                                cameraIntentid();
                            }

                        } else if (profileID[item].equals("Choose from Gallery")) {
                            userChoosenTask = "Choose from Library";
                            if (result) {
                                galleryIntentid();
                            }

                        } else if (profileID[item].equals("Cancel")) {
                            userChoosenTask = "Cancel";
                            dialog.dismiss();
                        }
                    }
                });
                builder.create().show();
                break;
        }
    }

    private void Submit() {
        Toast.makeText(this,"Hi",Toast.LENGTH_SHORT).show();
        Log.i("thumbnail","resultCode:"+thumbnail1);
        // A new dialog is made on each tap. The listeners below hide whatever dialog the field
        // holds when the reply arrives.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait......");
        pDialog.setCancelable(true);
        pDialog.show();
        // With a null body Volley sends this as a GET, so every value travels in the query string.
        // The picture goes as the URL-encoded Base64 text of the last one chosen.
        JsonObjectRequest request = new JsonObjectRequest("https://visitors.example/app/web-api/profileUpload.php?profile_image="+URLEncoder.encode(String.valueOf(encodedImageonCapture != null ? encodedImageonCapture : encodedImageonGallery))+"&user_id="+ userPrefrences.getUserId() + "&society_id=" + userPrefrences.getSocietyId(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expected shape is {"response":{"code":int,"message":string}}. A missing key
                    // throws into the catch below.
                    JSONObject mainObj = response.getJSONObject("response");
                    // Code 200 means success. Any other code shows the server's "message" text
                    // through CommonMethod.showAlert.
                    int code = mainObj.getInt("code");
                    Log.i("Released", "" + response);
                    if (code == 200) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Registered_Worker.this);
                        builder.setCancelable(false);
                        builder.setMessage("Successfully upload");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create().show();
                    } else {
                        String messagex = mainObj.getString("message");
                        CommonMethod.showAlert(messagex, Registered_Worker.this);
                    }
                    // This sits after both branches, so the dialog is hidden for success and for
                    // error codes. The catch hides it when parsing fails.
                    pDialog.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    pDialog.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on network failures, timeouts and HTTP error statuses. No parsing
                // happens on this path.
                Toast.makeText(Registered_Worker.this, "Server is not working.Please wait a moment", Toast.LENGTH_SHORT).show();
                pDialog.hide();
            }
        });
        // The request runs asynchronously on the shared queue, so Submit returns at once. Volley
        // delivers the listeners' calls on the main thread, which lets them touch views.
        NetworkHelper.getInstance(this).addToRequestQueue(request);
    }

    private void ID_Type() {
        // Each entry's text is copied unchanged into tv_id_type when it is tapped.
        String[] owner =  {"Voter Id","Voter Id"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Registered_Worker.this);
        // The inflated layout must contain a ListView with id lv, or the lookup below returns
        // null.
        View view = getLayoutInflater().inflate(R.layout.list, null);
        builder.setView(view);
        builder.setTitle("Id_Type");
        adapter_id_type = new ArrayAdapter<String>(Registered_Worker.this,
                android.R.layout.simple_list_item_1, owner);
        ListView lv = view.findViewById(R.id.lv);
        lv.setAdapter(adapter_id_type);
        // The alert is held in a final local so the item listener can dismiss it after a pick.
        final android.app.AlertDialog alert = builder.create();
        alert.show();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                alert.dismiss();
                tv_id_type.setText(adapterView.getItemAtPosition(i).toString());
            }
        });
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    //**********************************************profile*******************************************//////////////
    private void cameraIntent() {
        // No EXTRA_OUTPUT is given, so the camera returns only a small bitmap in the "data" extra,
        // which onCaptureImageResult reads.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    //**********************************************image_id*******************************************//////////////
    private void galleryIntentid() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE_ID);
    }

    private void cameraIntentid() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA_ID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, leaves every field and image unchanged.
        if (resultCode == RESULT_OK) {

            // Codes 0 and 1 update the profile picture and its strings; codes 2 and 3 update the
            // ID picture and its strings.
            switch (requestCode) {
                case REQUEST_CAMERA:
                    onCaptureImageResult(data);
                    Log.i("resultCode","resultCode:" + data);
                    break;
                case SELECT_FILE:
                    onSelectFromGalleryResult(data);
                    Log.i("resultCode","resultCode:" + data);
                    break;

                case REQUEST_CAMERA_ID:
                    onCaptureImageResultID(data);
                    Log.i("resultCode","resultCode:" + data);
                    break;
                case SELECT_FILE_ID:
                    onSelectFromGalleryResultID(data);
                    Log.i("resultCode","resultCode:" + data);
                    break;
                default:
                    break;
            }
        }
    }

    //**********************************************image_id*******************************************//////////////
    private void onCaptureImageResultID(Intent data) {

        // This reads the "data" extra, which the camera fills only because cameraIntentid sends no
        // output Uri.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

        Log.i("thumbnail123","thumbnail:" + thumbnail);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail at the largest size. Base64.DEFAULT breaks the text
        // into lines, so the string contains newline characters.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        encodedImageonCaptureID = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        tv_id.setImageBitmap(thumbnail);

    }


    private void onSelectFromGalleryResultID(Intent data) {

        Bitmap bm = null;
        if (data != null) {
            try {

                // getBitmap decodes the full-size image behind the returned content Uri. An
                // IOException leaves bm null, and the guard below then returns.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Nothing changes when the picker gave no data or the image could not be read.
        if (bm == null) return;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The ID gallery result only sets its own string. It does not touch the ID capture string.
        encodedImageonGalleryID = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        tv_id.setImageBitmap(bm);
    }

    //**********************************************profile*******************************************//////////////
    private void onCaptureImageResult(Intent data) {

        // The profile capture is kept in the field thumbnail1, which Submit logs. The ID capture
        // only keeps a local variable.
        thumbnail1 = (Bitmap) data.getExtras().get("data");

        Log.i("thumbnail","thumbnail:" + thumbnail1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail1.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Submit prefers this capture string over the gallery string. Its newlines from
        // Base64.DEFAULT are sent as %0A after URL encoding.
        encodedImageonCapture = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        imageView1.setImageBitmap(thumbnail1);

    }

    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm = null;
        if (data != null) {
            try {

                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Nothing changes when the picker gave no data or the image could not be read.
        if (bm == null) return;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        encodedImageonGallery = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        // Clearing the capture string makes Submit send this gallery pick. For example, after a
        // photo and then a gallery pick, the capture string is null, so the gallery string is
        // uploaded.
        encodedImageonCapture = null;
        imageView1.setImageBitmap(bm);
    }
}
