/*
 * Wraps a list of bookmark entries in a serializable holder whose list starts empty and can be
 * replaced as a whole.
 */
package com.alverix.model;

import com.alverix.dao.BookMarkList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncBookmark implements Serializable {
    private List<BookMarkList> data=new ArrayList<>();
    public SyncBookmark() {
    }
    public List<BookMarkList> getData() {
        return data;
    }

    public void setData(List<BookMarkList> data) {
        this.data = data;
    }
}
