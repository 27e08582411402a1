package com.cyroza.ecmall.frame.common;

/**
 * Password strength by the kinds of characters it mixes (digits, letters, others): 1 low, 2
 * medium, 3 high; 0 for none.
 */
public class PasswordUtils {

	public static int getPasswordStrength(String password) {
		if (password == null || password.length() == 0) {
			return 0;
		}
		boolean digit = false, letter = false, other = false;
		for (char c : password.toCharArray()) {
			if (c >= '0' && c <= '9') {
				digit = true;
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				letter = true;
			} else {
				other = true;
			}
		}
		return (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
	}

	public static boolean isAllDigits(String password) {
		return password != null && password.matches("\\d+");
	}
}
