/*
 * Part of the stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService.
 */
package com.amazon.device.iap.model;

public final class Product
{
	private final String m_Sku;
	private final ProductType m_Type;
	private final String m_Title;
	private final String m_Price;
	private final String m_Description;

	public Product( String sku, ProductType type, String title, String price, String description )
	{
		m_Sku = sku;
		m_Type = type;
		m_Title = title;
		m_Price = price;
		m_Description = description;
	}

	public String getSku() { return m_Sku; }
	public ProductType getProductType() { return m_Type; }
	public String getTitle() { return m_Title; }
	public String getPrice() { return m_Price; }
	public String getDescription() { return m_Description; }
}
