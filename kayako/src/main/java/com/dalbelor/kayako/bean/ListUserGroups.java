package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * Maps usergroups. Each usergroup child becomes a UserGroup in the list with no wrapper, and the list
 * stays null when none appear.
 */
@XStreamAlias("usergroups")
public class ListUserGroups
{
	@XStreamImplicit
	@XStreamAlias("usergroup")
	private List<UserGroup> listUserGroups;

	public void setUserGroup(List<UserGroup> listUserGroups)
	{
		this.listUserGroups = listUserGroups;
	}

	public List<UserGroup> getUserGroup()
	{
		return listUserGroups;
	}
}
