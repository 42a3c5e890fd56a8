/*
 * Part of the stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService.
 */
package com.amazon.device.iap.model;

import java.util.UUID;

/**
 * A new, unique id for each request, equal and hashed by its value.
 */
public final class RequestId
{
	private final String m_Id = UUID.randomUUID().toString();

	@Override
	public boolean equals( Object other )
	{
		return other instanceof RequestId && m_Id.equals( ((RequestId)other).m_Id );
	}

	@Override
	public int hashCode() { return m_Id.hashCode(); }

	@Override
	public String toString() { return m_Id; }
}
