/*
 * Maps a staffusers element. Each staff child directly under it becomes a Staff in listStaffUsers,
 * with no wrapper element around the list.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("staffusers")
public class ListStaffUsers
{
	@XStreamImplicit
	@XStreamAlias("staff")
	private List<Staff> listStaffUsers;

	public void setListStaffUsers(List<Staff> listStaffUsers)
	{
		this.listStaffUsers = listStaffUsers;
	}

	public List<Staff> getListStaffUsers()
	{
		return listStaffUsers;
	}
}
