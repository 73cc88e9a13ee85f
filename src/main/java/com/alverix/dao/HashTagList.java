/*
 * Holds one hashtag as a plain bean with a nullable Long id, a name and a description, read and
 * written through the HashTagListDao that DaoSession registers.
 */
package com.alverix.dao;

public class HashTagList {
    private Long hash_tag_id;
    private String hash_tag_name;
    private String hash_tag_description;

    public HashTagList() {
    }

    /**
     * Sets only the id; name and description stay null.
     */
    public HashTagList(Long hash_tag_id) {
        this.hash_tag_id = hash_tag_id;
    }

    public HashTagList(Long hash_tag_id, String hash_tag_name, String hash_tag_description) {
        this.hash_tag_id = hash_tag_id;
        this.hash_tag_name = hash_tag_name;
        this.hash_tag_description = hash_tag_description;
    }

    public Long getHash_tag_id() {
        return hash_tag_id;
    }

    public void setHash_tag_id(Long hash_tag_id) {
        this.hash_tag_id = hash_tag_id;
    }

    public String getHash_tag_name() {
        return hash_tag_name;
    }

    public void setHash_tag_name(String hash_tag_name) {
        this.hash_tag_name = hash_tag_name;
    }

    public String getHash_tag_description() {
        return hash_tag_description;
    }

    public void setHash_tag_description(String hash_tag_description) {
        this.hash_tag_description = hash_tag_description;
    }
}
