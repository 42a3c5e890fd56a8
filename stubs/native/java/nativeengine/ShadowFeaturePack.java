/*
 * Part of the native engine's stand-in: the FeaturePack's native methods.
 */
package nativeengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravaren.featurepack.FeaturePack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * These replace FeaturePack's native methods under Robolectric; a null Bundle or Intent logs as
 * the word null, as StringBuilder.append writes it.
 */
@Implements( FeaturePack.class )
public class ShadowFeaturePack
{
	@Implementation protected void notifyCreate( Activity activity, Bundle savedInstanceState ) { NativeEngine.call( "FeaturePack.notifyCreate", activity, savedInstanceState ); }
	@Implementation protected void notifyStart() { NativeEngine.call( "FeaturePack.notifyStart" ); }
	@Implementation protected void notifyStop() { NativeEngine.call( "FeaturePack.notifyStop" ); }
	@Implementation protected void notifyPause() { NativeEngine.call( "FeaturePack.notifyPause" ); }
	@Implementation protected void notifyResume() { NativeEngine.call( "FeaturePack.notifyResume" ); }
	@Implementation protected void notifyDestroy() { NativeEngine.call( "FeaturePack.notifyDestroy" ); }
	@Implementation protected void notifyActivityResult( int requestCode, int resultCode, Intent data ) { NativeEngine.call( "FeaturePack.notifyActivityResult", requestCode, resultCode, data ); }
	@Implementation protected void notifySaveInstanceState( Bundle outState ) { NativeEngine.call( "FeaturePack.notifySaveInstanceState", outState ); }
	@Implementation protected void notifyNewIntent( Intent intent ) { NativeEngine.call( "FeaturePack.notifyNewIntent", intent ); }
}
