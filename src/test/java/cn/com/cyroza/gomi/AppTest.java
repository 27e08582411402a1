package cn.com.cyroza.gomi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import com.cyroza.Common.c.b;
import com.cyroza.Common.http.GCookie;
import com.cyroza.Common.http.GHttp;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyroza.share.base.app.AppBase;
import com.cyroza.share.ui.activity.ActivityLogin;

/**
 * Runs the app under Robolectric against the stub server, which the first test class starts on a
 * free port of this machine and points the app at (the gomi.server setting). Both sides of the
 * HTTPS login use the JDK's TLS, so Robolectric's Conscrypt provider is off.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("gomi.server", server.baseUrl());
        }
    }

    /**
     * Each test starts from the seed data, with no cookies left from an earlier test, and with the
     * device's storage mounted (Robolectric's default is removed). The app's
     * double-tap guard keeps the time of the last tap while each test starts its clock again: a
     * tap now settles it on this test's clock, so that the next click() counts. AppBase keeps the
     * application it was first made with, and each test has its own.
     */
    @Before
    public void resetServer() throws Exception {
        server.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GCookie.getInstance(RuntimeEnvironment.getApplication()).clear();
        b.isFastDoubleClick();
        Field appBase = AppBase.class.getDeclaredField("appBase");
        appBase.setAccessible(true);
        appBase.set(null, null);
    }

    /**
     * Requests and image loads still running when a test ends are let finish, and what they post is
     * handled, before the next test: a late reply would reach the next test's main looper with this
     * test's screens. (Cancelling them instead leaves their connections taken, and the shared client
     * runs out.)
     */
    @After
    public void endRequests() throws Exception {
        List<ThreadPoolExecutor> pools = new ArrayList<>();
        pools.add((ThreadPoolExecutor) ((AsyncHttpClient) field(GHttp.getHttp(RuntimeEnvironment.getApplication()), "client")).getThreadPool());
        pools.add((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR);
        Object images = field(ImageLoader.getInstance(), "engine");
        for (String name : new String[] {"taskExecutor", "taskExecutorForCachedImages", "taskDistributor"}) {
            Object pool = images == null ? null : field(images, name);
            if (pool instanceof ThreadPoolExecutor) {
                pools.add((ThreadPoolExecutor) pool);
            }
        }
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while ((pools.stream().anyMatch(p -> p.getActiveCount() > 0) || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The text that a view of the screen shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands the result of a closed screen back to the screen that started it. */
    protected static void returnTo(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (the app's own toast view), or null. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.textview_toast)).getText().toString();
    }

    /** Runs the main looper until the condition holds: replies arrive from the network threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Lets the main looper's clock run on, for screens that wait before they go on. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that `from` started last, created from its Intent as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap, after the half second the app's double-tap guard wants between taps. */
    protected static void click(View view) {
        idleFor(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen, as a user does; returns once the screen has closed. */
    protected static ActivityLogin logIn(String account, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        submitLogin(login, account, password);
        // without a shop the login screen stays open below the shop creation it started
        waitFor(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** Types the account and password into an open login screen and taps 登录. */
    protected static void submitLogin(ActivityLogin login, String account, String password) {
        type(login, R.id.edittext_count, account);
        type(login, R.id.edittext_password, password);
        click(login.findViewById(R.id.button_login));
    }
}
