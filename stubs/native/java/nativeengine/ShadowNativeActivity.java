/*
 * Part of the native engine's stand-in: NativeActivity.onCreate loads the native code through the
 * class loader, which Robolectric's is not, so only Activity's own onCreate runs.
 */
package nativeengine;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.ForType;

@Implements( NativeActivity.class )
public class ShadowNativeActivity extends ShadowActivity
{
	@Implementation
	protected void onCreate( Bundle savedInstanceState )
	{
		reflector( DirectActivity.class, realActivity ).onCreate( savedInstanceState );
	}

	@ForType( value = Activity.class, direct = true )
	interface DirectActivity
	{
		void onCreate( Bundle savedInstanceState );
	}
}
