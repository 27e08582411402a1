package com.cyroza.ecmall.frame.common;

/**
 * A mainland mobile number: 11 digits starting with 1.
 */
public class MobileCheckUtils {

	public static boolean isMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}
}
