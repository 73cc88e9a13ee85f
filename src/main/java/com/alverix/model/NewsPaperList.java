/*
 * Describes a newspaper by id, name and image name, built either empty and filled through setters
 * or all at once.
 */
package com.alverix.model;

import java.io.Serializable;

public class NewsPaperList implements Serializable {
    private String id;
    private String name;
    private String image_name;

    /**
     * Every field stays null until its setter is called.
     */
    public NewsPaperList() {
    }

    public NewsPaperList(String id, String name, String image_name) {
        this.id = id;
        this.name = name;
        this.image_name = image_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }
}
