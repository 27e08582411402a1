/*
 * Callback contract with a success hook and a failure hook, neither of which carries data.
 */
package com.cyroza.fxbim.manager.callbacks;

public interface UserCallback {
	
	/**
	 * 回调成功
	 */
	void onSuccess();
	
	/**
	 * 失败
	 */
	void onFailure();
	
}
