package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * The usergroups element of a department: one id child per user group that sees the department.
 * The list stays null when there are none.
 */
public class DepartmentUserGroup
{
	@XStreamImplicit
	@XStreamAlias("id")
	private List<String> userGroupIds;

	public void setUserGroupIds(List<String> userGroupIds)
	{
		this.userGroupIds = userGroupIds;
	}

	public List<String> getUserGroupIds()
	{
		return userGroupIds;
	}
}
