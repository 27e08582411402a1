package cn.com.cyroza.gomi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.app.GlobalApplication;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.home.cache.HomeDataCache;
import com.cyroza.share.login.utils.TimerUtil;
import com.cyroza.share.update.UpdateManager;
import com.cyroza.share.update.UpdateReceiverHolder;
import com.cyroza.share.update.UpdateSwitch;

/**
 * Base of the other version's tests. Its framework keeps the login state and the profile
 * service's session cookies in static fields, which outlive a test: each test starts logged out,
 * with no cookies and the launch config's defaults; no home data cached and no update found.
 */
public abstract class OtherVersionTest extends AppTest {

    @Before
    public void resetOtherVersion() {
        AppState.isLoggedIn = AppState.isLoginStateChanged = AppState.loginSuccess = AppState.isThirdLogin = false;
        AppState.registerMobile = AppState.userPoints = AppState.userBalance = AppState.userBalanceAuthorized = null;
        AppState state = AppState.getInstance();
        state.userId = state.userName = state.userToken = "";
        state.isAutoLoginCanceled = false;
        state.cookieMap.clear();
        GlobalApplication.isTest = GlobalApplication.isDebug = false;
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
        HomeDataCache.load(RuntimeEnvironment.getApplication());
        UpdateManager.updateInfo = null;
        UpdateManager.isAutoUpgrade = UpdateSwitch.isUpdating = false;
        UpdateReceiverHolder.getReceiver().release();
    }

    /** The SMS code screens count down on threads of their own for two minutes: their ticks stop with the test. */
    @After
    public void stopCountdowns() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith(TimerUtil.class.getName())) {
                    thread.interrupt();
                }
            }
        }
    }
}
