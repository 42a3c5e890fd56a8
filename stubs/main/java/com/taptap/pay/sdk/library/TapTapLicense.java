/*
 * Stand-in for TapTap's licence check, whose licence server can't be reached here. It always
 * refuses: a dialog that can't be cancelled says the licence could not be verified, and its one
 * button finishes the activity. Like the real check it returns at once, so onCreate runs on behind
 * the dialog.
 */
package com.taptap.pay.sdk.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class TapTapLicense
{
	public static void check( final Activity activity )
	{
		Log.w( "TapTapLicense", "Licence not verified" );
		new AlertDialog.Builder( activity )
		.setMessage( "The licence of this game could not be verified." )
		.setCancelable( false )
		.setPositiveButton( "Quit", new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int which ) {
				activity.finish();
			}
		})
		.show();
	}
}
