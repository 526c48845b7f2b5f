/*
 * Maps a ticketstatuses element. Every ticketstatus child directly inside it is read as a
 * TicketStatus into listStatuses through an implicit collection.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ticketstatuses")
public class ListTicketStatuses
{
	@XStreamImplicit
	@XStreamAlias("ticketstatus")
	private List<TicketStatus> listStatuses;

	public List<TicketStatus> getListStatuses()
	{
		return listStatuses;
	}

	public void setListStatuses(List<TicketStatus> listStatuses)
	{
		this.listStatuses = listStatuses;
	}
}
