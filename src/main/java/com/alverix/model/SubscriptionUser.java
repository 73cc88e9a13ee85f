/*
 * Holds one subscription user's credentials and contact values, but every field is static, so all
 * instances read and write the same five values.
 */
package com.alverix.model;

import java.io.Serializable;

public class SubscriptionUser implements Serializable {

    /**
     * Static fields belong to the class and are not written by Java serialization, so a
     * deserialized copy shows whatever this process last stored.
     */
    private static String user_name="";
    private static String user_email="";
    private static String user_password="";
    private static String user_phone="";
    private static String verification_code="";

    public SubscriptionUser(String user_name, String user_email, String user_password, String user_phone) {
        this.user_name = user_name;
        this.user_email = user_email;
        this.user_password = user_password;
        this.user_phone = user_phone;
    }
    /**
     * Only name and email are replaced; password, phone and verification code keep the values left
     * by any earlier constructor or setter call.
     */
    public SubscriptionUser(String user_name, String user_email) {
        this.user_name = user_name;
        this.user_email = user_email;
    }
    public SubscriptionUser(String user_password) {
        this.user_password = user_password;
    }
    /**
     * Leaves all shared values untouched, so a new empty instance still returns what was set
     * before, or "" if nothing was.
     */
    public SubscriptionUser() {
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }
}
