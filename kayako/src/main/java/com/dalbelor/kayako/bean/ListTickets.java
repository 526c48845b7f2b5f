package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * Maps tickets. Each ticket child becomes a Ticket in the list with no wrapper, and the list
 * stays null when none appear.
 */
@XStreamAlias("tickets")
public class ListTickets
{
	@XStreamImplicit
	@XStreamAlias("ticket")
	private List<Ticket> listTickets;

	public void setListTickets(List<Ticket> listTickets)
	{
		this.listTickets = listTickets;
	}

	public List<Ticket> getListTickets()
	{
		return listTickets;
	}
}
