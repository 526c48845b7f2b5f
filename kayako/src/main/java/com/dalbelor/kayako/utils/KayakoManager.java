/*
 * Wraps a REST API reached over HTTP, giving one method per remote operation and returning results
 * as bean objects parsed from XML. Each method builds a URLKayako from the shared server, apiKey
 * and secretKey plus a controller path, opens a fresh HttpURLConnection, then either writes a body
 * or reads the response and disconnects. Reads map the XML through an XStream from newXStream,
 * which is set up for one wrapper type, and then return the wrapper's list, its first element, or
 * the wrapper itself. Create, update and delete let the BeanKayako supply its own controller path
 * and request body. Nothing is kept between calls except the three configuration strings.
 */
package com.dalbelor.kayako.utils;

import com.dalbelor.kayako.bean.BeanKayako;
import com.dalbelor.kayako.bean.Department;
import com.dalbelor.kayako.bean.ListDepartments;
import com.dalbelor.kayako.bean.ListStaffUsers;
import com.dalbelor.kayako.bean.ListTicketAttachments;
import com.dalbelor.kayako.bean.ListTicketCustomFields;
import com.dalbelor.kayako.bean.ListTicketGroupsCustomField;
import com.dalbelor.kayako.bean.ListTicketPriorities;
import com.dalbelor.kayako.bean.ListTicketStatuses;
import com.dalbelor.kayako.bean.ListTickets;
import com.dalbelor.kayako.bean.ListUserGroups;
import com.dalbelor.kayako.bean.ListUserOrganizations;
import com.dalbelor.kayako.bean.ListUsers;
import com.dalbelor.kayako.bean.Staff;
import com.dalbelor.kayako.bean.Ticket;
import com.dalbelor.kayako.bean.TicketAttachment;
import com.dalbelor.kayako.bean.TicketPriority;
import com.dalbelor.kayako.bean.TicketStatus;
import com.dalbelor.kayako.bean.TicketWorkflow;
import com.dalbelor.kayako.bean.User;
import com.dalbelor.kayako.bean.UserGroup;
import com.dalbelor.kayako.bean.UserOrganization;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class KayakoManager 
{

	/**
	 * Base address handed to every URLKayako; a change through setServer applies to the next
	 * request made.
	 */
	private String server;
	/**
	 * Passed both to URLKayako and, for create and update, to the bean when it builds the request
	 * body.
	 */
	private String apiKey;
	private String secretKey;
	
	/**
	 * Stores the values through the setters, so no request is made and nothing is checked until
	 * the first call.
	 */
	public KayakoManager( String server, String apiKey, String secretKey )
	{
		setServer( server );
		setApiKey( apiKey );
		setSecretKey( secretKey );
	}
	
	/**
	 * Sends the bean as a POST to its own controller path and returns the bean that
	 * bean.fromXMLCreate builds from the response, not the argument.
	 */
	public BeanKayako create( final BeanKayako bean ) throws IOException
	{
		
		BeanKayako newBean = null;
		
		// Create is the only call that uses getURL; update and delete use the other URL forms.
		URLKayako urlKayako = new URLKayako( this.getServer( ), bean.getControllerPost( ), this.getApiKey( ), this.getSecretKey( ) );
		URL url = new URL( urlKayako.getURL( ) );
		
		HttpURLConnection conn = ( HttpURLConnection ) url.openConnection( );
		conn.setRequestMethod( "POST" );
		conn.setRequestProperty("Accept", "application/xml");
		conn.setDoOutput( true );
		
		// The body is written as UTF-8 text built by the bean from the two keys.
		OutputStreamWriter out = new OutputStreamWriter( conn.getOutputStream( ), "UTF-8" );
		out.write( bean.getArgumentsPost( this.getApiKey( ), this.getSecretKey( ) ) );
		out.flush( );
		// Closing the writer completes the body before the response is read.
		out.close( );
		
		// Reading the status sends the request; the code is not kept, and getInputStream below
		// throws IOException when the server answers with an error status.
		conn.getResponseCode( );
		// fromXMLCreate receives the raw stream, so the parsing rules for the created entity sit
		// in the bean.
		newBean = bean.fromXMLCreate( conn.getInputStream( ) );
		
		conn.disconnect( );
		
		return (newBean);
				
	}
	
	/**
	 * Sends the bean's changes as a PUT and returns nothing, so callers that need the stored state
	 * must read it back with a getter.
	 */
	public void update( final BeanKayako bean ) throws IOException
	{
		
		// When the bean reports nothing to send, the method returns before any URL is built or any
		// connection is opened.
		if ( bean.noContainsPut( ) )
			return;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), bean.getControllerPut( ), getApiKey( ), getSecretKey( ) );
		// This URL comes from getURLWithoutAuthentication, and the keys go into the body instead,
		// through getArgumentsPut.
		URL url = new URL ( urlKayako.getURLWithoutAuthentication( ));
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setRequestMethod("PUT");
		conn.setDoOutput(true);
		OutputStreamWriter out = new OutputStreamWriter( conn.getOutputStream( ) , "UTF-8" );
		// The keys are read back from urlKayako, which was built from this manager's getters just
		// above.
		out.write( bean.getArgumentsPut( urlKayako.getApiKey( ) , urlKayako.getSecretKey( ) )  );
		out.flush( );
		out.close( );
		 
		// The response body is never read, so an error status comes back as a plain status code
		// and the method still returns normally.
		conn.getResponseCode( );
		
		conn.disconnect();
		
	}
	
	/**
	 * Deletes through the bean's own controller path with no body; as with update, the status code
	 * is read only to send the request and is not inspected.
	 */
	public void delete( final BeanKayako bean ) throws IOException
	{
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), bean.getControllerDelete( ), getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "DELETE" );
		conn.setRequestProperty( "Accept", "application/xml" );
		conn.setDoOutput( true );
		conn.getResponseCode( );
		conn.disconnect( );
		
	}
	
	/**
	 * Fetches one department; returns null when the parsed wrapper holds no list, and takes
	 * element 0 otherwise, so an empty list would throw IndexOutOfBoundsException.
	 */
	public Department getDepartmentById( final int id ) throws IOException
	{
		
		Department department = null;
		
		// The id is appended as a path segment, so id 4 gives "/Base/Department/4".
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Base/Department/" + id, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		// A new XStream per call keeps the aliases registered for one wrapper type out of every
		// other call.
		XStream xStream = newXStream( );
		xStream.processAnnotations( ListDepartments.class );
		
		// The cast relies on the response root mapping to ListDepartments through its annotations;
		// any other root causes a ClassCastException or an XStream exception.
		ListDepartments listDepartments = (ListDepartments) xStream.fromXML( conn.getInputStream( ) );
		
		if ( listDepartments.getListDepartments( ) != null )
			department = listDepartments.getListDepartments( ).get( 0 );
		
		conn.disconnect( );		
		
		return ( department );
		
	}
	
	/**
	 * Returns the wrapper's list as it stands, without the null check the by-id methods make, so
	 * callers must handle whatever getListDepartments returns.
	 */
	public List<Department> getDepartments( ) throws IOException
	{
		
		List<Department> departments = null;
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Base/Department", getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );
	
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListDepartments.class );
		
		ListDepartments listDepartments = (ListDepartments) xStream.fromXML( conn.getInputStream( ) );
		
	    departments = listDepartments.getListDepartments( );
		
		conn.disconnect( );		
		
		return ( departments );
		
	}
	
	/**
	 * Same single-item pattern as getDepartmentById, with extra attribute rules for ticket XML.
	 */
	public Ticket getTicketById( final int id ) throws IOException
	{
		
		Ticket ticket = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Tickets/Ticket/" + id, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListTickets.class );
		// With these rules the id fields of Ticket and TicketWorkflow are read from XML attributes
		// instead of child elements; every ticket reader registers the same two rules.
		xStream.useAttributeFor( Ticket.class, "id" );
		xStream.useAttributeFor( TicketWorkflow.class, "id" );
		
		ListTickets listTickets = (ListTickets) xStream.fromXML( conn.getInputStream( ) );
		
		if ( listTickets.getListTickets( ) != null )
			ticket = listTickets.getListTickets( ).get( 0 );
				
		conn.disconnect( );		
		
		return ( ticket );
		
	}
	
	/**
	 * Each getTickets overload appends its filter strings as further path segments after
	 * "/Tickets/Ticket/ListAll/" and parses the response in the same way as getTicketById.
	 */
	public List<Ticket> getTickets( final String departmentsIds ) throws IOException
	{
		
		List<Ticket> listTickets = null;
		
		// The filter text is not checked or encoded, so callers supply it already formatted, and a
		// null argument becomes the literal segment "null" through string concatenation.
		String controller = "/Tickets/Ticket/ListAll/" + departmentsIds;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), controller, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListTickets.class );
		xStream.useAttributeFor( Ticket.class, "id" );
		xStream.useAttributeFor( TicketWorkflow.class, "id" );
		
		ListTickets tickets = (ListTickets) xStream.fromXML( conn.getInputStream( ) );
		
		
		listTickets = tickets.getListTickets( );
	
		conn.disconnect( );		
		
		return ( listTickets );
		
	}
	
public List<Ticket> getTickets( final String departmentsIds, final String statusIds ) throws IOException
{
	
	List<Ticket> listTickets = null;
	
	// For example, departmentsIds "2" and statusIds "5" give "/Tickets/Ticket/ListAll/2/5".
	String controller = "/Tickets/Ticket/ListAll/" + departmentsIds + "/" + statusIds;
	
	URLKayako urlKayako = new URLKayako( this.getServer( ), controller, getApiKey( ), getSecretKey( ) );
	URL url = new URL( urlKayako.getURLWithAuthentication( ) );

	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	conn.setRequestMethod( "GET" );
	conn.setRequestProperty( "Accept", "application/xml" );

	XStream xStream = newXStream( );
	xStream.processAnnotations( ListTickets.class );
	xStream.useAttributeFor( Ticket.class, "id" );
	xStream.useAttributeFor( TicketWorkflow.class, "id" );
	
	ListTickets tickets = (ListTickets) xStream.fromXML( conn.getInputStream( ) );
	
	
	listTickets = tickets.getListTickets( );

	conn.disconnect( );		
	
	return ( listTickets );
	
}
	
	/**
	 * Adds the owner staff filter as a third segment; the earlier segments must be given in order
	 * for this one to be reached.
	 */
	public List<Ticket> getTickets( final String departmentsIds, final String statusIds, final String ownersStaffIds ) throws IOException
	{
		
		List<Ticket> listTickets = null;
		
		String controller = "/Tickets/Ticket/ListAll/" + departmentsIds + "/" + statusIds + "/" + ownersStaffIds;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), controller, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListTickets.class );
		xStream.useAttributeFor( Ticket.class, "id" );
		xStream.useAttributeFor( TicketWorkflow.class, "id" );
		
		ListTickets tickets = (ListTickets) xStream.fromXML( conn.getInputStream( ) );
		
		
		listTickets = tickets.getListTickets( );
	
		conn.disconnect( );		
		
		return ( listTickets );
		
	}
	
	public List<Ticket> getTickets( final String departmentsIds, final String statusIds, final String ownersStaffIds, final String usersIds ) throws IOException
	{
		
		List<Ticket> listTickets = null;
		
		// The user filter is the fourth segment, so "2", "5", "7", "9" give
		// "/Tickets/Ticket/ListAll/2/5/7/9".
		String controller = "/Tickets/Ticket/ListAll/" + departmentsIds + "/" + statusIds + "/" + ownersStaffIds + "/" + usersIds;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), controller, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );
		
		XStream xStream = newXStream( );
		xStream.processAnnotations( ListTickets.class );
		xStream.useAttributeFor( Ticket.class, "id" );
		xStream.useAttributeFor( TicketWorkflow.class, "id" );
		
		ListTickets tickets = (ListTickets) xStream.fromXML( conn.getInputStream( ) );
		
		listTickets = tickets.getListTickets( );
	
		conn.disconnect( );		
		
		return ( listTickets );
		
	}
	
	/**
	 * Lists the attachments of one ticket and returns the wrapper's list without a null check.
	 */
	public List<TicketAttachment> getTicketAttachments( final int ticketId ) throws IOException
	{
		
		List<TicketAttachment> attachments = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Tickets/TicketAttachment/ListAll/" + ticketId, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListTicketAttachments.class );
		
		ListTicketAttachments listAttachments = (ListTicketAttachments) xStream.fromXML( conn.getInputStream( ) );
		
	    attachments = listAttachments.getListAttachments( );
		
		conn.disconnect( );		
		
		return ( attachments );

	}
	
	/**
	 * Despite the plural name, returns one attachment, chosen by both the ticket id and the
	 * attachment id.
	 */
	public TicketAttachment getTicketAttachments( final int ticketId, final int id ) throws IOException
	{
		
		TicketAttachment attachment = null;
		
		// Both ids are path segments, so ticket 7 and attachment 12 give
		// "/Tickets/TicketAttachment/7/12".
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Tickets/TicketAttachment/" + ticketId + "/" + id, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListTicketAttachments.class );
		
		ListTicketAttachments listAttachments = (ListTicketAttachments) xStream.fromXML( conn.getInputStream( ) );
		
		// As in the other single-item readers, a null list gives null and an empty list throws on
		// get(0).
		if ( listAttachments.getListAttachments( ) != null )
		    attachment = listAttachments.getListAttachments( ).get( 0 );
		
		conn.disconnect( );		
		
		return ( attachment );

	}
	
	/**
	 * Single priority by id; null when the wrapper holds no list, element 0 otherwise.
	 */
	public TicketPriority getTicketPriorityById( final int id ) throws IOException
	{
		
		TicketPriority priority = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Tickets/TicketPriority/" + id, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListTicketPriorities.class );
		
		ListTicketPriorities listPriorities = (ListTicketPriorities) xStream.fromXML( conn.getInputStream( ) );
		
		if ( listPriorities.getListPriorities( ) != null )
			priority = listPriorities.getListPriorities( ).get( 0 );
		
		conn.disconnect( );		
		
		return ( priority );
		
	}
	
	/**
	 * All priorities; the list is returned without a null check.
	 */
	public List<TicketPriority> getTicketPriorities( ) throws IOException
	{
		
		List<TicketPriority> ticketPriorities = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Tickets/TicketPriority", getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListTicketPriorities.class );
		
		ListTicketPriorities listTicketPriorities = (ListTicketPriorities) xStream.fromXML( conn.getInputStream( ) );
		
		ticketPriorities = listTicketPriorities.getListPriorities( );
				
		conn.disconnect( );		
		
		return ( ticketPriorities );		
		
	}
	
	/**
	 * Single status by id, following the same null and element-0 rules as the other by-id readers.
	 */
	public TicketStatus getTicketStatusById( final int id ) throws IOException
	{
		
		TicketStatus status = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Tickets/TicketStatus/" + id, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListTicketStatuses.class );
		
		ListTicketStatuses listStatus = (ListTicketStatuses) xStream.fromXML( conn.getInputStream( ) );
		
		if ( listStatus.getListStatuses( ) != null )
			status = listStatus.getListStatuses( ).get( 0 );
		
		conn.disconnect( );		
		
		return ( status );
		
	}
	
	/**
	 * All statuses; the list is returned as the wrapper holds it.
	 */
	public List<TicketStatus> getTicketStatuses( ) throws IOException
	{
		
		List<TicketStatus> ticketStatuses = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Tickets/TicketStatus", getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setRequestProperty("Accept", "application/xml");

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListTicketStatuses.class );
		
		ListTicketStatuses listTicketStatuses = (ListTicketStatuses) xStream.fromXML( conn.getInputStream( ) );
		
		ticketStatuses = listTicketStatuses.getListStatuses( );
				
		conn.disconnect( );		
		
		return ( ticketStatuses );		
		
	}
	
	/**
	 * Unlike the other readers, this one returns the parsed wrapper itself rather than a list or
	 * an element taken from it.
	 */
	public ListTicketCustomFields getListTicketCustomFieldsByTicketId( final int ticketId ) throws IOException
	{
		
		ListTicketCustomFields listCustomFields = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Tickets/TicketCustomField/" + ticketId, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setRequestProperty("Accept", "application/xml");

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListTicketCustomFields.class );
		// The id field of each custom field group is read from an XML attribute.
		xStream.useAttributeFor( ListTicketGroupsCustomField.class, "id" );
		
		listCustomFields = (ListTicketCustomFields) xStream.fromXML( conn.getInputStream( ) );
		// The requested ticket id is stored on the wrapper after parsing, so the result carries
		// the ticket it was fetched for.
		listCustomFields.setTicketId( ticketId );
						
		conn.disconnect( );		
		
		return ( listCustomFields );		
		
	}
	
	/**
	 * Single user by id from "/Base/User/"; null when no list was parsed.
	 */
	public User getUserById( final int id ) throws IOException
	{	
		
		User user = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Base/User/" + id, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection( );
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListUsers.class );
		
		ListUsers listUsers = (ListUsers) xStream.fromXML( conn.getInputStream( ) );
		
		if ( listUsers.getListUsers( ) != null )
			user = listUsers.getListUsers( ).get( 0 );
		
		conn.disconnect( );		
		
		return ( user );
		
	}
	
	/**
	 * Single staff user by id; the result is element 0 of the parsed list.
	 */
	public Staff getStaffById( final int id ) throws IOException
	{
		
		Staff staffUser = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Base/Staff/" + id, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection( );
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListStaffUsers.class );
		
		ListStaffUsers listStaffUsers = (ListStaffUsers) xStream.fromXML( conn.getInputStream( ) );
		
		if ( listStaffUsers.getListStaffUsers( ) != null )
			staffUser = listStaffUsers.getListStaffUsers( ).get( 0 );
		
		conn.disconnect( );		
		
		return ( staffUser );
		
	}
	
	/**
	 * All staff users; the list is returned without a null check.
	 */
	public List<Staff> getStaffUsers( ) throws IOException
	{
		
		List<Staff> staffUsers = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Base/Staff", getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );
		
		XStream xStream = newXStream( );
		xStream.processAnnotations( ListStaffUsers.class );
		
		ListStaffUsers listStaffUsers = (ListStaffUsers) xStream.fromXML( conn.getInputStream( ) );
		
		staffUsers = listStaffUsers.getListStaffUsers( );
				
		conn.disconnect( );		
		
		return ( staffUsers );		
		
	}
	
	/**
	 * Single user group by id; the wrapper's list is read through getUserGroup.
	 */
	public UserGroup getUserGroupById( final int id ) throws IOException
	{
		
		UserGroup userGroup = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Base/UserGroup/" + id, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection( );
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListUserGroups.class );
		
		ListUserGroups listUserGroups = (ListUserGroups) xStream.fromXML( conn.getInputStream( ) );
		
		// A null list gives null; a list with no entries throws on get(0).
		if ( listUserGroups.getUserGroup( ) != null )
			userGroup = listUserGroups.getUserGroup( ).get( 0 );
		
		conn.disconnect( );		
		
		return ( userGroup );
		
	}
	
	/**
	 * All user groups, returned as the wrapper holds them.
	 */
	public List<UserGroup> getUserGroups( ) throws IOException
	{
		
		List<UserGroup> userGroups = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Base/UserGroup", getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );
		
		XStream xStream = newXStream( );
		xStream.processAnnotations( ListUserGroups.class );
		
		ListUserGroups listUserGroups = (ListUserGroups) xStream.fromXML( conn.getInputStream( ) );
		
		userGroups = listUserGroups.getUserGroup( );
				
		conn.disconnect( );		
		
		return ( userGroups );		
		
	}
	
	/**
	 * Single user organization by id, following the same null and element-0 rules as the other
	 * by-id readers.
	 */
	public UserOrganization getUserOrganizationById( final int id ) throws IOException
	{	
		
		UserOrganization userOrganization = null;
		
		URLKayako urlKayako = new URLKayako( this.getServer( ), "/Base/UserOrganization/" + id, getApiKey( ), getSecretKey( ) );
		URL url = new URL( urlKayako.getURLWithAuthentication( ) );

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod( "GET" );
		conn.setRequestProperty( "Accept", "application/xml" );

		XStream xStream = newXStream( );
		xStream.processAnnotations( ListUserOrganizations.class );
		
		ListUserOrganizations listUserOrganizations = (ListUserOrganizations) xStream.fromXML( conn.getInputStream( ) );
		
		if ( listUserOrganizations.getListUserOrganizations( ) != null )
			userOrganization = listUserOrganizations.getListUserOrganizations( ).get( 0 );
		
		conn.disconnect( );		
		
		return ( userOrganization );
		
	}
	
	/**
	 * Builds the parser that every read method uses; callers then register their own annotations
	 * and attribute rules on it.
	 */
	private static XStream newXStream( )
	{
		// DomDriver reads the whole response into a DOM tree before mapping it.
		XStream xStream = new XStream( new DomDriver( ) );
		// Default security makes XStream refuse to build types it has not been told to allow.
		XStream.setupDefaultSecurity( xStream );
		// The bean package and all its subpackages ("**") are allowed; without this, parsing the
		// wrapper and bean types would be refused.
		xStream.allowTypesByWildcard( new String[ ] { BeanKayako.class.getPackage( ).getName( ) + ".**" } );
		return ( xStream );
	}
	
	public String getServer( )
	{
		return server;
	}

	/**
	 * The setters only replace the stored value, so they affect later requests and never one that
	 * has already started.
	 */
	public void setServer( String server )
	{
		this.server = server;
	}

	public String getApiKey( )
	{
		return apiKey;
	}

	
	public void setApiKey( String apiKey )
	{
		this.apiKey = apiKey;
	}

	
	public String getSecretKey( )
	{
		return secretKey;
	}

	
	public void setSecretKey( String secretKey )
	{
		this.secretKey = secretKey;
	}

}
