/*
 * Holds one ticket priority as XStream reads it. Aliased fields take the elements with the
 * lowercase names given, title and type use their own field names, one flag is read from 1 or 0,
 * and repeated user group id elements are collected into a list. The data moves only through plain
 * getters and setters.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;

import java.io.InputStream;
import java.util.List;

public class TicketPriority extends BeanKayako {

	private String title;

	/**
	 * The display order is kept as text, not as a number, so sorting by this field compares
	 * strings: "10" sorts before "2".
	 */
	@XStreamAlias("displayorder")
	private String displayOrder;

	@XStreamAlias("frcolorcode")
	private String frColorCode;

	@XStreamAlias("bgcolorcode")
	private String bgColorCode;

	@XStreamAlias("displayicon")
	private String displayIcon;

	private String type;

	/**
	 * The text 1 reads as true; any other text, including 0, reads as false.
	 */
	@XStreamAlias("uservisibilitycustom")
	@XStreamConverter(value = BooleanConverter.class, booleans = {false}, strings = {"1", "0"} )
	private boolean userVisibilityCustom;

	/**
	 * Being implicit, the group id elements appear directly inside the priority element with no
	 * wrapper. The ids are kept as strings, and the list stays null when there are none.
	 */
	@XStreamAlias("usergroupid")
	@XStreamImplicit
	private List<String> userGroupsIds;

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

	public String getFrColorCode() {
		return frColorCode;
	}

	public void setFrColorCode(String frColorCode) {
		this.frColorCode = frColorCode;
	}

	public String getBgColorCode() {
		return bgColorCode;
	}

	public void setBgColorCode(String bgColorCode) {
		this.bgColorCode = bgColorCode;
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

	public boolean isUserVisibilityCustom() {
		return userVisibilityCustom;
	}

	public void setUserVisibilityCustom(boolean userVisibilityCustom) {
		this.userVisibilityCustom = userVisibilityCustom;
	}

	public List<String> getUserGroupsIds() {
		return userGroupsIds;
	}

	public void setUserGroupsIds(List<String> userGroupsIds) {
		this.userGroupsIds = userGroupsIds;
	}
}
