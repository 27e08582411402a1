/*
 * Serializable holder for registration form input and device identifiers, all public strings.
 */
package com.cyroza.share.login.bean;

import java.io.Serializable;

public class NewRegisterBean implements Serializable {

	public String mobile;

	public String passWord;

	public String againPassword;

	public String phoneImei;

	public String phoneMac;
}
