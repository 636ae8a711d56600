/*
 * Drives the reception screens end to end against the local server that pointAtServer starts. Each
 * test starts activities with Robolectric, types into and clicks views by id, and then runs the
 * main looper until the Volley reply, dialog or alert arrives. officeStored writes what the
 * security login would store, so tests that come after that login can skip it. Some tests seed
 * visits or appointments by calling the server directly. Codes that the server sends by SMS are
 * read back from its printed lines with lastCode.
 */
package ixlezo.com.renata.renata;

import static ixlezo.com.renata.renata.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ixlezo.com.renata.renata.util.UserPrefrences;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The reception area's screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReceptionAreaTest {

    /**
     * Preferences already pointed at the server; officeStored writes to them and the assertions
     * read from them.
     */
    private UserPrefrences prefs;

    @Before
    public void pointAtTheStandIn() throws Exception {
        // Runs before each test. The server starts only once per run, but the address is rewritten
        // each time.
        prefs = pointAtServer();
    }

    /** What the security login stores, for the screens after it. */
    private void officeStored() {
        // The same four values that the security-login test asserts. The screens after that login
        // read them from preferences.
        prefs.setSocietyId("1");
        prefs.setSocietyName("Renata Head Office");
        // The in-code is the one checkInStepOne types; the out-code is stored alongside it.
        prefs.setMasterInOTP("2468");
        prefs.setMasterOutOTP("1357");
    }

    /** Waits for a dialog that holds this view, and returns the dialog's views. */
    private static View awaitDialog(int id) {
        // Both conditions are needed because the latest dialog may still be an earlier one that
        // lacks this view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogRoot().findViewById(id) != null);
        return dialogRoot();
    }

    /**
     * Takes the list from the dialog showing now, then waits until it holds at least rows items,
     * since the list fills from a reply.
     */
    private static ListView dialogList(int id, int rows) {
        ListView list = dialogRoot().findViewById(id);
        waitFor(() -> list.getCount() >= rows);
        return list;
    }

    /** The check-in's first step with the master in-OTP, which opens the visitor details. */
    private Activity checkInStepOne(String mobile) {
        Activity verify = start(Visitor_Mobile_Number_VerificationActivity.class);
        type(root(verify), R.id.ed_mobile_number, mobile);
        click(root(verify), R.id.btn_login);
        View otp = awaitDialog(R.id.editText_mobile);
        type(otp, R.id.editText_mobile, "2468");
        click(otp, R.id.button1);
        // next does not wait, so the master code's match must already have started the details
        // screen during the click.
        return next(verify);
    }

    /** Takes a camera picture for the screen, as the camera app hands it back, and waits until it shows. */
    private static void takePhoto(Activity screen, ImageView photo) {
        // The earlier drawable is kept so the wait below can end when the ImageView shows anything
        // else.
        Drawable placeholder = photo.getDrawable();
        // With the permission granted, Utility.checkPermission returns true and the camera starts
        // on this tap instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(photo.performClick());
        // Item 0 of the chooser list is the camera; pickNothingFromGallery uses item 1.
        clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The camera's result carries an 8x8 bitmap in the "data" extra.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, result);
        waitFor(() -> photo.getDrawable() != placeholder);
    }

    /** Opens the gallery for the photo and comes back with no picture. */
    private static void pickNothingFromGallery(Activity screen, ImageView photo) {
        assertTrue(photo.performClick());
        clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
        // RESULT_OK with a null data intent, as when the gallery returns no picture.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    /** Types three letters in the host field and picks the first employee the popup offers. */
    private static void pickHost(View form, String letters) {
        // Typing into the host field opens the search popup; awaitDialog waits for its
        // RecyclerView.
        type(form, R.id.ed_meeting_person_mobile, letters);
        // Without laidOut, findViewHolderForAdapterPosition(0) returns null because no rows exist
        // yet.
        RecyclerView found = laidOut(awaitDialog(R.id.rvEmployeeList).findViewById(R.id.rvEmployeeList));
        click(found.findViewHolderForAdapterPosition(0).itemView, R.id.layoutEmpName);
    }

    private static String visit(String name, String mobile) throws Exception {
        // Adds a visit as user 11 of office 1, then keeps the digits of the reply's "message"
        // field, which later calls pass as vd_id. The caller must URL-encode the name, for example
        // %20 for a space. If the pattern does not match, the whole reply comes back unchanged.
        return call("addVisitorDetails?user_id=11&office_id=1&purpose=Meeting&name=" + name + "&user_mobile=" + mobile
                + "&visitor_image=none.png").replaceAll(".*\"message\":\"(\\d+)\".*", "$1");
    }

    @Test
    public void securityLoginStoresOfficeThenMenuOpensEachScreen() {
        // An employee logs in first; the reception screen then still opens with the security-login
        // dialog.
        Activity employee = start(LoginActivity.class);
        logIn(root(employee), "9811111111", "asha123");
        awaitNext(employee);
        Activity reception = start(ReceptionHomeActivity.class);
        View login = dialogRoot();
        assertEquals("Security Login", text(login, R.id.tv_title));
        // ed_home is absent until the security login succeeds.
        assertEquals(null, root(reception).findViewById(R.id.ed_home));
        // A refused login leaves the dialog open, so the same views are reused for the right
        // password.
        logIn(login, "9000000001", "wrong");
        awaitAlert("Invalid security login");
        logIn(login, "9000000001", "desk123");
        waitFor(() -> root(reception).findViewById(R.id.ed_home) != null);
        assertEquals("1", prefs.getSocietyId());
        assertEquals("2468", prefs.getMasterInOTP());
        assertEquals("1357", prefs.getMasterOutOTP());

        // The arrays run in parallel: index i pairs a menu entry with the screen it must start.
        int[] entries = {R.id.ed_home, R.id.ed_logout, R.id.ed_preinforme_visitor, R.id.ed_registered_worker};
        Class<?>[] screens = {Visitor_Mobile_Number_VerificationActivity.class, DailyVisitorListActivity.class,
                PreAppointmentReceptionActivity.class, VisitorConfirmationReceptionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // A new reception screen for each entry, so each assertion reads the intent from its
            // own click.
            Activity menu = start(ReceptionHomeActivity.class);
            click(root(menu), entries[i]);
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void visitorMobileAndEntryOtpOpenTheDetails() {
        officeStored();
        Activity verify = start(Visitor_Mobile_Number_VerificationActivity.class);
        // Five digits fail the length check before any request is sent.
        type(root(verify), R.id.ed_mobile_number, "97000");
        click(root(verify), R.id.btn_login);
        awaitAlert("Mobile number should not less than 10 digits and should not greater than 11 digit.");

        type(root(verify), R.id.ed_mobile_number, "9700000201");
        click(root(verify), R.id.btn_login);
        View otp = awaitDialog(R.id.editText_mobile);
        // "x" is neither the SMS code nor the master code, so the dialog refuses it.
        type(otp, R.id.editText_mobile, "x");
        click(otp, R.id.button1);
        awaitAlert("OTP does not match");
        // lastCode takes the last four digits of the latest printed SMS to this number.
        type(otp, R.id.editText_mobile, lastCode("9700000201"));
        click(otp, R.id.button1);
        assertEquals(VisitorDetailsForReceptionActivity.class, awaitNext(verify).getClass());
    }

    @Test
    public void visitorDetailsAreSubmittedWithPurposePlaceHostAndPhoto() {
        officeStored();
        // The details screen arrives already holding the verified mobile.
        Activity details = checkInStepOne("9700000202");
        View form = root(details);
        assertEquals("9700000202", text(form, R.id.ed_visitor_mobile));
        type(form, R.id.ed_name, "Arjun Menon");

        click(form, R.id.ed_visitor_purpose);
        // The third purpose opens a second list in a dialog, and that list's first entry sets the
        // field.
        clickItem(dialogList(R.id.list_view, 4), 2);
        clickItem(dialogList(R.id.list_view, 3), 0);
        assertEquals("Courier", text(form, R.id.ed_visitor_purpose));

        AutoCompleteTextView state = form.findViewById(R.id.ed_visitor_state);
        // The state list fills from a reply with two entries.
        waitFor(() -> state.getAdapter().getCount() == 2);
        // The listener is called directly, with a null parent and view, for position 1; picking a
        // state loads its cities.
        state.getOnItemClickListener().onItemClick(null, null, 1, 1);
        AutoCompleteTextView city = form.findViewById(R.id.ed_visitor_city);
        // The city adapter stays null until a state has been picked.
        waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() == 2);
        city.getOnItemClickListener().onItemClick(null, null, 1, 1);
        // The hidden fields keep the ids of the chosen state and city.
        assertEquals("2", text(form, R.id.ed_visitor_state1));
        assertEquals("4", text(form, R.id.ed_visitor_city1));

        pickHost(form, "Ash");
        assertEquals("Asha Rao", text(form, R.id.ed_meeting_person_mobile));
        click(form, R.id.tv_login);
        // Submitting before a photo is taken is refused.
        awaitAlert("Enter image");

        takePhoto(details, form.findViewById(R.id.imageView1));
        // Coming back empty from the gallery must keep the camera picture, because the submit
        // below needs one.
        pickNothingFromGallery(details, form.findViewById(R.id.imageView1));

        // tv_login1 sends the OTP; its alert is closed before the real submit on tv_login.
        click(form, R.id.tv_login1);
        awaitAlert("OTP Sent");
        confirmAlert();
        click(form, R.id.tv_login);
        awaitAlert("Successfully data submit");
        confirmAlert();

        // Confirming the success alert starts the confirmation list, and the new visitor is its
        // last row.
        Activity confirmations = next(details);
        ListView rows = root(confirmations).findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        assertEquals("Arjun Menon", text(lastRow(rows), R.id.name));
        // The mail line is printed after the reply, so it is waited for; the SMS line is then
        // checked directly.
        waitFor(() -> printedLine("Mail to asha@renata.example: Arjun Menon"));
        assertTrue(printedLine("SMS to 9811111111: The out OTP of Arjun Menon"));
    }

    @Test
    public void confirmationListShowsTodaysVisits() throws Exception {
        officeStored();
        // The visit is seeded on the server before the screen loads its list.
        visit("Lata%20Pillai", "9700000251");
        Activity confirmations = start(VisitorConfirmationReceptionActivity.class);
        ListView rows = root(confirmations).findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        View row = lastRow(rows);
        assertEquals("Lata Pillai", text(row, R.id.name));
        assertEquals("Asha Rao", text(row, R.id.txtHostName));
        assertEquals("In", text(row, R.id.tv_status));
    }

    @Test
    public void visitorChecksOutWithTheOutOtp() throws Exception {
        officeStored();
        // A second visitor who stays in keeps the reloaded list non-empty, which the wait after
        // the logout relies on.
        visit("Still%20In", "9700000302");
        String id = visit("Dev%20Kapoor", "9700000301");
        // Asks the server to send the out-code by SMS to the given mobile; lastCode reads it back
        // later.
        call("validateVisitorInfo.php?type=out_otp&mobile=9811111111&office_id=1&vd_id=" + id + "&visitor_name=Dev");
        Activity daily = start(DailyVisitorListActivity.class);
        RecyclerView rows = root(daily).findViewById(R.id.rvDailyVisitor);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The last row holds the newest visit, the one that checks out.
        View row = laidOut(rows).findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView;
        assertEquals("9700000301", text(row, R.id.mobile));
        click(row, R.id.ed_logout);

        View logout = dialogRoot();
        // Done with an empty code field is refused before any check.
        click(logout, R.id.btn_done);
        awaitAlert("Enter OTP");
        type(logout, R.id.tv_security_otp1, "x");
        click(logout, R.id.btn_done);
        awaitAlert("Logout Fail, Please Enter Right OTP");
        type(logout, R.id.tv_security_otp1, lastCode("9811111111"));
        click(logout, R.id.btn_done);
        awaitAlert("Successfully Logout");

        // A successful logout restarts the daily list, and every row of it must lack the
        // checked-out mobile.
        Activity reloaded = next(daily);
        assertEquals(DailyVisitorListActivity.class, reloaded.getClass());
        RecyclerView after = root(reloaded).findViewById(R.id.rvDailyVisitor);
        waitFor(() -> after.getAdapter().getItemCount() > 0);
        // One layout gives every index a view holder for the loop below.
        laidOut(after);
        for (int i = 0; i < after.getAdapter().getItemCount(); i++) {
            assertFalse("9700000301".equals(text(after.findViewHolderForAdapterPosition(i).itemView, R.id.mobile)));
        }
    }

    @Test
    public void preAppointmentIsConfirmedWithItsOtpAndSubmitted() throws Exception {
        officeStored();
        // The appointment is booked straight on the server by user 13, so the list shows it when
        // it loads.
        call("preAppointment?user_id=13&office_id=1&name=Farah%20Khan&mobile=9700000401&date=2026-12-17&time=15:00");
        Activity list = start(PreAppointmentReceptionActivity.class);
        ListView rows = root(list).findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        View row = lastRow(rows);
        assertEquals("Meena Iyer", text(row, R.id.txtHostName));
        click(row, R.id.layoutConfirm);

        View otp = awaitDialog(R.id.edtConfirmationOTP);
        // Confirming with an empty OTP is refused.
        click(otp, R.id.btn_confirm_details);
        awaitAlert("Please Enter OTP");
        type(otp, R.id.edtConfirmationOTP, lastCode("9700000401"));
        click(otp, R.id.btn_confirm_details);
        // The right code opens the submit form, filled in from the appointment.
        Activity submit = awaitNext(list);
        View form = root(submit);
        assertEquals("Farah Khan", text(form, R.id.ed_name));
        assertEquals("Meena Iyer", text(form, R.id.ed_meeting_person_mobile));

        click(form, R.id.ed_visitor_purpose);
        // The first purpose sets the field at once, with no second list.
        clickItem(dialogList(R.id.list_view, 4), 0);
        assertEquals("Meeting", text(form, R.id.ed_visitor_purpose));
        // The host is changed from the booked one, and the notifications below go to the new host.
        pickHost(form, "Vik");
        assertEquals("Vikram Shah", text(form, R.id.ed_meeting_person_mobile));
        takePhoto(submit, form.findViewById(R.id.imageView1));
        pickNothingFromGallery(submit, form.findViewById(R.id.imageView1));
        click(form, R.id.tv_login);
        awaitAlert("Successfully data submit");
        confirmAlert();

        assertEquals(VisitorConfirmationReceptionActivity.class, next(submit).getClass());
        waitFor(() -> printedLine("Mail to vikram@renata.example: Farah Khan"));
        assertTrue(printedLine("SMS to 9822222222: The out OTP of Farah Khan"));
        // After the submit, the office's appointment list no longer holds this visitor.
        assertFalse(call("officePreAppointmentList?office_id=1").contains("Farah Khan"));
    }

    @Test
    public void screensLeftBeforeAFailedReplyStayQuiet() throws Exception {
        officeStored();
        // The test passes when replies that fail after each screen is destroyed raise nothing.
        leaveBeforeTheReplyFails(new Intent(), PreAppointmentReceptionActivity.class, screen -> { });
        leaveBeforeTheReplyFails(new Intent(), VisitorConfirmationReceptionActivity.class, screen -> { });
        leaveBeforeTheReplyFails(new Intent(), Visitor_Mobile_Number_VerificationActivity.class, screen -> {
            type(root(screen), R.id.ed_mobile_number, "9700000203");
            // This click sends the request the helper counts; without it no request is waiting and
            // the helper's assertion fails.
            click(root(screen), R.id.btn_login);
        });
    }

    @Test
    public void scannedCodeLandsInTheBarcodeField() {
        officeStored();
        Activity reception = start(ReceptionHomeActivity.class);
        click(root(reception), R.id.tv_barcode1);
        ScanActivity scan = (ScanActivity) next(reception);
        // handleResult is called directly with a QR result, as the scanner would deliver it.
        scan.handleResult(new Result("IIIEL19700000202", null, null, BarcodeFormat.QR_CODE));
        assertEquals("IIIEL19700000202", text(root(reception), R.id.tv_barcode1));
        // The code is also saved under "barcode" in the UserPrefrences file, and the scan screen
        // finishes itself.
        assertEquals("IIIEL19700000202", RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserPrefrences", 0).getString("barcode", ""));
        assertTrue(scan.isFinishing());
    }
}
