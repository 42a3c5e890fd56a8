/*
 * Stand-in for the game's native engine, the library "EnigmatisActivity", which is not built here.
 * The shadows beside this file implement the app's native methods: each logs its name and
 * arguments under one tag, so that a run shows what reached the native side.
 */
package nativeengine;

import android.util.Log;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public final class NativeEngine
{
	public static final String TAG = "NativeEngine";

	static void call( String name, Object... args )
	{
		final StringBuilder call = new StringBuilder( name ).append( "(" );
		for( int i = 0; i < args.length; i++ ) {
			call.append( i == 0 ? "" : ", " ).append( args[i] );
		}
		Log.i( TAG, call.append( ")" ).toString() );
	}

	/**
	 * The calls that reached the native side so far, in order.
	 */
	public static List<String> calls()
	{
		final List<String> calls = new ArrayList<String>();
		for( final ShadowLog.LogItem item : ShadowLog.getLogsForTag( TAG ) ) {
			calls.add( item.msg );
		}
		return calls;
	}
}
