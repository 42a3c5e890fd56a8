/*
 * Drives the AmazonStore that a launched EnigmatisActivity built and checks which native callbacks
 * each request produces. Each test writes or deletes the tester file to choose how the
 * PurchasingService stub answers, calls the store, then idles the main looper so the posted
 * answers arrive. Callbacks are read back through NativeEngine.calls() and matched by the
 * RequestIds the requests returned. The stub's receipts and fulfilments stay in its static fields
 * across tests.
 */
package com.dravaren.featurepack.amazon;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;
import com.mellevex.enigmatis1.TapTap.EnigmatisActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import nativeengine.NativeEngine;

/**
 * Plays the native side through the store that the launched app made (registration is checked by
 * EnigmatisActivityTest). Purchases stay with the sandbox for the whole run, so tests buy other SKUs.
 */
@RunWith( RobolectricTestRunner.class )
public class AmazonStoreTest
{
	/**
	 * Single-quoted JSON, which org.json accepts. The native side gets coins (CONSUMABLE) as type
	 * 1, level (ENTITLED) as 2 and club (SUBSCRIPTION) as 0, so the codes are not the ProductType
	 * ordinals.
	 */
	private static final String CATALOGUE = "{ 'coins': {'itemType': 'CONSUMABLE', 'price': '0.99', 'title': 'Coins', 'description': 'Gold'},"
		+ "'level': {'itemType': 'ENTITLED', 'price': '1.99', 'title': 'Level', 'description': 'More'},"
		+ "'sword': {'itemType': 'ENTITLED'}, 'club': {'itemType': 'SUBSCRIPTION', 'price': '4.99', 'title': 'Club', 'description': 'Monthly'} }";

	/**
	 * This is the path the stub reads, so writing or deleting it decides how the next stub request
	 * is answered.
	 */
	private final File m_Tester = new File( Environment.getExternalStorageDirectory(), "amazon.sdktester.json" );
	private AmazonStore m_Store;

	@Before
	public void launch()
	{
		Robolectric.buildActivity( EnigmatisActivity.class ).setup();
		// This is the instance the activity's FeaturePack created; the test has no other reference
		// to it.
		m_Store = ReflectionHelpers.getStaticField( AmazonStore.class, "m_Instance" );
		// Clearing the log leaves NativeEngine.calls() with only this test's callbacks.
		ShadowLog.clear();
	}

	@After
	public void unpay()
	{
		PurchasingService.setPaymentApproved( false );
		m_Tester.delete();
	}

	@Test
	public void userIdIsReportedAndTheLastOneAgainAfterAFailure() throws IOException
	{
		// There is no tester file yet, so the stub fails and the store, with no earlier id,
		// reports null. The later failure repeats the last id it got, sandbox-user.
		final RequestId never = m_Store.requestUserId();
		idle();
		writeTester( CATALOGUE );
		final RequestId got = m_Store.requestUserId();
		idle();
		m_Tester.delete();
		final RequestId failed = m_Store.requestUserId();
		idle();

		assertEquals( asList( "notifyGotUserId(" + never + ", null)", "notifyGotUserId(" + got + ", sandbox-user)",
			"notifyGotUserId(" + failed + ", sandbox-user)" ), NativeEngine.calls() );
	}

	@Test
	public void productDataGivesEachTypeItsCodeAndUnknownSkusAreUnavailable() throws IOException
	{
		writeTester( CATALOGUE );
		// gold is missing from the catalogue, so the stub lists it as unavailable in a SUCCESSFUL
		// response.
		final RequestId coins = m_Store.getProductData( "coins" );
		final RequestId level = m_Store.getProductData( "level" );
		final RequestId club = m_Store.getProductData( "club" );
		final RequestId unknown = m_Store.getProductData( "gold" );
		idle();

		assertEquals( asList( "notifyGetProductDataSuccessful(" + coins + ", coins, Coins, 0.99, Gold, 1)",
			"notifyGetProductDataSuccessful(" + level + ", level, Level, 1.99, More, 2)",
			"notifyGetProductDataSuccessful(" + club + ", club, Club, 4.99, Monthly, 0)",
			"notifyGetProductDataUnavailable(" + unknown + ", gold)" ), NativeEngine.calls() );
	}

	@Test
	public void purchaseFailsUnpaidAndWhenPaidCompletesAndIsFulfilled() throws IOException
	{
		writeTester( CATALOGUE );
		// With payment not approved, the stub's status stays FAILED and no receipt is made.
		final RequestId unpaid = m_Store.purchase( "coins" );
		idle();
		PurchasingService.setPaymentApproved( true );
		final RequestId paid = m_Store.purchase( "coins" );
		idle();
		assertEquals( asList( "notifyPurchaseFailed(" + unpaid + ", coins)", "notifyPurchaseComplete(" + paid + ", coins, 1)" ),
			NativeEngine.calls() );

		// A fulfilled consumable is not reported again.
		m_Store.purchaseUpdate( true );
		idle();
		// Even a reset update, which starts at the stub's first receipt, must not list coins,
		// because the stub skips consumables marked FULFILLED.
		for( final String call : NativeEngine.calls() ) {
			assertFalse( call, call.startsWith( "notifyPurchaseUpdateComplete" ) && call.endsWith( "coins, 1)" ) );
		}
	}

	@Test
	public void purchaseUpdatesReportTheReceiptsThenFinish() throws IOException
	{
		writeTester( CATALOGUE );
		// The stub moves s_ReceiptsUpdated at request time, here to the n receipts already held.
		// Buying sword makes n+1: since reads from n and gets only sword, none reads from n+1 and
		// gets nothing, and all restarts at 0.
		m_Store.purchaseUpdate( false );
		PurchasingService.setPaymentApproved( true );
		m_Store.purchase( "sword" );
		idle();
		ShadowLog.clear();
		final RequestId since = m_Store.purchaseUpdate( false );
		final RequestId none = m_Store.purchaseUpdate( false );
		final RequestId all = m_Store.purchaseUpdate( true );
		idle();

		final List<String> calls = NativeEngine.calls();
		// The reset update may also list receipts left by other tests, so only its sword line and
		// its last line are checked.
		assertEquals( asList( "notifyPurchaseUpdateComplete(" + since + ", sword, 2)", "notifyPurchaseUpdateFinished(" + since + ", false)",
			"notifyPurchaseUpdateFinished(" + none + ", false)" ), calls.subList( 0, 3 ) );
		assertTrue( calls.contains( "notifyPurchaseUpdateComplete(" + all + ", sword, 2)" ) );
		assertEquals( "notifyPurchaseUpdateFinished(" + all + ", false)", calls.get( calls.size() - 1 ) );
	}

	@Test
	public void refusalsAndAMissingOrInvalidTesterFileReachTheNativeSideAsFailures() throws IOException
	{
		writeTester( CATALOGUE );
		PurchasingService.setPaymentApproved( true );
		// gold gets INVALID_SKU. The second level purchase finds the first one's receipt and,
		// since level is ENTITLED, gets ALREADY_PURCHASED.
		final RequestId unknown = m_Store.purchase( "gold" );
		final RequestId first = m_Store.purchase( "level" );
		idle();
		final RequestId second = m_Store.purchase( "level" );
		idle();
		// Text that is not JSON makes the stub's catalogue null, so it answers FAILED.
		writeTester( "not json" );
		final RequestId invalid = m_Store.getProductData( "coins" );
		idle();
		m_Tester.delete();
		// With no tester file the store returns null, no callback follows, and a dialog is shown.
		// A purchase update still reaches the stub, which fails it.
		assertNull( m_Store.getProductData( "coins" ) );
		assertEquals( "Amazon Store Sandbox Mode", shadowOf( ShadowAlertDialog.getLatestAlertDialog() ).getTitle() );
		assertNull( m_Store.purchase( "coins" ) );
		final RequestId update = m_Store.purchaseUpdate( true );
		idle();

		assertEquals( asList( "notifyPurchaseInvalidSku(" + unknown + ", gold)", "notifyPurchaseComplete(" + first + ", level, 2)",
			"notifyPurchaseAlreadyPurchased(" + second + ", level)", "notifyGetProductDataFailed(" + invalid + ")",
			"notifyPurchaseUpdateFailed(" + update + ")" ), NativeEngine.calls() );
	}

	private void writeTester( String json ) throws IOException
	{
		Files.write( m_Tester.toPath(), json.getBytes( UTF_8 ) );
	}

	private static void idle()
	{
		// Answers posted by the stub wait on the main looper until it is idled here.
		shadowOf( Looper.getMainLooper() ).idle();
	}
}
