/*
 * Runs the launch screen against the test server and checks how it handles saved sessions and
 * logs. An auto login with stored cookies logs in to IM again, while a refused one logs out and
 * sends only the log-out broadcast. A crash log left in the crash folder is uploaded and deleted,
 * and an uncaught exception writes a crash- file before the process exits with status 1. The IM
 * checks read the broadcasts that Robolectric's application shadow records, which
 * loggedInWithoutIm clears so that only the launch's own broadcasts remain.
 */
package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.utils.FileOperation;
import com.cyroza.share.ui.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Map;

/** Auto login at start, the crash log, and the upload of pending logs. */
public class SessionTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The IM broadcasts the app sent, as their byte (0 log in, 2 log out). */
    private static boolean imBroadcast(int control) {
        // Scans every broadcast recorded since the last clear, and any one matching both the
        // action and the byte counts. A missing extra reads as -1, which matches neither control
        // asked for.
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if ("com.cyroza.android.intent.ACTION_IM_PROCESS".equals(i.getAction())
                    && i.getIntExtra("BROADCAST_TO_MEIXIN_BYTE", -1) == control) {
                return true;
            }
        }
        return false;
    }

    /** Logs in, lets the IM login finish, then forgets the IM account, as after a fresh install. */
    private static void loggedInWithoutIm() {
        logIn("13800000001", "gomi1234");
        // Waits until the IM helper holds an IM id, so the IM login has finished before its stored
        // user name is removed.
        waitFor(() -> IMSDKHelper.getInstance().getImsdkModel().getHXId() != null);
        // commit writes the removal synchronously, so it is done before the launch reads the
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("username").commit();
        // Drops the login's own broadcasts, so imBroadcast sees only what the launch sends.
        shadowOf(app()).clearBroadcastIntents();
    }

    @Test
    public void autoLoginWithStoredCookiesLogsInToImAgain() {
        loggedInWithoutIm();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        waitFor(() -> imBroadcast(0));
        assertTrue(AppGlobal.getInstance().getLoginState());
    }

    @Test
    public void autoLoginRefusedLogsOutSilently() {
        loggedInWithoutIm();
        // With the server reset, the stored cookies are expected to be refused. The test then
        // waits for the log-out broadcast and checks that no log-in broadcast came first.
        server.reset();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        waitFor(() -> imBroadcast(2));
        assertFalse(AppGlobal.getInstance().getLoginState());
        assertFalse(imBroadcast(0));
    }

    @Test
    public void pendingLogFilesAreUploadedAndDeleted() throws Exception {
        // Placed in the crash folder with the crash- prefix that crash logs get, so the launch is
        // expected to find it and upload it.
        File log = new File(new FileOperation(app()).getCrashCatalogue(), "crash-1-a-.txt");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("java.lang.RuntimeException: 第二次崩溃".getBytes(StandardCharsets.UTF_8));
        }
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Deletion marks the end of the upload. The server's first log record then holds the file
        // name as LogKey and the content with a newline appended.
        waitFor(() -> !log.exists());
        List<Map<String, String>> logs = server.state().logs;
        assertEquals("crash-1-a-.txt", logs.get(0).get("LogKey"));
        assertEquals("java.lang.RuntimeException: 第二次崩溃\n", logs.get(0).get("LogContent"));
    }

    /** Files go to storage only while it is mounted, and a write cut off by an error gives no file. */
    @Test
    public void storageWritesNeedMountedStorageAndAWholeStream() {
        // Registers 100 total, free and available blocks for external storage, so the writes below
        // see space left.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        FileOperation files = new FileOperation(app());
        byte[] data = "日志".getBytes(StandardCharsets.UTF_8);
        // Yields the bytes of data, then throws on the next read. write2SDFromInput is expected to
        // return null rather than leave a partial file.
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream(data), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("cut off");
            }
        });
        assertNull(files.write2SDFromInput("/gomi", "broken.txt", broken));
        assertTrue(files.write2SD("/gomi", "a.txt", data));
        // Once unmounted, write2SD returns false and the crash folder is null. The launch is then
        // set up to show it still starts without storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(new FileOperation(app()).write2SD("/gomi", "b.txt", data));
        assertNull(new FileOperation(app()).getCrashCatalogue());
        Robolectric.buildActivity(LaunchActivity.class).setup();
    }

    @Test
    @SuppressWarnings("removal")
    public void crashWritesItsLogAndEndsTheProcess() throws Exception {
        // Mounted storage gives a crash folder whose files can be listed after the crash.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(new FileOperation(app()).getCrashCatalogue());
        SecurityManager before = System.getSecurityManager();
        // Grants every permission but turns System.exit into a SecurityException carrying the
        // status, so the handler's exit lands in the catch instead of stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Calls the default handler as an uncaught exception on this thread would; reaching
            // fail means the handler returned without exiting.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("boom"));
            fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals("exit 1", e.getMessage());
        } finally {
            // Restored in finally so later tests can exit and check permissions normally.
            System.setSecurityManager(before);
        }
        // Exactly one file is expected: the crash log just written, named crash-… and holding the
        // exception's text.
        File[] logs = dir.listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("crash-"));
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("java.lang.IllegalStateException: boom"));
    }
}
