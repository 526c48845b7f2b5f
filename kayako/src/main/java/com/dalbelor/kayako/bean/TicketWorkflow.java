/*
 * Maps a workflow element whose only field, title, is an attribute of the element rather than a
 * child element; the title is read and set through its getter and setter.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.InputStream;

public class TicketWorkflow extends BeanKayako {

	/**
	 * With no alias, the attribute is named title, after the field.
	 */
	@XStreamAsAttribute
	private String title;

	@Override
	public String getArgumentsPost(String apiKey, String secretKey) {
		return null;
	}

    @Override
	public String getArgumentsPut(String apiKey, String secretKey) {
		return null;
	}

	@Override
	public String getControllerDelete() {
		return null;
	}

	@Override
	public String getControllerPost() {
		return null;
	}

	@Override
	public String getControllerPut() {
		return null;
	}

	@Override
	public BeanKayako fromXMLCreate(InputStream is) {
		return null;
	}

	@Override
	public boolean noContainsPut() {
		return false;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
