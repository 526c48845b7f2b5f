package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * Maps users. Each user child becomes a User in the list with no wrapper, and the list
 * stays null when none appear.
 */
@XStreamAlias("users")
public class ListUsers
{
	@XStreamImplicit
	@XStreamAlias("user")
	private List<User> listUsers;

	public void setListUsers(List<User> listUsers)
	{
		this.listUsers = listUsers;
	}

	public List<User> getListUsers()
	{
		return listUsers;
	}
}
