/*
 * Maps one ticket note element for XStream. The converter on the class puts contents in the
 * element's text and every other field in an attribute, so a note is a single element that carries
 * ticketid, userid and the rest as attributes and has the note body as its value. The data is read
 * and set only through plain getters and setters.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;

import java.io.InputStream;

/**
 * The strings entry names contents as the value field; renaming that field without changing this
 * string breaks the mapping between the element text and the field.
 */
@XStreamConverter(value = ToAttributedValueConverter.class, strings = { "contents" })
public class TicketNote extends BeanKayako {

	@XStreamAlias("ticketid")
	@XStreamAsAttribute
	private int ticketId;

	@XStreamAlias("userid")
	@XStreamAsAttribute
	private int userId;

	@XStreamAlias("userorganizationid")
	@XStreamAsAttribute
	private int userOrganizationId;

	// With no alias, the attribute is named type, after the field.
	@XStreamAsAttribute
	private String type;

	// The colour is held as an int, so the attribute must hold a whole number; text such as a
	// colour name cannot be read into it.
	@XStreamAlias("notecolor")
	@XStreamAsAttribute
	private int noteColor;

	@XStreamAlias("creatorstaffid")
	@XStreamAsAttribute
	private int creatorStaffId;

	@XStreamAlias("creatorstaffname")
	@XStreamAsAttribute
	private String creatorStaffName;

	@XStreamAlias("forstaffid")
	@XStreamAsAttribute
	private int forStaffId;

	// The creation date is a plain int, so it stays 0 when the attribute is missing, as do the
	// other int attributes.
	@XStreamAlias("creationdate")
	@XStreamAsAttribute
	private int creationDate;

	// This is the one field without @XStreamAsAttribute, because the class converter maps it to
	// the element's own text.
	private String contents;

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

	public int getTicketId() {
		return ticketId;
	}

	public void setTicketId(int ticketId) {
		this.ticketId = ticketId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserOrganizationId() {
		return userOrganizationId;
	}

	public void setUserOrganizationId(int userOrganizationId) {
		this.userOrganizationId = userOrganizationId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getNoteColor() {
		return noteColor;
	}

	public void setNoteColor(int noteColor) {
		this.noteColor = noteColor;
	}

	public int getCreatorStaffId() {
		return creatorStaffId;
	}

	public void setCreatorStaffId(int creatorStaffId) {
		this.creatorStaffId = creatorStaffId;
	}

	public String getCreatorStaffName() {
		return creatorStaffName;
	}

	public void setCreatorStaffName(String creatorStaffName) {
		this.creatorStaffName = creatorStaffName;
	}

	public int getForStaffId() {
		return forStaffId;
	}

	public void setForStaffId(int forStaffId) {
		this.forStaffId = forStaffId;
	}

	public int getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(int creationDate) {
		this.creationDate = creationDate;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
}
