/*
 * Maps one group element whose id and title come from attributes and whose field children, read
 * directly inside it, fill listTicketCustomFields. The list stays null when a group has no field
 * children, and ListTicketCustomFields.getArgumentsPost skips such a group.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("group")
public class ListTicketGroupsCustomField
{

	@XStreamAsAttribute
	private int id;

	@XStreamAsAttribute
	private String title;

	@XStreamImplicit
	@XStreamAlias("field")
	private List<TicketCustomField> listTicketCustomFields;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public List<TicketCustomField> getListTicketCustomFields()
	{
		return listTicketCustomFields;
	}

	public void setListTicketCustomFields(List<TicketCustomField> listTicketCustomFields)
	{
		this.listTicketCustomFields = listTicketCustomFields;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

}
