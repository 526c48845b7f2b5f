package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * Maps departments. Each department child becomes a Department in the list with no wrapper, and the list
 * stays null when none appear.
 */
@XStreamAlias("departments")
public class ListDepartments
{
	@XStreamImplicit
	@XStreamAlias("department")
	private List<Department> listDepartments;

	public void setListDepartments(List<Department> listDepartments)
	{
		this.listDepartments = listDepartments;
	}

	public List<Department> getListDepartments()
	{
		return listDepartments;
	}
}
