/*
 * Maps an attachments element, gathering every attachment child that sits directly inside it into
 * listAttachments as TicketAttachment objects through an implicit collection.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("attachments")
public class ListTicketAttachments
{

	@XStreamImplicit
	@XStreamAlias("attachment")
	private List<TicketAttachment> listAttachments;

	public void setListAttachments(List<TicketAttachment> listAttachments)
	{
		this.listAttachments = listAttachments;
	}

	public List<TicketAttachment> getListAttachments()
	{
		return listAttachments;
	}
}
