package cn.com.cyroza.gomi;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.app.GlobalApplication;
import com.cyroza.gomi.core.util.PreferenceHelper;

/**
 * Base of the other version's tests. Its framework keeps the login state and the profile
 * service's session cookies in static fields, which outlive a test: each test starts logged out,
 * with no cookies and the launch config's defaults.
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
    }
}
