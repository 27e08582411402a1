package com.cyroza.ecmall.frame.db;

/**
 * The other version's own database. None of its classes creates one, so clearing it (the
 * settings' "clear cache") has no rows to remove.
 */
public class DatabaseUtils {

	public static void clearAll() {
	}
}
