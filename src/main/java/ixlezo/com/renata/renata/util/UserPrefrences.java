/*
 * Wraps one private SharedPreferences file with a getter and setter per key, so screens can pass
 * small string values from one step to the next, such as the logged-in user, the selected
 * complaint or the server address. Every instance opens the same file, so a value set through one
 * instance is read by any other, whichever context made it.
 */
package ixlezo.com.renata.renata.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Everything the screens store between steps, kept in one SharedPreferences file. Each getter
 * returns "" when nothing is stored, since callers put the values in URLs.
 */
public class UserPrefrences {

    private final SharedPreferences prefs;

    public UserPrefrences(Context context) {
        // MODE_PRIVATE keeps the file to this app. The file name is the same for each instance,
        // which is what makes the values shared.
        prefs = context.getSharedPreferences("UserPrefrences", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs.getString(key, "");
    }

    private void set(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a set sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /** Scheme, host and port that replace those of every request URL; "" keeps the URLs as written. */
    public String getServerAddress() { return get("server_address"); }
    /**
     * Tests set this to their local server's address, which the NetworkHelper URL rewriter then
     * uses.
     */
    public void setServerAddress(String value) { set("server_address", value); }

    public String getUserId() { return get("user_id"); }
    public void setUserId(String value) { set("user_id", value); }

    public String getSocietyId() { return get("society_id"); }
    public void setSocietyId(String value) { set("society_id", value); }

    public String getSocietyName() { return get("society_name"); }
    public void setSocietyName(String value) { set("society_name", value); }

    public String getFlatNumber() { return get("flat_number"); }
    public void setFlatNumber(String value) { set("flat_number", value); }

    public String getMasterInOTP() { return get("master_in_otp"); }
    public void setMasterInOTP(String value) { set("master_in_otp", value); }

    public String getMasterOutOTP() { return get("master_out_otp"); }
    public void setMasterOutOTP(String value) { set("master_out_otp", value); }

    /**
     * Set by the complaint list's row tap to the server id of the tapped complaint.
     */
    public String getComplaintId() { return get("complaint_id"); }
    public void setComplaintId(String value) { set("complaint_id", value); }

    public String getNotificationId() { return get("notification_id"); }
    public void setNotificationId(String value) { set("notification_id", value); }

    public String getVisitorIDReception() { return get("visitor_id_reception"); }
    public void setVisitorIDReception(String value) { set("visitor_id_reception", value); }

    public String getVisitConfirmation() { return get("visit_confirmation"); }

    /**
     * Some stored key strings differ from the method names: setVisitInfoImageLastVisit writes
     * last_visit_image and setVisitInfoImageLastVisit1 writes visit_image. Changing a key string
     * loses any value already stored under the old key.
     */
    public void setEntryOTP(String value) { set("entry_otp", value); }
    public void setBarcode(String value) { set("barcode", value); }
    public void setBarCodeDetails(String value) { set("barcode_details", value); }
    public void setActionforcheckimagecamefrom(String value) { set("image_came_from", value); }
    public void setHostMobileNumber(String value) { set("host_mobile", value); }
    public void setVisitInfoImageLastVisit(String value) { set("last_visit_image", value); }
    public void setVisitInfoImageLastVisit1(String value) { set("visit_image", value); }
    public void setVisitorNameReception(String value) { set("visitor_name_reception", value); }
    public void setVisitorEmailReception(String value) { set("visitor_email_reception", value); }
    public void setVisitorMobileReception(String value) { set("visitor_mobile_reception", value); }
    public void setVisitorAddressReception(String value) { set("visitor_address_reception", value); }
    public void setVisitorEmpMobileReception(String value) { set("visitor_emp_mobile_reception", value); }
    public void setVisitorEmpNameReception(String value) { set("visitor_emp_name_reception", value); }
    public void setVisitorPurposeDepartment(String value) { set("visitor_purpose_department", value); }
}
