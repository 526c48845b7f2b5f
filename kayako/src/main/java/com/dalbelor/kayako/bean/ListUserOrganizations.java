/*
 * Maps a userorganizations element, reading each userorganization child found directly inside it
 * as a UserOrganization into listUserOrganizations. No separate element wraps the list.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("userorganizations")
public class ListUserOrganizations
{

	@XStreamImplicit
	@XStreamAlias("userorganization")
	private List<UserOrganization> listUserOrganizations;

	public void setListUserOrganizations(List<UserOrganization> listUserOrganizations)
	{
		this.listUserOrganizations = listUserOrganizations;
	}

	public List<UserOrganization> getListUserOrganizations()
	{
		return listUserOrganizations;
	}
}
