/*
 * Holds one user record as a bean that XStream maps to and from XML, with aliases tying lowercase
 * element names such as usergroupid or fullname to the camel-case fields. Flag elements are read
 * and written as "1" or "0" text, and repeated email elements gather into one list. Apart from
 * plain accessors, the class answers every BeanKayako hook with null or false. So it supplies no
 * controller path, no signed request arguments and no parsing of a creation response, unlike
 * UserGroup.
 */
package com.dalbelor.kayako.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;

import java.io.InputStream;
import java.util.List;

public class User extends BeanKayako {
    @XStreamAlias("usergroupid")
    private int userGroupId;

    @XStreamAlias("userrole")
    private String userRole;

    @XStreamAlias("userorganizationid")
    private int userOrganizationId;

    /**
     * With no alias, XStream matches this field to an element named exactly salutation. The
     * designation, phone and password fields below map the same way.
     */
    private String salutation;

    @XStreamAlias("userexpiry")
    private int userExpiry;

    @XStreamAlias("fullname")
    private String fullName;

    /**
     * As an implicit collection, each email element that appears directly inside the user, with no
     * wrapping element, becomes one list entry in document order. For example, two email elements
     * give a two-item list.
     */
    @XStreamAlias("email")
    @XStreamImplicit
    private List<String> listEmails;

    private String designation;
    private String phone;

    @XStreamAlias("dateline")
    private int dateLine;

    @XStreamAlias("lastvisit")
    private int lastVisit;

    /**
     * BooleanConverter is set up with "1" as true and "0" as false, and the false flag makes
     * matching case-insensitive. The enableDst and sendWelcomeEmail fields below use the same
     * mapping.
     */
    @XStreamAlias("isenabled")
    @XStreamConverter(value = BooleanConverter.class, booleans = { false }, strings = { "1", "0" })
    private boolean enabled;

    @XStreamAlias("timezone")
    private String timeZone;

    @XStreamAlias("enabledst")
    @XStreamConverter(value = BooleanConverter.class, booleans = { false }, strings = { "1", "0" })
    private boolean enableDst;

    @XStreamAlias("slaplanid")
    private int slaPlanId;

    @XStreamAlias("slaplanexpiry")
    private int slaPlanExpiry;

    @XStreamAlias("sendwelcomeemail")
    @XStreamConverter(value = BooleanConverter.class, booleans = { false }, strings = { "1", "0" })
    private boolean sendWelcomeEmail;

    private String password;

    public int getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(int userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public int getUserOrganizationId() {
        return userOrganizationId;
    }

    public void setUserOrganizationId(int userOrganizationId) {
        this.userOrganizationId = userOrganizationId;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public int getUserExpiry() {
        return userExpiry;
    }

    public void setUserExpiry(int userExpiry) {
        this.userExpiry = userExpiry;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public List<String> getListEmails() {
        return listEmails;
    }

    public void setListEmails(List<String> listEmails) {
        this.listEmails = listEmails;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getDateLine() {
        return dateLine;
    }

    public void setDateLine(int dateLine) {
        this.dateLine = dateLine;
    }

    public int getLastVisit() {
        return lastVisit;
    }

    public void setLastVisit(int lastVisit) {
        this.lastVisit = lastVisit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public boolean isEnableDst() {
        return enableDst;
    }

    public void setEnableDst(boolean enableDst) {
        this.enableDst = enableDst;
    }

    public int getSlaPlanId() {
        return slaPlanId;
    }

    public void setSlaPlanId(int slaPlanId) {
        this.slaPlanId = slaPlanId;
    }

    public int getSlaPlanExpiry() {
        return slaPlanExpiry;
    }

    public void setSlaPlanExpiry(int slaPlanExpiry) {
        this.slaPlanExpiry = slaPlanExpiry;
    }

    public boolean isSendWelcomeEmail() {
        return sendWelcomeEmail;
    }

    public void setSendWelcomeEmail(boolean sendWelcomeEmail) {
        this.sendWelcomeEmail = sendWelcomeEmail;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns null, as do getControllerPut and getControllerDelete below. No endpoint path is
     * produced for this bean.
     */
    @Override
    public String getControllerPost() {
        return null;
    }

    @Override
    public String getControllerPut() {
        return null;
    }

    @Override
    public String getControllerDelete() {
        return null;
    }

    /**
     * Returns false, the same answer UserGroup gives for this hook.
     */
    @Override
    public boolean noContainsPut() {
        return false;
    }

    /**
     * Returns null without reading inputStream, so no User is built from a response here.
     */
    @Override
    public BeanKayako fromXMLCreate(InputStream inputStream) {
        return null;
    }

    /**
     * Both argument builders return null and ignore the keys they are given. No salt or signature
     * is generated for a user.
     */
    @Override
    public String getArgumentsPost(String apiKey, String secretKey) {
        return null;
    }

    @Override
    public String getArgumentsPut(String apiKey, String secretKey) {
        return null;
    }


}
