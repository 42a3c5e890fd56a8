/*
 * Part of the native engine's stand-in: the Kernel's native methods.
 */
package nativeengine;

import android.app.Activity;

import com.dravaren.spark.kernel.Kernel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements( Kernel.class )
public class ShadowKernel
{
	@Implementation protected void notifyCreate( Activity activity ) { NativeEngine.call( "Kernel.notifyCreate", activity ); }
	@Implementation protected void notifyStart() { NativeEngine.call( "Kernel.notifyStart" ); }
	@Implementation protected void notifyStop() { NativeEngine.call( "Kernel.notifyStop" ); }
	@Implementation protected void notifyPause() { NativeEngine.call( "Kernel.notifyPause" ); }
	@Implementation protected void notifyResume() { NativeEngine.call( "Kernel.notifyResume" ); }
	@Implementation protected void notifyDestroy() { NativeEngine.call( "Kernel.notifyDestroy" ); }
	/**
	 * Kernel calls this once per permission, so a two-permission result logs two lines, granted
	 * true or false.
	 */
	@Implementation protected void notifyPermissionResult( int requestCode, String permission, boolean granted ) { NativeEngine.call( "Kernel.notifyPermissionResult", requestCode, permission, granted ); }
}
