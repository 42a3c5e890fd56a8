/*
 * Part of the stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService.
 */
package com.amazon.device.iap.model;

public final class UserData
{
	private final String m_UserId;
	private final String m_Marketplace;

	public UserData( String userId, String marketplace )
	{
		m_UserId = userId;
		m_Marketplace = marketplace;
	}

	public String getUserId() { return m_UserId; }
	public String getMarketplace() { return m_Marketplace; }
}
