/*
 * Represents a ticket post in both directions: XStream reads post elements into the fields,
 * including nested attachment records, and getArgumentsPost builds the signed form body that
 * creates a post. getArgumentsPost takes the controller path from getControllerPost and a salt and
 * signature from URLKayako, and passes contents and subject through encodeParam before formatting
 * them into the body. The body sends the values the fields hold at the moment of the call, so ids
 * that were never set go out as 0.
 */
package com.dalbelor.kayako.bean;

import com.dalbelor.kayako.utils.URLKayako;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class TicketPost extends BeanKayako {

    @XStreamAlias("ticketpostid")
    private int ticketPostId;

    @XStreamAlias("ticketid")
	private int ticketId;

    @XStreamAlias("dateline")
	private int dateLine;

    @XStreamAlias("userid")
	private int userId;

    @XStreamAlias("fullname")
	private String fullName;

    private String email;

    @XStreamAlias("emailto")
	private String emailTo;

    @XStreamAlias("ipaddress")
	private String ipAddress;

    /**
     * With this converter, the text 1 reads as true and any other text, including 0 or true, reads
     * as false, and true is written back as 1. The other flags below use the same converter.
     */
    @XStreamAlias("hasattachments")
    @XStreamConverter(value = BooleanConverter.class, booleans = {false}, strings = {"1", "0"} )
	private boolean hasAttachments;

    private int creator;

    @XStreamAlias("isthirdparty")
    @XStreamConverter(value = BooleanConverter.class, booleans = {false}, strings = {"1", "0"} )
	private boolean isThirdParty;

    @XStreamAlias("ishtml")
    @XStreamConverter(value = BooleanConverter.class, booleans = {false}, strings = {"1", "0"} )
	private boolean isHtml;

    @XStreamAlias("isemailed")
    @XStreamConverter(value = BooleanConverter.class, booleans = {false}, strings = {"1", "0"} )
	private boolean isEmailed;

    @XStreamAlias("staffid")
	private int staffId;

    @XStreamAlias("issurveycomment")
    @XStreamConverter(value = BooleanConverter.class, booleans = {false}, strings = {"1", "0"} )
	private boolean isSurveyComment;

    private String contents;

	private String subject;

    @XStreamAlias("isprivate")
    @XStreamConverter(value = BooleanConverter.class, booleans = {false}, strings = {"1", "0"} )
	private boolean isPrivate;

    /**
     * Because the collection is implicit, attachment records sit directly inside the post element
     * with no wrapping list element, and the list stays null when a post has none.
     */
    @XStreamAlias("attachments")
    @XStreamImplicit
	private List<TicketAttachment> listAttachments;

    @Override
	public String getArgumentsPost(String apiKey, String secretKey) {
        // A new salt is made on each call, so two calls give different bodies; the signature is
        // computed from this same salt and the secret key, and both are sent together.
        String salt = URLKayako.generateSalt();
		// Post as staff when a staff id is set, otherwise as the user
		String paramUser = "userid";
		int valueParamUser = this.getUserId();
		if( this.getStaffId() != 0 ){
			paramUser = "staffid";
			valueParamUser = this.getStaffId();
		}
		// A private post sends isprivate=1; any other post sends 0.
		int isPrivate = this.isPrivate()?1:0;
		// The parameter name is joined into the pattern itself, which is only safe because it can
		// be only userid or staffid, neither containing a percent sign. Example: ticketId 12,
		// staffId 3, contents "Hi there", subject "Re: x" gives
		// "...&ticketid=12&contents=Hi+there&subject=Re%3A+x&staffid=3&isprivate=0". A null
		// contents or subject appears as the text null, because %s formats null that way.
		return String.format(
				"e=%s&apikey=%s&salt=%s&signature=%s&ticketid=%s&contents=%s&subject=%s&"+paramUser+"=%s&isprivate=%s",
				this.getControllerPost(), apiKey, salt, URLKayako.generateHmacSHA256Signature(secretKey, salt),
				this.getTicketId(), encodeParam(this.getContents()), encodeParam(this.getSubject()), valueParamUser, isPrivate);
	}

	/**
	 * Encodes as UTF-8 form data, so "a b&c" becomes "a+b%26c". A null value passes through as
	 * null. The other beans of this package encode their text values with it too.
	 */
	static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Every Java platform must support UTF-8, so the exception below cannot occur in
			// practice; wrapping it keeps a checked exception out of the signature.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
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
		// getArgumentsPost also sends this path as the e parameter of the body.
		return "/Tickets/TicketPost";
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

    public int getDateLine() {
        return dateLine;
    }

    public void setDateLine(int dateLine) {
        this.dateLine = dateLine;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public boolean isHasAttachments() {
        return hasAttachments;
    }

    public void setHasAttachments(boolean hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public boolean isThirdParty() {
        return isThirdParty;
    }

    public void setThirdParty(boolean isThirdParty) {
        this.isThirdParty = isThirdParty;
    }

    public boolean isHtml() {
        return isHtml;
    }

    public void setHtml(boolean isHtml) {
        this.isHtml = isHtml;
    }

    public boolean isEmailed() {
        return isEmailed;
    }

    public void setEmailed(boolean isEmailed) {
        this.isEmailed = isEmailed;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public boolean isSurveyComment() {
        return isSurveyComment;
    }

    public void setSurveyComment(boolean isSurveyComment) {
        this.isSurveyComment = isSurveyComment;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

	public void setListAttachments( List<TicketAttachment> listAttachments) {
		this.listAttachments = listAttachments;
	}

	public List<TicketAttachment> getListAttachments() {
		return this.listAttachments;
	}

	public void setTicketPostId( int ticketPostId ) {
		this.ticketPostId = ticketPostId;
	}

	public int getTicketPostId() {
		return this.ticketPostId;
	}
}
