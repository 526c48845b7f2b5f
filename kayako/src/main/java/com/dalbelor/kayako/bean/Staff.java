/*
 * Holds one staff member as XStream reads it from a staff element. The lower-case element names
 * staffgroupid, fullname and username are mapped to their fields by alias, and email needs none.
 * Every request hook is overridden, so this bean never builds a controller, request arguments or a
 * parsed create reply.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.InputStream;

/**
 * Staff user read from a staff element. Read-only: every API hook returns null or false.
 */
public class Staff extends BeanKayako
{
	@XStreamAlias("staffgroupid")
	private int staffGroupId;

	@XStreamAlias("fullname")
	private String fullName;

	@XStreamAlias("username")
	private String userName;

	/**
	 * No alias: the field is read from a child element named email, the same as the field.
	 */
	private String email;

	@Override
	public String getControllerPost()
	{
		// Null here, as in the other controller hooks, means this bean has no controller for
		// creating records.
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

	public int getStaffGroupId()
	{
		return staffGroupId;
	}

	public void setStaffGroupId(int staffGroupId)
	{
		this.staffGroupId = staffGroupId;
	}

	public String getFullName()
	{
		return fullName;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

}
