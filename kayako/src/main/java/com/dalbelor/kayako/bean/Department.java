/*
 * Holds one department read from XML, mapping element names such as title, displayorder or
 * parentdepartmentid onto fields through XStream aliases, with a getter and setter for each. Every
 * request method inherited from BeanKayako returns null here, and noContainsPut returns false. The
 * class therefore carries data only and builds no controller path or query string.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.InputStream;

public class Department extends BeanKayako
{
	@XStreamAlias("title")
	private String title;

	@XStreamAlias("type")
	private String type;

	@XStreamAlias("module")
	private String module;

	@XStreamAlias("app")
	private String app;

	/**
	 * displayorder, parentdepartmentid and uservisibilitycustom are read as int, so their text
	 * must be a whole number for conversion to succeed. An absent element leaves 0.
	 */
	@XStreamAlias("displayorder")
	private int displayOrder;

	@XStreamAlias("parentdepartmentid")
	private int parentDepartmentId;

	@XStreamAlias("uservisibilitycustom")
	private int userVisibilityCustom;

	/**
	 * The usergroups element is read as one nested DepartmentUserGroup object, not as a Java list.
	 */
	@XStreamAlias("usergroups")
	private DepartmentUserGroup listUserGroups;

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

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getModule()
	{
		return module;
	}

	public void setModule(String module)
	{
		this.module = module;
	}

	public String getApp()
	{
		return app;
	}

	public void setApp(String app)
	{
		this.app = app;
	}

	public int getDisplayOrder()
	{
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder)
	{
		this.displayOrder = displayOrder;
	}

	public int getParentDepartmentId()
	{
		return parentDepartmentId;
	}

	public void setParentDepartmentId(int parentDepartmentId)
	{
		this.parentDepartmentId = parentDepartmentId;
	}

	public int getUserVisibilityCustom()
	{
		return userVisibilityCustom;
	}

	public void setUserVisibilityCustom(int userVisibilityCustom)
	{
		this.userVisibilityCustom = userVisibilityCustom;
	}

	public DepartmentUserGroup getListUserGroups()
	{
		return listUserGroups;
	}

	public void setListUserGroups(DepartmentUserGroup listUserGroups)
	{
		this.listUserGroups = listUserGroups;
	}

}
