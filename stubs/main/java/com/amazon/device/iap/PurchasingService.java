/*
 * Stand-in for the Amazon Appstore SDK's in-app purchasing in its sandbox mode; the Appstore that
 * answers these requests on a device is a billing service that is not rebuilt here. The catalogue is
 * the sandbox's own tester file, amazon.sdktester.json at the root of external storage: a JSON
 * object of SKU to {"itemType", "price", "title", "description"}, read at each request. Every
 * request returns a new RequestId at once and answers the listener later, on the main looper.
 * The buyer has not paid: a purchase fails unless a test has called setPaymentApproved.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PurchasingService
{
	private static final String TAG = "PurchasingService";

	public static final boolean IS_SANDBOX_MODE = true;

	private static final String SANDBOX_USER_ID = "sandbox-user";

	private static PurchasingListener s_Listener = null;
	private static boolean s_PaymentApproved = false;
	private static final List<Receipt> s_Receipts = new ArrayList<Receipt>();
	private static final Map<String, FulfillmentResult> s_Fulfillments = new HashMap<String, FulfillmentResult>();
	/* How many receipts the previous purchase update had seen. */
	private static int s_ReceiptsUpdated = 0;

	/**
	 * Lets purchases through as paid. For tests only: no main code calls it.
	 */
	public static void setPaymentApproved( boolean approved )
	{
		s_PaymentApproved = approved;
	}

	public static void registerListener( Context ctx, PurchasingListener listener )
	{
		s_Listener = listener;
	}

	public static RequestId getUserData()
	{
		final RequestId id = new RequestId();
		final UserDataResponse response = testerFile().exists()
			? new UserDataResponse( id, UserDataResponse.RequestStatus.SUCCESSFUL, new UserData( SANDBOX_USER_ID, Locale.getDefault().getCountry() ) )
			: new UserDataResponse( id, UserDataResponse.RequestStatus.FAILED, null );
		deliver( () -> s_Listener.onUserDataResponse( response ) );
		return id;
	}

	public static RequestId getProductData( Set<String> skus )
	{
		final RequestId id = new RequestId();
		final JSONObject catalogue = catalogue();
		final Map<String, Product> products = new HashMap<String, Product>();
		final Set<String> unavailable = new HashSet<String>();
		for( final String sku : skus )
		{
			final JSONObject item = catalogue == null ? null : catalogue.optJSONObject( sku );
			if( item == null ) {
				unavailable.add( sku );
			} else {
				products.put( sku, new Product( sku, ProductType.valueOf( item.optString( "itemType" ) ),
					item.optString( "title" ), item.optString( "price" ), item.optString( "description" ) ) );
			}
		}
		final ProductDataResponse response = new ProductDataResponse( id,
			catalogue == null ? ProductDataResponse.RequestStatus.FAILED : ProductDataResponse.RequestStatus.SUCCESSFUL, products, unavailable );
		deliver( () -> s_Listener.onProductDataResponse( response ) );
		return id;
	}

	public static RequestId purchase( String sku )
	{
		final RequestId id = new RequestId();
		final JSONObject catalogue = catalogue();
		final JSONObject item = catalogue == null ? null : catalogue.optJSONObject( sku );
		PurchaseResponse.RequestStatus status = PurchaseResponse.RequestStatus.FAILED;
		Receipt receipt = null;
		if( catalogue != null && item == null ) {
			status = PurchaseResponse.RequestStatus.INVALID_SKU;
		} else if( item != null ) {
			final ProductType type = ProductType.valueOf( item.optString( "itemType" ) );
			if( type == ProductType.ENTITLED && hasReceipt( sku ) ) {
				status = PurchaseResponse.RequestStatus.ALREADY_PURCHASED;
			} else if( s_PaymentApproved ) {
				receipt = new Receipt( UUID.randomUUID().toString(), sku, type, new Date(), null );
				s_Receipts.add( receipt );
				status = PurchaseResponse.RequestStatus.SUCCESSFUL;
			}
		}
		final PurchaseResponse response = new PurchaseResponse( id, status, receipt );
		deliver( () -> s_Listener.onPurchaseResponse( response ) );
		return id;
	}

	/**
	 * With reset all kept receipts, otherwise those since the previous call; consumables that were
	 * fulfilled are left out.
	 */
	public static RequestId getPurchaseUpdates( boolean reset )
	{
		final RequestId id = new RequestId();
		final boolean ready = testerFile().exists();
		final List<Receipt> receipts = new ArrayList<Receipt>();
		if( ready )
		{
			for( int i = reset ? 0 : s_ReceiptsUpdated; i < s_Receipts.size(); i++ )
			{
				final Receipt receipt = s_Receipts.get( i );
				if( receipt.getProductType() != ProductType.CONSUMABLE || s_Fulfillments.get( receipt.getReceiptId() ) != FulfillmentResult.FULFILLED ) {
					receipts.add( receipt );
				}
			}
			s_ReceiptsUpdated = s_Receipts.size();
		}
		final PurchaseUpdatesResponse response = new PurchaseUpdatesResponse( id,
			ready ? PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL : PurchaseUpdatesResponse.RequestStatus.FAILED, receipts, false );
		deliver( () -> s_Listener.onPurchaseUpdatesResponse( response ) );
		return id;
	}

	public static void notifyFulfillment( String receiptId, FulfillmentResult result )
	{
		s_Fulfillments.put( receiptId, result );
	}

	private static boolean hasReceipt( String sku )
	{
		for( final Receipt receipt : s_Receipts ) {
			if( receipt.getSku().equals( sku ) ) {
				return true;
			}
		}
		return false;
	}

	private static File testerFile()
	{
		return new File( Environment.getExternalStorageDirectory(), "amazon.sdktester.json" );
	}

	/**
	 * The tester file's catalogue, or null when it is missing or not valid JSON.
	 */
	private static JSONObject catalogue()
	{
		try {
			return new JSONObject( new String( Files.readAllBytes( testerFile().toPath() ), "UTF-8" ) );
		} catch( IOException | JSONException e ) {
			Log.e( TAG, "Tester file not read: " + e );
			return null;
		}
	}

	private static void deliver( Runnable answer )
	{
		new Handler( Looper.getMainLooper() ).post( answer );
	}
}
