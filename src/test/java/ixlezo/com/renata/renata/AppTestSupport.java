package ixlezo.com.renata.renata;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ixlezo.com.renata.renata.network.NetworkHelper;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import stubs.server.VisitorDeskServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: one stand-in server on 127.0.0.1 for the whole run, the app pointed at
 * it, and waits that run the main looper until Volley has delivered.
 */
public final class AppTestSupport {

    private static VisitorDeskServer server;
    private static final List<String> printed = Collections.synchronizedList(new ArrayList<String>());

    private AppTestSupport() {
    }

    /** Starts the stand-in once and points the app's server address at it. */
    public static synchronized UserPrefrences pointAtServer() throws IOException {
        if (server == null) {
            server = new VisitorDeskServer(Paths.get("stubs/server/seed.txt"), 0);
            System.setOut(new PrintStream(System.out, true) {
                @Override
                public void println(String line) {
                    printed.add(line);
                    super.println(line);
                }
            });
        }
        UserPrefrences prefs = new UserPrefrences(RuntimeEnvironment.getApplication());
        prefs.setServerAddress("http://127.0.0.1:" + server.port());
        return prefs;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for the app", condition.getAsBoolean());
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * With a server that never answers, opens the screen, takes the steps, leaves the screen, and
     * then lets each request it sent fail, as it does when the user goes back while offline.
     */
    public static <T extends Activity> void leaveBeforeTheReplyFails(Intent intent, Class<T> screen, Consumer<T> steps) throws Exception {
        // The helper keeps the context of the test that made it; a new one reads this test's settings.
        Field helper = NetworkHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        UserPrefrences prefs = new UserPrefrences(RuntimeEnvironment.getApplication());
        String server = prefs.getServerAddress();
        Set<Object> open = ConcurrentHashMap.newKeySet();
        RequestQueue.RequestEventListener count = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) open.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) open.remove(request);
        };
        RequestQueue queue = NetworkHelper.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.addRequestEventListener(count);
        try {
            // Connections wait unaccepted until the socket closes, which fails them.
            try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
                prefs.setServerAddress("http://127.0.0.1:" + silent.getLocalPort());
                ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
                steps.accept(controller.get());
                assertFalse("no request is waiting", open.isEmpty());
                controller.destroy();
            }
            waitFor(open::isEmpty);
        } finally {
            queue.removeRequestEventListener(count);
            prefs.setServerAddress(server);
        }
    }

    /** The screen the activity started last, started for real. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        try {
            return start(intent, Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen the activity starts, and starts it. */
    public static Activity awaitNext(final Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Waits until an alert dialog shows this message. */
    public static void awaitAlert(final String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    /** Calls the stand-in directly, as another user of the office would, and returns its answer. */
    public static String call(String pathAndQuery) throws IOException {
        URL url = new URL("http://127.0.0.1:" + server.port() + "/visitor/web-api/" + pathAndQuery);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The code in the last SMS the stand-in printed for this mobile. */
    public static String lastCode(String mobile) {
        synchronized (printed) {
            for (int i = printed.size() - 1; i >= 0; i--) {
                if (printed.get(i).startsWith("SMS to " + mobile + ":")) {
                    return printed.get(i).replaceAll(".*(\\d{4})$", "$1");
                }
            }
        }
        throw new AssertionError("no SMS to " + mobile);
    }

    /** Whether the stand-in printed a line that starts so. */
    public static boolean printedLine(String start) {
        synchronized (printed) {
            for (String line : printed) {
                if (line.startsWith(start)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays a RecyclerView out on an area tall enough for all its rows to exist. */
    public static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 20000);
        return rows;
    }

    /** Taps a list's row the way a finger does, through its item click. */
    public static void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Taps the positive button of the alert that shows now. */
    public static void confirmAlert() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The view of a list's last row. */
    public static View lastRow(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** Fills a login form, the employee's screen or the security dialog, and submits it. */
    public static void logIn(View form, String mobile, String password) {
        type(form, R.id.ed_mobile, mobile);
        type(form, R.id.ed_password, password);
        click(form, R.id.btn_login);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    public static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
    }
}
