/*
 * Part of the native engine's stand-in: AmazonStore's native callbacks.
 */
package nativeengine;

import com.amazon.device.iap.model.RequestId;
import com.dravaren.featurepack.amazon.AmazonStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Names are logged without a class prefix, unlike the FeaturePack and Kernel shadows; each
 * RequestId prints as its random UUID string, so one request's answers can be matched by that id.
 */
@Implements( AmazonStore.class )
public class ShadowAmazonStore
{
	@Implementation protected void notifyGotUserId( RequestId id, String userId ) { NativeEngine.call( "notifyGotUserId", id, userId ); }
	@Implementation protected void notifyGetProductDataSuccessful( RequestId id, String sku, String title, String price, String description, int type ) { NativeEngine.call( "notifyGetProductDataSuccessful", id, sku, title, price, description, type ); }
	@Implementation protected void notifyGetProductDataUnavailable( RequestId id, String sku ) { NativeEngine.call( "notifyGetProductDataUnavailable", id, sku ); }
	@Implementation protected void notifyGetProductDataFailed( RequestId id ) { NativeEngine.call( "notifyGetProductDataFailed", id ); }
	@Implementation protected void notifyPurchaseComplete( RequestId id, String sku, int type ) { NativeEngine.call( "notifyPurchaseComplete", id, sku, type ); }
	@Implementation protected void notifyPurchaseInvalidSku( RequestId id, String sku ) { NativeEngine.call( "notifyPurchaseInvalidSku", id, sku ); }
	@Implementation protected void notifyPurchaseAlreadyPurchased( RequestId id, String sku ) { NativeEngine.call( "notifyPurchaseAlreadyPurchased", id, sku ); }
	@Implementation protected void notifyPurchaseFailed( RequestId id, String sku ) { NativeEngine.call( "notifyPurchaseFailed", id, sku ); }
	@Implementation protected void notifyPurchaseUpdateComplete( RequestId id, String sku, int type ) { NativeEngine.call( "notifyPurchaseUpdateComplete", id, sku, type ); }
	@Implementation protected void notifyPurchaseUpdateFinished( RequestId id, boolean hasMore ) { NativeEngine.call( "notifyPurchaseUpdateFinished", id, hasMore ); }
	@Implementation protected void notifyPurchaseUpdateFailed( RequestId id ) { NativeEngine.call( "notifyPurchaseUpdateFailed", id ); }
}
