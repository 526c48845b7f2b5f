/*
 * Holds one organization as XStream reads it from a userorganization element. Its organizationtype
 * and dateline children are mapped to fields by alias, and name is matched by the field's own
 * name. Every request hook is overridden to give null or false, so the bean only carries data that
 * has been read.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.InputStream;

/**
 * Organization read from a userorganization element. Read-only: every API hook returns null or
 * false.
 */
public class UserOrganization extends BeanKayako
{
	private String name;

	@XStreamAlias("organizationtype")
	private String organizationType;

	/**
	 * An int field, so XStream fails the whole read if the dateline text is not a whole number.
	 */
	@XStreamAlias("dateline")
	private int dateLine;

	@Override
	public String getControllerPost()
	{
		return null;
	}

	@Override
	public String getControllerPut()
	{
		return null;
	}

	@Override
	public String getControllerDelete()
	{
		return null;
	}

	@Override
	public String getArgumentsPost(String apikey, String secretKey)
	{
		return null;
	}

	@Override
	public String getArgumentsPut(String apikey, String secretKey)
	{
		return null;
	}

	@Override
	public BeanKayako fromXMLCreate(InputStream xml)
	{
		return null;
	}

	@Override
	public boolean noContainsPut()
	{
		return false;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getOrganizationType()
	{
		return organizationType;
	}

	public void setOrganizationType(String organizationType)
	{
		this.organizationType = organizationType;
	}

	public int getDateLine()
	{
		return dateLine;
	}

	public void setDateLine(int dateLine)
	{
		this.dateLine = dateLine;
	}

}
