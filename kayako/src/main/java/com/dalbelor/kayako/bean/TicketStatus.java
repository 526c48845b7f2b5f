/*
 * Holds one ticket status as XStream reads it. Aliased fields take the elements with the lowercase
 * names given, title and type use their own field names, and the three flags are read from 1 or 0.
 * Repeated staff group id elements are collected into a list. The data moves only through getters
 * and setters, which follow the field names as written, for example getDepartmentid.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;

import java.io.InputStream;
import java.util.List;

public class TicketStatus extends BeanKayako{

	private String title;
	/**
	 * The display order is stored as text, so comparing two orders compares strings: "10" sorts
	 * before "2".
	 */
	@XStreamAlias("displayorder")
	private String displayOrder;
	/**
	 * The department id is an int, so it stays 0 when the element is missing.
	 */
	@XStreamAlias("departmentid")
	private int departmentid;
	@XStreamAlias("displayicon")
	private String displayIcon;
	private String type;

	/**
	 * Both flags read 1 as true; any other text, including 0, reads as false.
	 */
	@XStreamAlias("displayinmainlist")
	@XStreamConverter(value = BooleanConverter.class, booleans = {false}, strings = {"1", "0"} )
	private boolean displayinmainlist;
	@XStreamAlias("markasresolved")
	@XStreamConverter(value = BooleanConverter.class, booleans = {false}, strings = {"1", "0"} )
	private boolean markasresolved;
	/**
	 * The display count is read as a number, so the element text must be a whole number.
	 */
	@XStreamAlias("displaycount")
	private int displaycount;

	@XStreamAlias("statuscolor")
	private String statuscolor;
	@XStreamAlias("statusbgcolor")
	private String statusbgcolor;
	/**
	 * resetduetime and triggersurvey are plain ints rather than flags, so the numeric value is
	 * kept exactly as sent, and a value such as 2 is not folded into true or false.
	 */
	@XStreamAlias("resetduetime")
	private int resetduetime;
	@XStreamAlias("triggersurvey")
	private int triggersurvey;
	/**
	 * This flag uses the same 1 and 0 converter as the other two, so any text but 1 reads as
	 * false.
	 */
	@XStreamAlias("staffvisibilitycustom")
	@XStreamConverter(value = BooleanConverter.class, booleans = {false}, strings = {"1", "0"} )
	private boolean staffvisibilitycustom;
	/**
	 * Being implicit, the staff group id elements sit directly in the status element. The ids are
	 * kept as strings, and the list stays null when there are none.
	 */
	@XStreamAlias("staffgroupid")
	@XStreamImplicit
	private List<String> staffgroupid;

	@Override
	public BeanKayako fromXMLCreate(InputStream is) {
		return null;
	}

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
	public boolean noContainsPut() {
		return false;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}

	public String getDisplayIcon() {
		return displayIcon;
	}

	public void setDisplayIcon(String displayIcon) {
		this.displayIcon = displayIcon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getDepartmentid() {
		return departmentid;
	}

	public void setDepartmentid(int departmentid) {
		this.departmentid = departmentid;
	}

	public boolean isDisplayinmainlist() {
		return displayinmainlist;
	}

	public void setDisplayinmainlist(boolean displayinmainlist) {
		this.displayinmainlist = displayinmainlist;
	}

	public boolean isMarkasresolved() {
		return markasresolved;
	}

	public void setMarkasresolved(boolean markasresolved) {
		this.markasresolved = markasresolved;
	}

	public int getDisplaycount() {
		return displaycount;
	}

	public void setDisplaycount(int displaycount) {
		this.displaycount = displaycount;
	}

	public String getStatuscolor() {
		return statuscolor;
	}

	public void setStatuscolor(String statuscolor) {
		this.statuscolor = statuscolor;
	}

	public String getStatusbgcolor() {
		return statusbgcolor;
	}

	public void setStatusbgcolor(String statusbgcolor) {
		this.statusbgcolor = statusbgcolor;
	}

	public int getResetduetime() {
		return resetduetime;
	}

	public void setResetduetime(int resetduetime) {
		this.resetduetime = resetduetime;
	}

	public int getTriggersurvey() {
		return triggersurvey;
	}

	public void setTriggersurvey(int triggersurvey) {
		this.triggersurvey = triggersurvey;
	}

	public boolean isStaffvisibilitycustom() {
		return staffvisibilitycustom;
	}

	public void setStaffvisibilitycustom(boolean staffvisibilitycustom) {
		this.staffvisibilitycustom = staffvisibilitycustom;
	}

	public List<String> getStaffgroupid() {
		return staffgroupid;
	}

	public void setStaffgroupid(List<String> staffgroupid) {
		this.staffgroupid = staffgroupid;
	}
}
