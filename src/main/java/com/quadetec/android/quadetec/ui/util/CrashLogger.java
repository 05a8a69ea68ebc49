/*
 * Handles uncaught exceptions by appending a separator, the app label, the time and the stack
 * trace to a log file at the external storage root, but only while that storage is mounted. The
 * exception is then always passed to the handler that was the process default when this class was
 * loaded.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.quadetec.android.quadetec.Quadetec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class CrashLogger implements Thread.UncaughtExceptionHandler {

	private static final Thread.UncaughtExceptionHandler defaultHandler;

	static {
		// The previous default is captured in the class initializer, which runs before any
		// instance can be installed, so delegating to it never loops back into this logger.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		try {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				File logFile = new File(Environment.getExternalStorageDirectory(), "Acme.log");
				PrintStream printStream = new PrintStream(
						new FileOutputStream(logFile, true));
				printStream.println("----------------------------------------------");
				printStream.println(getAppLabel());
				printStream.println(new Date());
				throwable.printStackTrace(printStream);
				printStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// The previous handler runs even when the log could not be written, so it still sees every
		// crash.
		defaultHandler.uncaughtException(thread, throwable);
	}

	private String getAppLabel() {
		try {
			Context context = Quadetec.getAppContext();
			if (context != null) {
				String packageName = context.getPackageName();
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
				// Keeps the text after the last dot of the package name. For example, package
				// a.b.reader at version 2.0 gives "reader 2.0".
				return packageName.substring(packageName.lastIndexOf('.') + 1) + " " + packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

}
