/*
 * Part of the stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService.
 */
package com.amazon.device.iap.model;

import java.util.Map;
import java.util.Set;

public final class ProductDataResponse
{
	/**
	 * Unlike the SDK's enum, this one has no NOT_SUPPORTED status.
	 */
	public enum RequestStatus { SUCCESSFUL, FAILED }

	private final RequestId m_RequestId;
	private final RequestStatus m_Status;
	private final Map<String, Product> m_Products;
	private final Set<String> m_UnavailableSkus;

	public ProductDataResponse( RequestId requestId, RequestStatus status, Map<String, Product> products, Set<String> unavailableSkus )
	{
		m_RequestId = requestId;
		m_Status = status;
		m_Products = products;
		m_UnavailableSkus = unavailableSkus;
	}

	public RequestId getRequestId() { return m_RequestId; }
	public RequestStatus getRequestStatus() { return m_Status; }
	public Map<String, Product> getProductData() { return m_Products; }
	public Set<String> getUnavailableSkus() { return m_UnavailableSkus; }
}
