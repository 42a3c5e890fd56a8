/*
 * Stand-in for the game-box platform's start hook, which can't be had here. It only logs the call.
 */
package com.game.plugin;

import android.app.Activity;
import android.util.Log;

public class protocol
{
	public static void r( Activity activity )
	{
		Log.i( "GameBox", "protocol.r: " + activity.getClass().getSimpleName() );
	}
}
