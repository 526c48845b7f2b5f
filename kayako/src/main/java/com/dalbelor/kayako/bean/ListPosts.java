/*
 * Maps a posts element whose post children sit directly inside it. The implicit collection gathers
 * each one as a TicketPost into listPosts.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("posts")
public class ListPosts
{
	@XStreamImplicit
	@XStreamAlias("post")
	private List<TicketPost> listPosts;
	
	public void setListPosts(List<TicketPost> listPosts)
	{
		this.listPosts = listPosts;
	}

	public List<TicketPost> getListPosts()
	{
		return listPosts;
	}
}
