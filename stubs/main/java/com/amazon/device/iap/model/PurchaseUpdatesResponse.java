/*
 * Part of the stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService.
 */
package com.amazon.device.iap.model;

import java.util.List;

public final class PurchaseUpdatesResponse
{
	/**
	 * Unlike the SDK's enum, this one has no NOT_SUPPORTED status.
	 */
	public enum RequestStatus { SUCCESSFUL, FAILED }

	private final RequestId m_RequestId;
	private final RequestStatus m_Status;
	private final List<Receipt> m_Receipts;
	private final boolean m_HasMore;

	public PurchaseUpdatesResponse( RequestId requestId, RequestStatus status, List<Receipt> receipts, boolean hasMore )
	{
		m_RequestId = requestId;
		m_Status = status;
		m_Receipts = receipts;
		m_HasMore = hasMore;
	}

	public RequestId getRequestId() { return m_RequestId; }
	public RequestStatus getRequestStatus() { return m_Status; }
	public List<Receipt> getReceipts() { return m_Receipts; }
	public boolean hasMore() { return m_HasMore; }
}
