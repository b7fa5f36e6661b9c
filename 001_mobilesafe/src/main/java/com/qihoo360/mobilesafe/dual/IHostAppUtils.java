package com.qihoo360.mobilesafe.dual;

import android.content.Context;

/**
 * What the host app lends the module: its stored strings and its version.
 */
public interface IHostAppUtils {

	String getString(Context context, String key);

	void setString(Context context, String key, String value);

	String getAppVersion();
}
