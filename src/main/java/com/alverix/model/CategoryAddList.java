/*
 * Pairs a category id with its name, set once in the constructor; only the name can be read back.
 */
package com.alverix.model;

import java.io.Serializable;

public class CategoryAddList implements Serializable {
    private String id;
    private String categoryName;

    public CategoryAddList(String id, String categoryName) {
        this.id = id;
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
