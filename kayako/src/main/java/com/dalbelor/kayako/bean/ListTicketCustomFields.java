/*
 * Reads a customfields XML document into groups of custom fields and turns the filled-in fields
 * back into a signed POST query for one ticket. fromXMLCreate builds the object tree. ticketId has
 * no XML alias and must be set through setTicketId before getArgumentsPost runs, because
 * getControllerPost builds the path from it. getArgumentsPost then walks each group's fields into
 * name=value pairs appended after that path.
 */
package com.dalbelor.kayako.bean;

import com.dalbelor.kayako.utils.URLKayako;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("customfields")
public class ListTicketCustomFields extends BeanKayako
{

	@XStreamImplicit
	@XStreamAlias("field")
	private List<ListTicketGroupsCustomField> listTicketGroupsCustomField;

	private int ticketId;

	public void setListTicketGroupsCustomField(List<ListTicketGroupsCustomField> listTicketGroupsCustomField)
	{
		this.listTicketGroupsCustomField = listTicketGroupsCustomField;
	}

	public List<ListTicketGroupsCustomField> getListTicketGroupsCustomField()
	{
		return listTicketGroupsCustomField;
	}

	@Override
	public BeanKayako fromXMLCreate(InputStream xml)
	{
		XStream xStream = new XStream(new DomDriver());
		// NONE first drops every permission, so after these lines only null, primitives, String,
		// ArrayList and classes in the bean package are allowed. Any other type named by the XML
		// makes fromXML throw.
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypes(new Class[] { String.class, ArrayList.class });
		xStream.allowTypesByWildcard(new String[] { "com.dalbelor.kayako.bean.*" });
		xStream.processAnnotations(ListTicketCustomFields.class);
		xStream.useAttributeFor(ListTicketGroupsCustomField.class, "id");

		// The root element must map to ListTicketCustomFields, otherwise the cast throws
		// ClassCastException.
		return (ListTicketCustomFields) xStream.fromXML(xml);
	}

	@Override
	public String getArgumentsPost(String apikey, String secretKey)
	{
		String salt = URLKayako.generateSalt();
		String fields = "";

		for (ListTicketGroupsCustomField groupCustomField : getListTicketGroupsCustomField())
		{
			if (groupCustomField.getListTicketCustomFields() != null)
			{
				for (TicketCustomField customField : groupCustomField.getListTicketCustomFields())
				{
					// Fields whose contents are an empty string are left out of the query.
					// Example: on ticket 42, a field city=Lisboa and an empty field zip give
					// e=/Tickets/TicketCustomField/42&city=..., with the value run through
					// encodeParam, followed by apikey, salt and signature.
					if (!customField.getContents().equals(""))
					{
						fields += "&" + customField.getName() + "=" + TicketPost.encodeParam(customField.getContents());
					}
				}
			}
		}

		return String.format("e=%s%s&apikey=%s&salt=%s&signature=%s", getControllerPost(), fields, apikey, salt, URLKayako.generateHmacSHA256Signature(secretKey, salt));
	}

	@Override
	public String getArgumentsPut(String apikey, String secretKey)
	{
		return null;
	}

	@Override
	public String getControllerDelete()
	{
		return null;
	}

	@Override
	public String getControllerPost()
	{
		return "/Tickets/TicketCustomField/" + getTicketId();
	}

	@Override
	public String getControllerPut()
	{
		return null;
	}

	@Override
	public boolean noContainsPut()
	{
		return true;
	}

	public void setTicketId(int ticketId)
	{
		this.ticketId = ticketId;
	}

	public int getTicketId()
	{
		return ticketId;
	}

}
