/*
 * On Android 6.0 and later, asks for the camera permission if it has not been granted, then shows
 * a full-screen ZXing scanner that owns the camera only between onResume and onPause. When a code
 * is decoded, its text goes into the reception screen's barcode view and into user preferences,
 * and the screen closes. Permission results are only logged.
 */
package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.fragment.ReceptionHomeFragment;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    private UserPrefrences userPrefrences;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Runtime requests exist only from API 23. On older devices the manifest permission covers
        // the camera, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ScanActivity.this, android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The request code 5 must match the case tested in onRequestPermissionsResult, or
                // the result falls through to the superclass.
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 5);
            }
        }

        // Programmatically initialize the scanner view
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);


    }


    @Override
    public void handleResult(Result rawResult) {
        userPrefrences = new UserPrefrences(this);
        // Writes into a static view held by ReceptionHomeFragment, so that fragment's view must
        // already exist when a scan completes.
        ReceptionHomeFragment.tv_barcode1.setText(rawResult.getText());
        onBackPressed();
        userPrefrences.setBarcode(rawResult.getText());
        finish();
        Toast.makeText(this, "Hello" + rawResult.getText(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity as the receiver of decoded results before the camera starts, on
        // every resume.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here frees the camera whenever the screen leaves the foreground.
        mScannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 5: {

                // A denial is only logged and does not close the screen.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("Permissions CAMERA", "Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions CAMERA", "Permission Denied: " + permissions[i]);
                    }
                }
            }
            break;
            // Any other request code goes to the superclass.
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
