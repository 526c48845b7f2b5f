/*
 * Holds one ticket attachment record that XStream reads from XML. Each aliased field takes the
 * element with the lowercase name in its alias; contents has no alias, so it is read from an
 * element named contents. The data moves only through plain getters and setters, and TicketPost
 * gathers these objects into its attachment list.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.InputStream;

public class TicketAttachment extends BeanKayako {

	/**
	 * Both ids link the attachment to its ticket and to the post inside that ticket; as int fields
	 * they stay 0 when the XML has no such element.
	 */
	@XStreamAlias("ticketid")
	private int ticketId;

	@XStreamAlias("ticketpostid")
	private int ticketPostId;

	@XStreamAlias("filename")
	private String fileName;

	/**
	 * The size is held in an int, so the element text must be a whole number within int range for
	 * XStream to read it.
	 */
	@XStreamAlias("filesize")
	private int fileSize;
    
    @XStreamAlias("filetype")
	private String fileType;

	@XStreamAlias("dateline")
	private int dateLine;

    /**
     * With no alias or converter, the element name is the field name itself and its text is stored
     * as a plain string.
     */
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

    public int getTicketPostId() {
        return ticketPostId;
    }

    public void setTicketPostId(int ticketPostId) {
        this.ticketPostId = ticketPostId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getDateLine() {
        return dateLine;
    }

    public void setDateLine(int dateLine) {
        this.dateLine = dateLine;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

}
