package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;

import java.io.InputStream;

/**
 * One field of a custom field group. As in TicketNote, contents is the element's text and every
 * other field is an attribute; name is the parameter that a POST of the group sets.
 */
@XStreamConverter(value = ToAttributedValueConverter.class, strings = { "contents" })
public class TicketCustomField extends BeanKayako
{
	// This field has no alias, so the attribute is named name.
	private String name;

	// Named by the converter above as the value field.
	private String contents;

	@Override
	public String getControllerPost()
	{
		return null;
	}

	@Override
	public String getControllerPut()
	{
		return null;
	}

	@Override
	public String getControllerDelete()
	{
		return null;
	}

	@Override
	public String getArgumentsPost(String apikey, String secretKey)
	{
		return null;
	}

	@Override
	public String getArgumentsPut(String apikey, String secretKey)
	{
		return null;
	}

	@Override
	public BeanKayako fromXMLCreate(InputStream xml)
	{
		return null;
	}

	@Override
	public boolean noContainsPut()
	{
		return false;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getContents()
	{
		return contents;
	}

	public void setContents(String contents)
	{
		this.contents = contents;
	}

}
