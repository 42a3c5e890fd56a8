package com.dravaren.featurepack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravaren.featurepack.amazon.AmazonStore;

/**
 * Sets up the platform features (the Amazon store) and hands the activity's lifecycle steps to
 * their native side. The native side reaches the store through its static instance.
 */
public class FeaturePack
{
	public FeaturePack( Activity activity, Bundle savedInstanceState )
	{
		new AmazonStore( activity, activity ).registerObserver();
		notifyCreate( activity, savedInstanceState );
	}

	public void start()   { notifyStart(); }
	public void stop()    { notifyStop(); }
	public void pause()   { notifyPause(); }
	public void resume()  { notifyResume(); }
	public void destroy() { notifyDestroy(); }

	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		notifyActivityResult( requestCode, resultCode, data );
	}

	public void onSaveInstanceState( Bundle outState )
	{
		notifySaveInstanceState( outState );
	}

	public void onNewIntent( Intent intent )
	{
		notifyNewIntent( intent );
	}

	// Native callbacks
	private native void notifyCreate( Activity activity, Bundle savedInstanceState );
	private native void notifyStart();
	private native void notifyStop();
	private native void notifyPause();
	private native void notifyResume();
	private native void notifyDestroy();
	private native void notifyActivityResult( int requestCode, int resultCode, Intent data );
	private native void notifySaveInstanceState( Bundle outState );
	private native void notifyNewIntent( Intent intent );
}
