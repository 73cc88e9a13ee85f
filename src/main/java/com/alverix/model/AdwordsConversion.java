/*
 * Plain holder for a conversion's name, id and label strings; unlike most models in this package,
 * it is not Serializable.
 */
package com.alverix.model;

public class AdwordsConversion {
    private String name = "";
    private String conversion_id = "";
    private String conversion_label = "";

    /**
     * This is the only constructor, so the empty-string defaults are always overwritten; a null
     * argument stays null.
     */
    public AdwordsConversion(String name, String conversion_id, String conversion_label) {
        this.name = name;
        this.conversion_id = conversion_id;
        this.conversion_label = conversion_label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConversion_id() {
        return conversion_id;
    }

    public void setConversion_id(String conversion_id) {
        this.conversion_id = conversion_id;
    }

    public String getConversion_label() {
        return conversion_label;
    }

    public void setConversion_label(String conversion_label) {
        this.conversion_label = conversion_label;
    }
}
