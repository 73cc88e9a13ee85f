/*
 * A category with id, name and a list of subcategories, readable and writable through getters and
 * setters.
 */
package com.alverix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryData implements Serializable {
    private String id;
    private String category_name;
    /**
     * Starts as an empty list, so getSub_category returns a list even when none was set.
     */
    private List<SubCategory> sub_category = new ArrayList<>();

    /**
     * Leaves id and name null until the setters fill them.
     */
    public CategoryData() {
    }

    public CategoryData(String id, String category_name) {
        this.id = id;
        this.category_name = category_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<SubCategory> getSub_category() {
        return sub_category;
    }

    public void setSub_category(List<SubCategory> sub_category) {
        this.sub_category = sub_category;
    }
}
