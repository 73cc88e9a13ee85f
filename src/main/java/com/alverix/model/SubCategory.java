/*
 * A subcategory's id and name, fixed at construction; CategoryData holds a list of these under
 * sub_category.
 */
package com.alverix.model;

import java.io.Serializable;

public class SubCategory implements Serializable {
    private String id;
    private String category_name;

    public SubCategory(String id, String category_name) {
        this.id = id;
        this.category_name = category_name;
    }

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
