/*
 * Represents a user group and supplies what a caller needs to create, update or delete it through
 * the API: controller paths, signed query strings and parsing of the creation response. Each
 * argument builder draws a new salt, has URLKayako sign it with the secret key, and appends the
 * group's fields. The creation response is parsed as a ListUserGroups document, and only its first
 * group is kept.
 */
package com.dalbelor.kayako.bean;

import com.dalbelor.kayako.utils.URLKayako;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.InputStream;

public class UserGroup extends BeanKayako {
    private String title;

    @XStreamAlias("grouptype")
    private String groupType;

    /**
     * Read from "1" or "0" text by BooleanConverter, matched case-insensitively.
     */
    @XStreamAlias("ismaster")
    @XStreamConverter(value = BooleanConverter.class, booleans = { false }, strings = { "1", "0" })
    private boolean isMaster;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public boolean getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }
    
    @Override
    public String getControllerPost(){
        return "/Base/UserGroup";
    }
    /**
     * Update and delete target the group's own id, so id 7 gives "/Base/UserGroup/7".
     */
    @Override
    public String getControllerPut(){
        return "/Base/UserGroup/" + this.getId();
    }
    
    @Override
    public String getControllerDelete(){
        return "/Base/UserGroup/" + this.getId();
    }
    
    @Override
    public String getArgumentsPost(String apiKey, String secretKey) {
        // A fresh salt is drawn on every call, so two calls for the same group yield different
        // salt and signature values.
        String salt = URLKayako.generateSalt();
        // The controller path goes in e. The title passes through TicketPost.encodeParam, while
        // grouptype is inserted as it is.
        return String.format("e=%s&apikey=%s&salt=%s&signature=%s&title=%s&grouptype=%s",
                getControllerPost(),
                apiKey,
                salt,
                URLKayako.generateHmacSHA256Signature(secretKey, salt),
                
                TicketPost.encodeParam(getTitle()),
                getGroupType());
    }
    
    @Override
    public String getArgumentsPut(String apiKey, String secretKey) {
        String salt = URLKayako.generateSalt();
        // Unlike the POST form, no e parameter or grouptype is included, and title is the only
        // group field sent.
        return String.format("apikey=%s&salt=%s&signature=%s&title=%s",
                apiKey,
                salt,
                URLKayako.generateHmacSHA256Signature(secretKey, salt),
                
                TicketPost.encodeParam(getTitle()));
    }
    
    @Override
    public boolean noContainsPut(){
        return false;
    }
    
    @Override
    public BeanKayako fromXMLCreate(InputStream inputStream){
        BeanKayako newUserGroup = null;
        
        XStream xStream = new XStream(new DomDriver());
        // XStream's security checks refuse types that are not allowed, so the bean package is
        // permitted before parsing.
        xStream.allowTypesByWildcard(new String[] { "com.dalbelor.kayako.bean.*" });
        // Registers the annotations on ListUserGroups so its aliases apply while reading. The cast
        // below throws ClassCastException if the root maps to another type.
        xStream.processAnnotations(ListUserGroups.class);
        ListUserGroups list = (ListUserGroups)xStream.fromXML(inputStream);
        // A missing list yields null. A list that is present but empty makes get(0) throw
        // IndexOutOfBoundsException.
        if(list.getUserGroup() != null)
            newUserGroup = list.getUserGroup().get(0);
        
        return newUserGroup;
    }
    
}
