package ixlezo.com.renata.renata.network;

import android.app.Activity;
import android.app.AlertDialog;

public class CommonMethod {

    /** A message with an Ok button that only closes it. */
    public static void showAlert(String message, Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("Ok", null)
                .show();
    }
}
