/*
 * Represents one ticket both as parsed from XML and as the source of create, update and delete
 * requests. fromXMLCreate reads the XML through ListTickets and returns its first ticket, whose id
 * attribute fills the inherited id. getControllerPut and getControllerDelete append that id to the
 * ticket path. getArgumentsPost and getArgumentsPut each take a salt from URLKayako, sign it with
 * the secret key and join it with the ticket fields into a query string. Scalar fields map one
 * element each, while watcher, workflow and note children repeat directly under the ticket
 * element.
 */
package com.dalbelor.kayako.bean;

import com.dalbelor.kayako.utils.URLKayako;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Ticket
 * 
 */
public class Ticket extends BeanKayako
{

	/**
	 * flagtype is read from an attribute of the ticket element, not from a child element.
	 */
	@XStreamAlias("flagtype")
	@XStreamAsAttribute
	private int flagType;

	@XStreamAlias("displayid")
	private String displayId;

	@XStreamAlias("departmentid")
	private int departmentId;

	@XStreamAlias("statusid")
	private int statusId;

	@XStreamAlias("priorityid")
	private int priorityId;

	@XStreamAlias("typeid")
	private int typeId;

	@XStreamAlias("userid")
	private int userId;

	@XStreamAlias("userorganizationid")
	private int userOrganizationId;

	@XStreamAlias("userorganization")
	private String userOrganizationName;

	@XStreamAlias("ownerstaffid")
	private int ownerStaffId;

	@XStreamAlias("ownerstaffname")
	private String ownerStaffName;

	@XStreamAlias("fullname")
	private String fullName;

	/**
	 * email, subject, replies, creator, contents and tags carry no alias, so XStream matches them
	 * to child elements named exactly like the fields.
	 */
	private String email;

	@XStreamAlias("lastreplier")
	private String lastReplier;

	private String subject;

	/**
	 * Numeric elements such as creationtime and lastactivity are read as int. An absent element
	 * leaves 0, and text that is not a whole number makes conversion fail.
	 */
	@XStreamAlias("creationtime")
	private int creationTime;

	@XStreamAlias("lastactivity")
	private int lastActivity;

	@XStreamAlias("laststaffreply")
	private int lastStaffReply;

	@XStreamAlias("lastuserreply")
	private int lastUserReply;

	@XStreamAlias("slaplanid")
	private int slaPlanId;

	@XStreamAlias("nextreplydue")
	private int nextReplyDue;

	@XStreamAlias("resolutiondue")
	private int resolutionDue;

	private int replies;

	@XStreamAlias("ipaddress")
	private String ipAddress;

	private int creator;

	@XStreamAlias("creationmode")
	private int creationMode;

	@XStreamAlias("creationtype")
	private int creationType;

	/**
	 * The converter reads the text 1 as true and any other text, including 0, as false. The false
	 * in booleans turns off case sensitivity.
	 */
	@XStreamAlias("isescalated")
	@XStreamConverter(value = BooleanConverter.class, booleans = { false }, strings = { "1", "0" })
	private boolean isEscalated;

	@XStreamAlias("escalationruleid")
	private int escalationRuleId;

	@XStreamAlias("templategroupid")
	private int templateGroupId;

	@XStreamAlias("templategroupname")
	private String templateGroupName;

	@XStreamAlias("staffid")
	private int staffId;

	/**
	 * Parsed the same way as isescalated. getArgumentsPost turns the flag back into 1 or 0 for the
	 * ignoreautoresponder parameter.
	 */
	@XStreamAlias("ignoreautoresponder")
	@XStreamConverter(value = BooleanConverter.class, booleans = { false }, strings = { "1", "0" })
	private boolean ignoreAutoResponder;

	private String contents;

	private String tags;

	// Detalhes de um ticket

	@XStreamAlias("watcher")
	@XStreamImplicit
	private List<TicketWatcher> listWatchers;

	/**
	 * Repeated workflow children directly under the ticket element are gathered here, just as
	 * watcher and note children are gathered into their own lists. The list stays null when none
	 * appear.
	 */
	@XStreamAlias("workflow")
	@XStreamImplicit
	private List<TicketWorkflow> listWorkflows;

	@XStreamAlias("note")
	@XStreamImplicit
	private List<TicketNote> listNotes;

	/**
	 * Unlike the other lists, posts arrive wrapped in one posts element, which is read as a
	 * ListPosts holding the individual TicketPost entries.
	 */
	@XStreamAlias("posts")
	private ListPosts listPosts;

	@XStreamAlias("resolutiondateline")
	private int resolutiondateline;

	/**
	 * Returns false, while ListTicketCustomFields returns true and also gives null from
	 * getArgumentsPut and getControllerPut.
	 */
	public boolean noContainsPut()
	{
		return false;
	}

	@Override
	public String getArgumentsPost(String apikey, String secretKey)
	{
		// One salt is used both as the salt parameter and as the input to the signature, so the
		// two match within one call.
		String salt = URLKayako.generateSalt();
		// The user parameter defaults to autouserid=1. A nonzero userId switches it to userid, and
		// a nonzero staffId, tested second, overrides both. Example: userId 7 with staffId 3 gives
		// staffid=3, userId 7 alone gives userid=7, and both at 0 give autouserid=1.
		String paramUser = "autouserid";
		int valueParamUser = 1;

		// Dados possíveis
		if (getUserId() != 0)
		{
			paramUser = "userid";
			valueParamUser = getUserId();

		}
		if (getStaffId() != 0)
		{
			paramUser = "staffid";
			valueParamUser = getStaffId();

		}
		// The boolean goes out as 1 or 0.
		int ignoreAutoResponder = isIgnoreAutoResponder() ? 1 : 0;

		// paramUser is spliced into the format text, leaving seventeen placeholders matched by
		// seventeen arguments in the same order, so adding a parameter means adding an argument at
		// the same position. Subject, fullname, email and contents pass through encodeParam, ids
		// go out as plain numbers, and type is always default.
		return String
				.format("e=%s&apikey=%s&salt=%s&signature=%s&subject=%s&fullname=%s&email=%s&contents=%s&departmentid=%s&ticketstatusid=%s&ticketpriorityid=%s&tickettypeid=%s&"
						+ paramUser + "=%s&ownerstaffid=%s&type=%s&templategroup=%s&ignoreautoresponder=%s", getControllerPost(), apikey, salt,
						URLKayako.generateHmacSHA256Signature(secretKey, salt), TicketPost.encodeParam(getSubject()), TicketPost.encodeParam(getFullName()),
						TicketPost.encodeParam(getEmail()), TicketPost.encodeParam(getContents()), getDepartmentId(),
						getStatusId(), getPriorityId(), getTypeId(), valueParamUser, getOwnerStaffId(), "default", getTemplateGroupId(), ignoreAutoResponder);
	}

	@Override
	public String getArgumentsPut(String apikey, String secretKey)
	{
		// Unlike the POST query, this one has no e parameter and no contents. It always sends
		// userid, even when it is 0, with no staffid or autouserid choice.
		String salt = URLKayako.generateSalt();

		return String
				.format("apikey=%s&salt=%s&signature=%s&subject=%s&fullname=%s&email=%s&departmentid=%s&ticketstatusid=%s&ticketpriorityid=%s&tickettypeid=%s&ownerstaffid=%s&userid=%s&templategroup=%s",
						apikey, salt, URLKayako.generateHmacSHA256Signature(secretKey, salt), TicketPost.encodeParam(getSubject()), TicketPost.encodeParam(getFullName()),
						TicketPost.encodeParam(getEmail()), getDepartmentId(),
						getStatusId(), getPriorityId(), getTypeId(), getOwnerStaffId(), getUserId(), getTemplateGroupId());
	}

	@Override
	public String getControllerDelete()
	{
		// Uses the id inherited from BeanKayako, filled from the id attribute when parsed. A
		// ticket whose id was never set yields /Tickets/Ticket/0.
		return "/Tickets/Ticket/" + getId();
	}

	@Override
	public String getControllerPost()
	{
		return "/Tickets/Ticket";
	}

	@Override
	public String getControllerPut()
	{
		// Same path as getControllerDelete, built from the same id.
		return "/Tickets/Ticket/" + getId();
	}

	@Override
	public BeanKayako fromXMLCreate(InputStream xml)
	{
		// Stays null when the parsed document holds no ticket list.
		BeanKayako newTicket = null;

		XStream xStream = new XStream(new DomDriver());
		// After NONE clears all permissions, only null, primitives, String, ArrayList and the bean
		// package are allowed. Any other class named in the XML makes fromXML throw.
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypes(new Class[] { String.class, ArrayList.class });
		xStream.allowTypesByWildcard(new String[] { "com.dalbelor.kayako.bean.*" });
		// Aliases are registered starting from ListTickets, the type expected at the root of the
		// document.
		xStream.processAnnotations(ListTickets.class);
		// The id attribute of each ticket element fills the id field inherited from BeanKayako,
		// which the PUT and DELETE paths append.
		xStream.useAttributeFor(Ticket.class, "id");
		xStream.useAttributeFor(TicketWorkflow.class, "id");

		ListTickets list = (ListTickets) xStream.fromXML(xml);

		if (list.getListTickets() != null)
		{
			// Only the first ticket is returned, and any further tickets in the document are
			// dropped.
			newTicket = list.getListTickets().get(0);
		}

		return newTicket;
	}

	public int getFlagType()
	{
		return flagType;
	}

	public void setFlagType(int flagType)
	{
		this.flagType = flagType;
	}

	public String getDisplayId()
	{
		return displayId;
	}

	public void setDisplayId(String displayId)
	{
		this.displayId = displayId;
	}

	public int getDepartmentId()
	{
		return departmentId;
	}

	public void setDepartmentId(int departmentId)
	{
		this.departmentId = departmentId;
	}

	public int getStatusId()
	{
		return statusId;
	}

	public void setStatusId(int statusId)
	{
		this.statusId = statusId;
	}

	public int getPriorityId()
	{
		return priorityId;
	}

	public void setPriorityId(int priorityId)
	{
		this.priorityId = priorityId;
	}

	public int getTypeId()
	{
		return typeId;
	}

	public void setTypeId(int typeId)
	{
		this.typeId = typeId;
	}

	/**
	 * When nonzero, userId selects the userid parameter in getArgumentsPost. getArgumentsPut sends
	 * it as is.
	 */
	public int getUserId()
	{
		return userId;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public int getUserOrganizationId()
	{
		return userOrganizationId;
	}

	public void setUserOrganizationId(int userOrganizationId)
	{
		this.userOrganizationId = userOrganizationId;
	}

	public String getUserOrganizationName()
	{
		return userOrganizationName;
	}

	public void setUserOrganizationName(String userOrganizationName)
	{
		this.userOrganizationName = userOrganizationName;
	}

	public int getOwnerStaffId()
	{
		return ownerStaffId;
	}

	public void setOwnerStaffId(int ownerStaffId)
	{
		this.ownerStaffId = ownerStaffId;
	}

	public String getOwnerStaffName()
	{
		return ownerStaffName;
	}

	public void setOwnerStaffName(String ownerStaffName)
	{
		this.ownerStaffName = ownerStaffName;
	}

	public String getFullName()
	{
		return fullName;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getLastReplier()
	{
		return lastReplier;
	}

	public void setLastReplier(String lastReplier)
	{
		this.lastReplier = lastReplier;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public int getCreationTime()
	{
		return creationTime;
	}

	public void setCreationTime(int creationTime)
	{
		this.creationTime = creationTime;
	}

	public int getLastActivity()
	{
		return lastActivity;
	}

	public void setLastActivity(int lastActivity)
	{
		this.lastActivity = lastActivity;
	}

	public int getLastStaffReply()
	{
		return lastStaffReply;
	}

	public void setLastStaffReply(int lastStaffReply)
	{
		this.lastStaffReply = lastStaffReply;
	}

	public int getLastUserReply()
	{
		return lastUserReply;
	}

	public void setLastUserReply(int lastUserReply)
	{
		this.lastUserReply = lastUserReply;
	}

	public int getSlaPlanId()
	{
		return slaPlanId;
	}

	public void setSlaPlanId(int slaPlanId)
	{
		this.slaPlanId = slaPlanId;
	}

	public int getNextReplyDue()
	{
		return nextReplyDue;
	}

	public void setNextReplyDue(int nextReplyDue)
	{
		this.nextReplyDue = nextReplyDue;
	}

	public int getResolutionDue()
	{
		return resolutionDue;
	}

	public void setResolutionDue(int resolutionDue)
	{
		this.resolutionDue = resolutionDue;
	}

	public int getReplies()
	{
		return replies;
	}

	public void setReplies(int replies)
	{
		this.replies = replies;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public int getCreator()
	{
		return creator;
	}

	public void setCreator(int creator)
	{
		this.creator = creator;
	}

	public int getCreationMode()
	{
		return creationMode;
	}

	public void setCreationMode(int creationMode)
	{
		this.creationMode = creationMode;
	}

	public int getCreationType()
	{
		return creationType;
	}

	public void setCreationType(int creationType)
	{
		this.creationType = creationType;
	}

	public boolean isEscalated()
	{
		return isEscalated;
	}

	public void setEscalated(boolean isEscalated)
	{
		this.isEscalated = isEscalated;
	}

	public int getEscalationRuleId()
	{
		return escalationRuleId;
	}

	public void setEscalationRuleId(int escalationRuleId)
	{
		this.escalationRuleId = escalationRuleId;
	}

	/**
	 * Sent as the templategroup parameter by both query builders, as a number rather than
	 * templateGroupName.
	 */
	public int getTemplateGroupId()
	{
		return templateGroupId;
	}

	public void setTemplateGroupId(int templateGroupId)
	{
		this.templateGroupId = templateGroupId;
	}

	public String getTemplateGroupName()
	{
		return templateGroupName;
	}

	public void setTemplateGroupName(String templateGroupName)
	{
		this.templateGroupName = templateGroupName;
	}

	/**
	 * A nonzero staffId wins over userId in getArgumentsPost.
	 */
	public int getStaffId()
	{
		return staffId;
	}

	public void setStaffId(int staffId)
	{
		this.staffId = staffId;
	}

	public boolean isIgnoreAutoResponder()
	{
		return ignoreAutoResponder;
	}

	public void setIgnoreAutoResponder(boolean ignoreAutoResponder)
	{
		this.ignoreAutoResponder = ignoreAutoResponder;
	}

	/**
	 * Contents are sent only by getArgumentsPost, and getArgumentsPut leaves them out.
	 */
	public String getContents()
	{
		return contents;
	}

	public void setContents(String contents)
	{
		this.contents = contents;
	}

	public String getTags()
	{
		return tags;
	}

	public void setTags(String tags)
	{
		this.tags = tags;
	}

	public List<TicketWatcher> getListWatchers()
	{
		return listWatchers;
	}

	public void setListWatchers(List<TicketWatcher> listWatchers)
	{
		this.listWatchers = listWatchers;
	}

	public List<TicketWorkflow> getListWorkflows()
	{
		return listWorkflows;
	}

	public void setListWorkflows(List<TicketWorkflow> listWorkflows)
	{
		this.listWorkflows = listWorkflows;
	}

	public List<TicketNote> getListNotes()
	{
		return listNotes;
	}

	public void setListNotes(List<TicketNote> listNotes)
	{
		this.listNotes = listNotes;
	}

	/**
	 * Returns the posts wrapper, so the individual posts are reached through
	 * getListPosts().getListPosts().
	 */
	public ListPosts getListPosts()
	{
		return listPosts;
	}

	public void setListPosts(ListPosts listPosts)
	{
		this.listPosts = listPosts;
	}

	/**
	 * Read from the resolutiondateline element as int. Neither query builder sends it.
	 */
	public int getResolutiondateline()
	{
		return resolutiondateline;
	}

	public void setResolutiondateline(int resolutiondateline)
	{
		this.resolutiondateline = resolutiondateline;
	}

}
