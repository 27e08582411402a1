/*
 * Holds one login state string through a lazily created shared instance. It starts as "initial",
 * and setState stores any string given, not only the four constants.
 */
package com.cyroza.share.login.bean;

public class LoginState {
	public static final String LOGIN_INITIAL = "initial";
	public static final String LOGINING = "logining";
	public static final String LOGIN_ERROR = "error";
	public static final String LOGIN_SUCCESS = "success";
	private String state = LOGIN_INITIAL;
	private static LoginState mLoginState;

	private LoginState() {
	}

	public static LoginState getInstance() {
		if (mLoginState == null) {
			mLoginState = new LoginState();
		}
		return mLoginState;
	}

	public String getState() {
		return state;
	}

	public void setState(String mstate) {
		state = mstate;
	}
}
