/*
 * Maps a watcher element whose staff id and name are both attributes of the element, not child
 * elements: the id is read from the attribute staffid and the name from the attribute name.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.InputStream;

public class TicketWatcher extends BeanKayako{

	/**
	 * As an int, the staff id stays 0 when the attribute is absent, and the attribute text must be
	 * a whole number.
	 */
	@XStreamAlias("staffid")
	@XStreamAsAttribute
	private int staffId;

	@XStreamAsAttribute
	private String name;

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

	public int getStaffId() {
		return staffId;
	}

	public void setStaffId(int staffId) {
		this.staffId = staffId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
