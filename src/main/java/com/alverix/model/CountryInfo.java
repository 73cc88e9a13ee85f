/*
 * Holds a country's name, code and dial code; SubscriptionProfileFragment.getCountryCode fills one
 * per entry of the raw country_code file, and missing keys become empty strings.
 */
package com.alverix.model;

import java.io.Serializable;

public class CountryInfo implements Serializable {
    private String name;
    private String code;
    private String dial_code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDial_code() {
        return dial_code;
    }

    public void setDial_code(String dial_code) {
        this.dial_code = dial_code;
    }
}
