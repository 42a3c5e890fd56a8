/*
 * Part of the stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService.
 */
package com.amazon.device.iap.model;

public final class UserDataResponse
{
	public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

	private final RequestId m_RequestId;
	private final RequestStatus m_Status;
	private final UserData m_UserData;

	public UserDataResponse( RequestId requestId, RequestStatus status, UserData userData )
	{
		m_RequestId = requestId;
		m_Status = status;
		m_UserData = userData;
	}

	public RequestId getRequestId() { return m_RequestId; }
	public RequestStatus getRequestStatus() { return m_Status; }
	public UserData getUserData() { return m_UserData; }
}
