package com.cyroza.gomi.core.app;

import android.app.Application;

/**
 * Application base of the other version. isTest and isDebug come from the launch config.
 */
public class GlobalApplication extends Application {

	public static boolean isTest;
	public static boolean isDebug;
}
