/*
 * Holds a headline with its source paper's name, both set once by the constructor; only the title
 * has a getter.
 */
package com.alverix.model;

import java.io.Serializable;

public class BreakingNews implements Serializable {
    private String title;
    private String source_newspaper_name;

    public BreakingNews(String title, String source_newspaper_name) {
        this.title = title;
        this.source_newspaper_name = source_newspaper_name;
    }

    public String getTitle() {
        return title;
    }
}
