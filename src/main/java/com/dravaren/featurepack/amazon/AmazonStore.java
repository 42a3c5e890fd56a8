/*
 * Connects the Amazon In-App Purchasing SDK to native code. The request methods start asynchronous
 * SDK calls and return the SDK's RequestId. The PurchasingListener callbacks turn each response
 * into calls to native notify methods tagged with that same RequestId, so the native side can
 * match replies to requests. registerObserver must run before any request so responses reach this
 * listener. In sandbox mode, product and purchase requests are refused unless a tester JSON file
 * exists on external storage.
 */
package com.dravaren.featurepack.amazon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AmazonStore implements PurchasingListener 
{
	private static final String TAG = "Amazon-IAP";
	
	/* In-App Purchase flow state */
	private final Map<RequestId, String> m_RequestIds;	
	/**
	 * Stays null until a successful user-data response; a later failed response leaves the
	 * previous value in place.
	 */
	private String  m_CurrentUserId;
	private String  m_CurrentMarketplace;

	/**
	 * Holds the most recently constructed store; building a second one only logs an error and then
	 * replaces this reference.
	 */
	private static AmazonStore m_Instance = null;
	/**
	 * Must actually be an Activity, because isStoreReady casts it to post its dialog with
	 * runOnUiThread.
	 */
	private final Context m_Context;
	
    /**
     * Integer codes passed to native code in place of the SDK's ProductType enum; subscriptions
     * and unrecognised types both map to UNKNOWN.
     */
    public static final int PRODUCT_TYPE_UNKNOWN    = 0;
    public static final int PRODUCT_TYPE_CONSUMABLE = 1;    
    public static final int PRODUCT_TYPE_ENTITLED   = 2;
  	
    public AmazonStore( Context ctx, Activity activity ) 
    {
		/* Initialize application state */
		m_RequestIds = new HashMap<RequestId, String>();
		m_CurrentUserId = null;
		m_CurrentMarketplace = null;

		m_Context = ctx;
	   
	    if( m_Instance != null ) {
	    	Log.e( TAG, "Instance o purchase observer already exists!" );
	    }
	    
	    m_Instance = this;
    }

    /**
     * Call once before requesting anything, otherwise the SDK has no listener to deliver responses
     * to.
     */
    public void registerObserver()
    {
		/* Register this store with the PurchasingService. */
	    PurchasingService.registerListener( m_Context, this );
		Log.i( TAG, "Sandbox mode: " + (PurchasingService.IS_SANDBOX_MODE ? "YES" : "NO") );
    }    

    /**
     * The user id arrives later in onUserDataResponse; the returned id lets the caller match that
     * reply.
     */
    public RequestId requestUserId()
    {
    	final RequestId id = PurchasingService.getUserData();
    	Log.v( TAG, "User data requested (" + id.toString() + ")" );
    	return id;
    }    
    
    @Override
    public void onUserDataResponse( final UserDataResponse response ) 
    {
        final RequestId requestId = response.getRequestId();
        Log.v( TAG, "onUserDataResponse recieved (" + requestId.toString() + "): " + response.getRequestStatus().toString() );
        
		// FAILED and NOT_SUPPORTED leave the stored user id and marketplace untouched.
		switch( response.getRequestStatus() )
		{
		case SUCCESSFUL:
			m_CurrentUserId = response.getUserData().getUserId();
			m_CurrentMarketplace = response.getUserData().getMarketplace();
			break;
			
		case FAILED:
		case NOT_SUPPORTED:
			break;
		}

		// Runs for every status, so after a failure the native side receives the last successful
		// user id, or null if there never was one.
		notifyGotUserId( response.getRequestId(), m_CurrentUserId );
    }    

    
    /**
     * Returns null without contacting the SDK when isStoreReady refuses, and then no callback
     * follows.
     */
    public RequestId getProductData( final String sku )
    {
		if( !isStoreReady() ) {
			return null;
		}    	
		
		final Set<String> productSkus = new HashSet<String>();
		productSkus.add( sku );
		final RequestId id = PurchasingService.getProductData( productSkus );
		Log.v( TAG, "Product data requested for \"" + sku + "\" (" + id.toString() + ")" );
		return id;
    }
    
    @Override
    public void onProductDataResponse( final ProductDataResponse response ) 
    {
        RequestId requestId = response.getRequestId();
        Log.v( TAG, "onProductDataResponse recieved (" + requestId.toString() + "): " + response.getRequestStatus().toString() );

		switch( response.getRequestStatus() ) 
		{
		case SUCCESSFUL:
			{
				// Each unavailable SKU is reported on its own before any available product is
				// reported.
				for( final String sku : response.getUnavailableSkus() )
				{
					Log.v( TAG, "Unavailable SKU:" + sku );
					notifyGetProductDataUnavailable( response.getRequestId(), sku );				
				}

				int type;				
				final Map<String, Product> products = response.getProductData();
				for( final String key : products.keySet() ) 
				{
					final Product product = products.get( key );						
					switch( product.getProductType() ) 
					{
					// Default shares the SUBSCRIPTION branch, so any type other than CONSUMABLE or
					// ENTITLED is reported as PRODUCT_TYPE_UNKNOWN.
					default:
					case SUBSCRIPTION:
						type = PRODUCT_TYPE_UNKNOWN;
						break;
	                case CONSUMABLE:
	                	type = PRODUCT_TYPE_CONSUMABLE;
	                	break;	                	
	                case ENTITLED:
	                	type = PRODUCT_TYPE_ENTITLED;
	                	break ;
					}
					
					// One native call per returned product; if both the unavailable set and the
					// product map are empty, no native callback fires for this request.
					notifyGetProductDataSuccessful( response.getRequestId(), product.getSku(), product.getTitle(), product.getPrice(),
						product.getDescription(), type );
					
					Log.v( TAG, String.format( "Product: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
						product.getTitle(), product.getProductType().toString(), product.getSku(), product.getPrice(), product.getDescription() ) );
				}					
			}
			break;

		// Any status other than SUCCESSFUL is reported as a plain failure, without a SKU.
		default:
			notifyGetProductDataFailed( response.getRequestId() );
			break;
		}
    }
	
    public RequestId purchase( final String sku )
    {
		if( !isStoreReady() ) {
			return null;
		}
    	
		final RequestId id = PurchasingService.purchase( sku );
		Log.v( TAG, "Purchase requested for \"" + sku + "\" (" + id.toString() + ")" );
		// Records the SKU so onPurchaseResponse can name it even when the response has no receipt,
		// as in the INVALID_SKU and failure cases.
		m_RequestIds.put( id, sku );
		return id;
    }
    
    @Override
    public void onPurchaseResponse( final PurchaseResponse response ) 
    {
        final RequestId requestId = response.getRequestId();
        // Null when the request did not come from purchase() in this instance.
        final String sku = m_RequestIds.get( requestId );
        Log.v( TAG, "onPurchaseResponse recieved (" + requestId.toString() + "): " + response.getRequestStatus().toString() );
        // Removed straight away so the map holds only purchases still waiting for a response.
        m_RequestIds.remove( requestId );
        
        Log.v( TAG, "Purchase for \"" + sku + "\": " + response.getRequestStatus() );

        switch( response.getRequestStatus() ) 
        {
            case SUCCESSFUL:
            	{
	            	final Receipt receipt = response.getReceipt();
	                
	            	switch( receipt.getProductType() )
	            	{
                    // Every product type, including unknown ones, is reported to native code first
                    // and then marked fulfilled at once.
                    default:
                        notifyPurchaseComplete( response.getRequestId(), receipt.getSku(), PRODUCT_TYPE_UNKNOWN );
                        fulfill( response.getRequestId(), receipt.getReceiptId(), true );
                        break;

		            case CONSUMABLE:
                        notifyPurchaseComplete( response.getRequestId(), receipt.getSku(), PRODUCT_TYPE_CONSUMABLE );
                        fulfill( response.getRequestId(), receipt.getReceiptId(), true );
		            	break;

		            case ENTITLED:
                        notifyPurchaseComplete( response.getRequestId(), receipt.getSku(), PRODUCT_TYPE_ENTITLED );
                        fulfill( response.getRequestId(), receipt.getReceiptId(), true );
		            	break;
	            	}
	            
	            	printReceipt( response.getReceipt() );	            	
            	}
                break;
                
            // These branches use the SKU recorded by purchase(), because no receipt is read here.
            case INVALID_SKU:
            	notifyPurchaseInvalidSku( requestId, sku );
                break;
                
            case ALREADY_PURCHASED:
            	notifyPurchaseAlreadyPurchased( requestId, sku );
                break;
                
            default:
            	notifyPurchaseFailed( requestId, sku );
                break;                
        }
    }	

    /**
     * The reset flag is passed unchanged to the SDK; results come back in
     * onPurchaseUpdatesResponse.
     */
    public RequestId purchaseUpdate( final boolean reset )
    {
		final RequestId id = PurchasingService.getPurchaseUpdates( reset );
		Log.v( TAG, "Purchase update requested (" + id.toString() + ")" );
		return id;
    }
   
    @Override
    public void onPurchaseUpdatesResponse( final PurchaseUpdatesResponse response )
    {
        final RequestId requestId = response.getRequestId();
        Log.v( TAG, "onPurchaseUpdatesResponse recieved (" + requestId.toString() + "): " + response.getRequestStatus().toString() );

        switch( response.getRequestStatus() )
        {
        case SUCCESSFUL:
        	// Receipts from updates are only reported; unlike onPurchaseResponse, nothing here
        	// calls fulfill.
        	for( final Receipt receipt : response.getReceipts() )
        	{        		
            	switch( receipt.getProductType() )
            	{
                   default:
                        notifyPurchaseUpdateComplete( requestId, receipt.getSku(), PRODUCT_TYPE_UNKNOWN );
                        break;

	            case CONSUMABLE:
                        notifyPurchaseUpdateComplete( requestId, receipt.getSku(), PRODUCT_TYPE_CONSUMABLE );
	            	break;

	            case ENTITLED:
                        notifyPurchaseUpdateComplete( requestId, receipt.getSku(), PRODUCT_TYPE_ENTITLED );
	            	break;
            	}        		
        	}        	
            // Sent after all receipts of this page, so the native side knows the batch is done
            // and, through hasMore, whether more updates remain to be requested.
            notifyPurchaseUpdateFinished( requestId, response.hasMore() );
            break;

        default:
            notifyPurchaseUpdateFailed( requestId );
            break;
        }
    }
    
    /**
     * Maps the flag to FULFILLED or UNAVAILABLE; the only caller in this class always passes true.
     */
    private void fulfill( final RequestId requestId, final String receiptId, final boolean fulfilled )
    {
    	Log.v( TAG, "Purchase fulfilled (" + requestId.toString() + "): " + receiptId + " " + (fulfilled ? "YES" : "NO") );
    	PurchasingService.notifyFulfillment( receiptId, fulfilled ? FulfillmentResult.FULFILLED : FulfillmentResult.UNAVAILABLE );	       
    }    
    
    private void printReceipt( final Receipt receipt )
    {
    	Log.v( TAG, String.format( "Receipt: ItemType: %s Sku: %s PurchaseDate: %s CancelDate: %s",
			receipt.getProductType(),
			receipt.getSku(),
			receipt.getPurchaseDate(),
			receipt.getCancelDate() ) );
    }
    
    private boolean isStoreReady()
    {
    	// Outside sandbox mode the store always counts as ready; the checks below apply only to
    	// sandbox mode.
    	if( PurchasingService.IS_SANDBOX_MODE == true )
    	{
    		try 
    		{
    			// Builds the path as the external storage root plus "/amazon.sdktester.json".
    			final File f = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "amazon.sdktester.json" );
    			// If the file exists the method returns true and no dialog is built.
    			if( f.exists() ) {
    				return true;
    			}    			
    			
				((Activity)m_Context).runOnUiThread( new Runnable() {
					// Posted to the UI thread so the dialog is built there whatever thread called
					// isStoreReady; the method does not wait for it to show.
					public void run() {						
				    	new AlertDialog.Builder( m_Context )
				    	.setTitle("Amazon Store Sandbox Mode")
				    	.setMessage( "Snadbox mode require \"amazon.sdktester.json\" file to be present in device external storage. Add file and try again." )
				    	.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
				    		public void onClick( DialogInterface dialog, int which ) {
				    			dialog.dismiss();
				    		}
				    	})
				    	.setIcon(android.R.drawable.ic_dialog_alert)
				    	.show();
					}
				});    			
    		} catch (Exception e) {
    			// Any exception, such as a failed cast of the context to Activity, is printed and
    			// the method still returns false.
    			e.printStackTrace();
    		}   		   		
    		// The file is missing, or the check threw, so the request is refused and its caller
    		// returns null.
    		return false;
    	}
    	
    	return true;
    }
    
    // Native callbacks
	private native void notifyGotUserId( RequestId requestId, String userId );
    
    /**
     * type carries one of the PRODUCT_TYPE_ codes; price and description are passed as the SDK
     * returns them.
     */
    private native void notifyGetProductDataSuccessful( RequestId requestId, String sku, String title, String price, String description, int type );
    private native void notifyGetProductDataUnavailable( RequestId requestId, String sku );
    private native void notifyGetProductDataFailed( RequestId requestId );
   
    /**
     * Called before the receipt is fulfilled, so native code learns of the purchase before the SDK
     * is told it was delivered.
     */
    private native void notifyPurchaseComplete( RequestId requestId, String sku, int type );
    private native void notifyPurchaseInvalidSku( RequestId requestId, String sku );
    private native void notifyPurchaseAlreadyPurchased( RequestId requestId, String sku );
    private native void notifyPurchaseFailed( RequestId requestId, String sku );  
    
    private native void notifyPurchaseUpdateComplete( RequestId requestId, String sku, int type );
    /**
     * hasMore tells the native side whether to request another page through purchaseUpdate.
     */
    private native void notifyPurchaseUpdateFinished( RequestId requestId, boolean hasMore );
    private native void notifyPurchaseUpdateFailed( RequestId requestId );

}
