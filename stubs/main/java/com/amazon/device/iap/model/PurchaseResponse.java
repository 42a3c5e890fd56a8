/*
 * Part of the stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService.
 */
package com.amazon.device.iap.model;

public final class PurchaseResponse
{
	public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED }

	private final RequestId m_RequestId;
	private final RequestStatus m_Status;
	private final Receipt m_Receipt;

	public PurchaseResponse( RequestId requestId, RequestStatus status, Receipt receipt )
	{
		m_RequestId = requestId;
		m_Status = status;
		m_Receipt = receipt;
	}

	public RequestId getRequestId() { return m_RequestId; }
	public RequestStatus getRequestStatus() { return m_Status; }
	public Receipt getReceipt() { return m_Receipt; }
}
