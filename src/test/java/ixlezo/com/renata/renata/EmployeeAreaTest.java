/*
 * Drives the employee screens through Robolectric against a local test server shared by the whole
 * run, so data written by one test stays visible to later ones; assertions therefore pick the last
 * row or use fresh names and mobiles. Each test starts activities, clicks and types through
 * AppTestSupport, and waits for Volley replies on the main looper. It then checks the text shown,
 * the next screen started, or the server's own answer by calling it directly. Screens that finish
 * themselves are followed with next, which starts the intent they left.
 */
package ixlezo.com.renata.renata;

import static ixlezo.com.renata.renata.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ixlezo.com.renata.renata.fragment.PreAppointmentFragment;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The employee area's screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeAreaTest {

    private UserPrefrences prefs;

    /**
     * Every test runs as user 12 of office 1 with a flat number unless it switches user. The
     * settings live in shared preferences, so each test sets them again.
     */
    @Before
    public void logIn() throws Exception {
        prefs = pointAtServer();
        prefs.setUserId("12");
        prefs.setSocietyId("1");
        prefs.setFlatNumber("B-204");
    }

    /**
     * Waiting for the adapter and a minimum row count covers the delay before the server's reply
     * fills the list; more rows than asked for still pass.
     */
    private static ListView list(View root, int id, int rows) {
        ListView list = root.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getCount() >= rows);
        return list;
    }

    /**
     * Lists inside the latest dialog use the id lv.
     */
    private static ListView dialogList(int rows) {
        return list(dialogRoot(), R.id.lv, rows);
    }

    /**
     * Registers an office member directly and returns its server id. The greedy regex keeps only
     * the digits of the id in the entry with this name, so each test must use a name not already
     * registered; if the name is absent, the whole answer comes back unchanged.
     */
    private static String member(String name, String mobile) throws Exception {
        String answer = call("registerSocietyMember?user_id=12&society_id=1&name=" + URLEncoder.encode(name, "UTF-8") + "&mobile=" + mobile
                + "&vendor_type=Courier&refered_by=Quick%20Agency&agency_name=Quick%20Agency&agency_mobile=9700000009&agency_address=MG%20Road");
        assertTrue(answer, answer.contains("200"));
        String list = call("registeredVisitorList?society_id=1&user_id=12");
        return list.replaceAll(".*\\{\"id\":(\\d+),\"name\":\"" + name + "\".*", "$1");
    }

    @Test
    public void homeOpensEachEmployeeScreen() {
        // Entries and screens are matched by index. A new home screen starts each round because
        // every click finishes the one before.
        int[] entries = {R.id.tv_register_complaint, R.id.tv_complaint_list, R.id.tv_notification,
                R.id.tv_regular_visitor, R.id.tv_add_visitor, R.id.tv_pre_inform};
        Class<?>[] screens = {RegisterYourComplaintActivity.class, VisitorComplaintListAfterStatusActivity.class,
                NotificationListActivity.class, ApprovedAndUnApproved.class, Select_category_list.class,
                PreInformeVisitorActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Activity home = start(HomeActivity.class);
            click(root(home), entries[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void registeredComplaintShowsInTheList() {
        Activity form = start(RegisterYourComplaintActivity.class);
        click(root(form), R.id.tv_select_type);
        // Row 1 of the three complaint types is Housekeeping, as the next line checks.
        clickItem(dialogList(3), 1);
        assertEquals("Housekeeping", text(root(form), R.id.tv_select_type));
        type(root(form), R.id.tv_complaint_title, "Dusty meeting room");
        type(root(form), R.id.tv_complaint_details1, "Room 4 was not cleaned");
        click(root(form), R.id.btnDone);
        awaitAlert("Complaint registered successfully");
        confirmAlert();

        // Confirming the alert makes the form start the complaint list, which next starts for
        // real.
        Activity complaints = next(form);
        ListView rows = list(root(complaints), R.id.listView, 1);
        // The last row is read because earlier tests may have added complaints for user 12.
        View row = lastRow(rows);
        assertEquals("Dusty meeting room", text(row, R.id.tv_title));
        assertEquals("Pending", text(row, R.id.tv_status));
    }

    @Test
    public void complaintFormAlertsOnAMissingFieldAndWhenOffline() {
        Activity form = start(RegisterYourComplaintActivity.class);
        click(root(form), R.id.btnDone);
        // With nothing filled in, the complaint type is the first field checked; once a type and
        // title are given, the details are checked next.
        awaitAlert("Please Enter Complaint type");
        click(root(form), R.id.tv_select_type);
        clickItem(dialogList(3), 0);
        type(root(form), R.id.tv_complaint_title, "Parking");
        click(root(form), R.id.btnDone);
        awaitAlert("Please Enter Complaint details");

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the mobile and the Wi-Fi network info makes the app see no connection, so
        // submit alerts before sending any request.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        click(root(form), R.id.btnDone);
        awaitAlert("No Internet found.Check your connection or try again.");
    }

    @Test
    public void complaintOpensItsDetailsAndIsDeleted() throws Exception {
        // User 13 is used so the list holds only the complaint registered just below, which makes
        // row number 1 and position 0 certain.
        prefs.setUserId("13");
        call("registerComplain?user_id=13&society_id=1&complain_type=3&complaint_name=Gate%20left%20open&complaint_details=Night");
        Activity complaints = start(VisitorComplaintListAfterStatusActivity.class);
        ListView rows = list(root(complaints), R.id.listView, 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // The id view shows the row number, not the server id; the tap stores the server id
        // instead.
        assertEquals("1", text(row, R.id.id));
        assertTrue(row.performClick());

        Activity details = next(complaints);
        waitFor(() -> text(root(details), R.id.tv_complaint_title1).equals("Gate left open"));
        assertEquals("Security", text(root(details), R.id.tv_complaint_type1));
        click(root(details), R.id.btnDone);
        awaitAlert("Successfully delete");
        confirmAlert();

        // After the delete, the complaint list reopens empty and alerts No Record Found.
        next(details);
        awaitAlert("No Record Found");
    }

    @Test
    public void notificationOpensItsDetails() {
        Activity notifications = start(NotificationListActivity.class);
        RecyclerView rows = root(notifications).findViewById(R.id.listView);
        // The seed data gives two notifications, and position 1 is Lobby repairs.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // A RecyclerView creates view holders only once it is laid out, so laidOut first gives it
        // room for every row.
        View second = laidOut(rows).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Lobby repairs", text(second, R.id.tv_title));
        assertTrue(second.performClick());

        Activity details = next(notifications);
        waitFor(() -> text(root(details), R.id.tv_event_title).equals("Lobby repairs"));
        assertEquals("2026-12-24", text(root(details), R.id.tv_event_to_date1));
    }

    @Test
    public void regularVisitorShowsDetailsAndIsDeleted() throws Exception {
        // The member is created and linked to user 12 through direct calls, so the screen loads it
        // from the server.
        String id = member("Ravi Courier", "9700000101");
        call("addRegisteredVisitor?user_id=12&society_id=1&flat_number=B-204&vendor_type=Courier&member_id=" + id);
        Activity regulars = start(ApprovedAndUnApproved.class);
        ListView rows = list(root(regulars), R.id.list_view, 1);
        int last = rows.getAdapter().getCount() - 1;
        assertEquals("Ravi Courier", text(rows.getAdapter().getView(last, null, rows), R.id.name));
        clickItem(rows, last);

        Activity details = next(regulars);
        waitFor(() -> text(root(details), R.id.ed_name).equals("Ravi Courier"));
        assertEquals("Quick Agency", text(root(details), R.id.tv_agency_name));
        // The agency details show because the member was registered with an agency name.
        assertEquals(View.VISIBLE, root(details).findViewById(R.id.tv_agency_name).getVisibility());
        click(root(details), R.id.ed_delete);
        awaitAlert("Delete Succesfully");
        confirmAlert();
        // The server list no longer holds the member, and the details screen returns to the
        // regular visitor list.
        assertFalse(call("getSocietyMember?user_id=12&society_id=1&status=1").contains("Ravi Courier"));
        assertEquals(ApprovedAndUnApproved.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberFromTheOfficeListJoinsRegularVisitors() throws Exception {
        member("Sunil Plumber", "9700000102");
        Activity screen = start(Select_category_list.class);
        click(root(screen), R.id.tv_select_category_list);
        // Category row 1 opens the office member list in a second dialog; row 0 would open the
        // registration form, which the next test uses.
        clickItem(dialogList(2), 1);
        ListView members = dialogList(1);
        int last = members.getAdapter().getCount() - 1;
        clickItem(members, last);
        // The first tap on ed_add fills the name and mobile from the chosen member; the second tap
        // submits it.
        click(root(screen), R.id.ed_add);
        waitFor(() -> text(root(screen), R.id.ed_name).equals("Sunil Plumber"));
        assertEquals("9700000102", text(root(screen), R.id.ed_mobile));
        click(root(screen), R.id.ed_add);
        awaitAlert("Visitor added to your list");
        confirmAlert();

        Activity regulars = next(screen);
        ListView rows = list(root(regulars), R.id.list_view, 1);
        assertEquals("Sunil Plumber", text(lastRow(rows), R.id.name));
    }

    @Test
    public void newMemberIsRegisteredAndOpensThePictures() throws Exception {
        Activity screen = start(Select_category_list.class);
        click(root(screen), R.id.tv_select_category_list);
        clickItem(dialogList(2), 0);
        Activity form = next(screen);
        type(root(form), R.id.ed_name, "Kiran Guard");
        type(root(form), R.id.ed_mobile, "9700000103");
        type(root(form), R.id.ed_category, "Security");
        type(root(form), R.id.tv_reference_by, "Direct");
        click(root(form), R.id.btn_submit);
        awaitAlert("Visitor member registered successfully");
        confirmAlert();

        // Registration leads on to Registered_Worker, whose back button goes to
        // Registered_Worker_address_without_image.
        Activity pictures = next(form);
        assertEquals(Registered_Worker.class, pictures.getClass());
        click(root(pictures), R.id.img_back);
        assertEquals(Registered_Worker_address_without_image.class.getName(),
                shadowOf(pictures).getNextStartedActivity().getComponent().getClassName());
        String members = call("registeredVisitorList?society_id=1&user_id=12");
        assertTrue(members, members.contains("\"name\":\"Kiran Guard\",\"mobile\":\"9700000103\""));
        // The member id is taken from the server's list to check that the typed category was saved
        // as vendor_name.
        String id = members.replaceAll(".*\\{\"id\":(\\d+),\"name\":\"Kiran Guard\".*", "$1");
        assertTrue(call("memberDetails?member_id=" + id).contains("\"vendor_name\":\"Security\""));
    }

    @Test
    public void memberPhotoIsUploaded() {
        // Granting the camera permission lets Utility.checkPermission return true, so tapping a
        // picture opens the chooser instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Registered_Worker screen = start(Registered_Worker.class);
        // Each picture view is answered through chooser item 1 with RESULT_OK and no data.
        for (int picture : new int[]{R.id.imageView1, R.id.linear_layout_image_id}) {
            click(root(screen), picture);
            clickItem(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        }
        click(root(screen), R.id.imageView1);
        clickItem(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera result carries a small bitmap under the data extra, the key the capture
        // intent uses for its thumbnail.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        click(root(screen), R.id.tv_id_type);
        // The ID type dialog's first entry is Voter Id, as the next line checks.
        clickItem(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv), 0);
        assertEquals("Voter Id", text(root(screen), R.id.tv_id_type));
        click(root(screen), R.id.btn_submit);
        awaitAlert("Successfully upload");
    }

    @Test
    public void preInformedVisitorIsListedAndDeleted() throws Exception {
        // A second appointment, made directly for user 13, leaves one row after the delete below.
        call("preAppointment?user_id=13&office_id=1&name=Kept%20Visitor&mobile=9700000105&date=2026-12-19&time=09:00");
        prefs.setUserId("13");
        Activity screen = start(PreInformeVisitorActivity.class);
        type(root(screen), R.id.ed_name, "Nisha Verma");
        type(root(screen), R.id.ed_mobile, "9700000104");
        type(root(screen), R.id.ed_date, "2026-12-18");
        type(root(screen), R.id.ed_time, "10:30");
        click(root(screen), R.id.btn_submit);
        awaitAlert("Visitor pre-informed");
        ListView rows = list(root(screen), R.id.list_view, 2);
        // Row 1 is the visitor added through the form, after the one made by the direct call.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Nisha Verma", text(row, R.id.name));
        click(row, R.id.vid);

        Activity details = next(screen);
        // PreAppointmentFragment is started as an activity, and it shows the mobile and time that
        // were typed.
        assertEquals(PreAppointmentFragment.class, details.getClass());
        assertEquals("9700000104", text(root(details), R.id.tv_mobile));
        assertEquals("10:30", text(root(details), R.id.tv_waiting_time));
        click(root(details), R.id.btnDone);
        awaitAlert("Success");
        confirmAlert();

        Activity again = next(details);
        ListView after = list(root(again), R.id.list_view, 1);
        assertEquals(1, after.getAdapter().getCount());
        assertEquals("Kept Visitor", text(after.getAdapter().getView(0, null, after), R.id.name));

        click(after.getAdapter().getView(0, null, after), R.id.vid);
        Activity gone = next(again);
        // Deleting this appointment on the server, as another user would, makes the screen's own
        // delete answer No Record Found.
        call("deletePreAppointmentVisitor?user_id=13&office_id=1&visitor_id=" + gone.getIntent().getStringExtra("id"));
        click(root(gone), R.id.btnDone);
        awaitAlert("No Record Found");
    }

    @Test
    public void screensLeftBeforeAFailedReplyStayQuiet() throws Exception {
        // Each screen is left while its requests hang and then receives their failures. The extra
        // and the clicks make the screens that need them send a request.
        leaveBeforeTheReplyFails(new Intent(), ApprovedAndUnApproved.class, screen -> { });
        leaveBeforeTheReplyFails(new Intent().putExtra("Visiter_id", "1"), Registered_Worker_Details.class,
                screen -> click(root(screen), R.id.ed_delete));
        leaveBeforeTheReplyFails(new Intent(), ComplaintDetailsActivity.class, screen -> click(root(screen), R.id.btnDone));
        leaveBeforeTheReplyFails(new Intent(), NotificationListActivity.class, screen -> { });
        leaveBeforeTheReplyFails(new Intent(), NotificationDetailsActivity.class, screen -> { });
        leaveBeforeTheReplyFails(new Intent(), VisitorComplaintListAfterStatusActivity.class, screen -> { });
    }
}
