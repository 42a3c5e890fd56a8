package com.dravaren.spark.kernel;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Hands the activity and each of its lifecycle steps to the native engine.
 */
public class Kernel
{
	public Kernel( Activity activity )
	{
		notifyCreate( activity );
	}

	public void start()   { notifyStart(); }
	public void stop()    { notifyStop(); }
	public void pause()   { notifyPause(); }
	public void resume()  { notifyResume(); }
	public void destroy() { notifyDestroy(); }

	/**
	 * Each permission is passed on with its own result.
	 */
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
	{
		for( int i = 0; i < permissions.length; i++ ) {
			notifyPermissionResult( requestCode, permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED );
		}
	}

	// Native callbacks
	private native void notifyCreate( Activity activity );
	private native void notifyStart();
	private native void notifyStop();
	private native void notifyPause();
	private native void notifyResume();
	private native void notifyDestroy();
	private native void notifyPermissionResult( int requestCode, String permission, boolean granted );
}
