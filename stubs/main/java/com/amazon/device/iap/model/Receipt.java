/*
 * Part of the stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService.
 */
package com.amazon.device.iap.model;

import java.util.Date;

/**
 * Unlike the SDK's Receipt, this stub has no isCanceled() method.
 */
public final class Receipt
{
	private final String m_ReceiptId;
	private final String m_Sku;
	private final ProductType m_Type;
	private final Date m_PurchaseDate;
	private final Date m_CancelDate;

	public Receipt( String receiptId, String sku, ProductType type, Date purchaseDate, Date cancelDate )
	{
		m_ReceiptId = receiptId;
		m_Sku = sku;
		m_Type = type;
		m_PurchaseDate = purchaseDate;
		m_CancelDate = cancelDate;
	}

	public String getReceiptId() { return m_ReceiptId; }
	public String getSku() { return m_Sku; }
	public ProductType getProductType() { return m_Type; }
	public Date getPurchaseDate() { return m_PurchaseDate; }
	public Date getCancelDate() { return m_CancelDate; }
}
