/*
 * An immutable pair of a tag id and its tag text, both set in the constructor.
 */
package com.alverix.model;

import java.io.Serializable;

public class HasTag implements Serializable {
    private String id;
    private String tag;

    public HasTag(String id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }
}
