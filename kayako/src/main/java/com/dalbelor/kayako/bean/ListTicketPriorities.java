/*
 * Maps a ticketpriorities element, collecting each ticketpriority child found directly inside it
 * as a TicketPriority in listPriorities, with no wrapper element for the list.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ticketpriorities")
public class ListTicketPriorities
{
	@XStreamImplicit
	@XStreamAlias("ticketpriority")
	private List<TicketPriority> listPriorities;

	public void setListPriorities(List<TicketPriority> listPriorities)
	{
		this.listPriorities = listPriorities;
	}

	public List<TicketPriority> getListPriorities()
	{
		return listPriorities;
	}

}
