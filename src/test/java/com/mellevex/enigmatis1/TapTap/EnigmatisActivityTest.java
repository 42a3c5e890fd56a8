/*
 * Launches EnigmatisActivity under Robolectric and checks what its start-up and lifecycle hand on.
 * The checks cover the game-box and licence stubs' effects, the asset copy into app storage, and
 * the store's registration with the PurchasingService stub. They also cover the native calls of
 * Kernel and FeaturePack, read back through NativeEngine.calls(). The asset helpers below compare
 * the packaged keyword/placeholder.txt with its copy under getFilesDir().
 */
package com.mellevex.enigmatis1.TapTap;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.dravaren.featurepack.amazon.AmazonStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import nativeengine.NativeEngine;

@RunWith( RobolectricTestRunner.class )
public class EnigmatisActivityTest
{
	@Test
	public void launchRunsTheHooksCopiesTheAssetsChecksTheLicenceAndStartsTheEngine() throws IOException
	{
		final EnigmatisActivity activity = Robolectric.buildActivity( EnigmatisActivity.class ).setup().get();

		// The game-box stubs log one line per call, and the launch is expected to leave two.
		assertEquals( 2, ShadowLog.getLogsForTag( "GameBox" ).size() );
		assertEquals( asset( activity ), read( copiedAsset( activity ) ) );
		// The licence stub always shows this dialog, and the launch goes on behind it.
		final AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue( licence.isShowing() );
		assertFalse( shadowOf( licence ).isCancelable() );

		final AmazonStore store = ReflectionHelpers.getStaticField( AmazonStore.class, "m_Instance" );
		// The store that registered itself is the listener the stub will answer.
		assertSame( store, ReflectionHelpers.getStaticField( PurchasingService.class, "s_Listener" ) );
		assertTrue( ShadowLog.getLogs().contains( new ShadowLog.LogItem( Log.INFO, "Amazon-IAP", "Sandbox mode: YES", null ) ) );
		// Kernel is told before FeaturePack at each launch step. A first launch has no saved
		// state, hence null.
		assertEquals( asList( "Kernel.notifyCreate(" + activity + ")", "FeaturePack.notifyCreate(" + activity + ", null)",
			"Kernel.notifyStart()", "FeaturePack.notifyStart()", "Kernel.notifyResume()", "FeaturePack.notifyResume()" ),
			NativeEngine.calls() );
	}

	@Test
	public void lifecycleStepsReachTheNativeSideInOrderAndBackKeepsTheGameRunning()
	{
		final ActivityController<EnigmatisActivity> controller = Robolectric.buildActivity( EnigmatisActivity.class ).setup();
		final EnigmatisActivity activity = controller.get();
		ShadowLog.clear();

		final Intent result = new Intent( "result" );
		// The -1 in the expected line below is the value of Activity.RESULT_OK.
		activity.onActivityResult( 7, Activity.RESULT_OK, result );
		final Bundle state = new Bundle();
		controller.saveInstanceState( state );
		final Intent intent = new Intent( "next" );
		controller.newIntent( intent );
		// Permission results go only to Kernel, one call each: camera GRANTED becomes true and
		// storage DENIED becomes false. Activity result, saved state and new intent go only to
		// FeaturePack.
		activity.onRequestPermissionsResult( 3, new String[] { "camera", "storage" },
			new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED } );
		activity.onBackPressed();
		assertFalse( activity.isFinishing() );
		// The expected order has Kernel pausing before FeaturePack, but FeaturePack stopping and
		// being destroyed before Kernel.
		controller.pause().stop().destroy();

		assertEquals( asList( "FeaturePack.notifyActivityResult(7, -1, " + result + ")",
			"FeaturePack.notifySaveInstanceState(" + state + ")", "FeaturePack.notifyNewIntent(" + intent + ")",
			"Kernel.notifyPermissionResult(3, camera, true)", "Kernel.notifyPermissionResult(3, storage, false)",
			"Kernel.notifyPause()", "FeaturePack.notifyPause()", "FeaturePack.notifyStop()", "Kernel.notifyStop()",
			"FeaturePack.notifyDestroy()", "Kernel.notifyDestroy()" ), NativeEngine.calls() );
	}

	@Test
	public void assetsAreCopiedButAFileAlreadyThereAndNotEmptyIsKept() throws IOException
	{
		final EnigmatisActivity activity = Robolectric.buildActivity( EnigmatisActivity.class ).setup().get();
		final File copied = copiedAsset( activity );

		// A non-empty file already in place is kept by both the folder copy and the file copy.
		Files.write( copied.toPath(), "kept".getBytes( UTF_8 ) );
		EnigmatisActivity.copyAssetsDir2Phone( activity, "keyword" );
		EnigmatisActivity.copyAssetsFile2Phone( activity, "keyword/placeholder.txt" );
		assertEquals( "kept", read( copied ) );

		// An empty file counts as missing and is overwritten from the asset.
		Files.write( copied.toPath(), new byte[0] );
		EnigmatisActivity.copyAssetsFile2Phone( activity, "keyword/placeholder.txt" );
		assertEquals( asset( activity ), read( copied ) );

		// Once deleted, the file is recopied by the folder copy, which reaches files inside the
		// keyword folder.
		assertTrue( copied.delete() );
		EnigmatisActivity.copyAssetsDir2Phone( activity, "keyword" );
		assertEquals( asset( activity ), read( copied ) );
	}

	private static File copiedAsset( Activity activity )
	{
		// This is where the copy of the asset lands in app storage.
		return new File( activity.getFilesDir(), "keyword/placeholder.txt" );
	}

	private static String asset( Activity activity ) throws IOException
	{
		return new String( activity.getAssets().open( "keyword/placeholder.txt" ).readAllBytes(), UTF_8 );
	}

	private static String read( File file ) throws IOException
	{
		return new String( Files.readAllBytes( file.toPath() ), UTF_8 );
	}
}
