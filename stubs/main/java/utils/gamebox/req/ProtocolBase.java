/*
 * Stand-in for the game-box platform's request hook, which can't be had here. It only logs the call.
 */
package utils.gamebox.req;

import android.app.Activity;
import android.util.Log;

public class ProtocolBase
{
	public static void postRequest( Activity activity )
	{
		Log.i( "GameBox", "ProtocolBase.postRequest: " + activity.getClass().getSimpleName() );
	}
}
