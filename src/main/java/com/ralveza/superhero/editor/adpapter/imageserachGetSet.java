package com.ralveza.superhero.editor.adpapter;

/**
 * One result of the image search: the picture's address and its thumbnail's.
 */
public class imageserachGetSet {

    private String contentUrl;
    private String thumbnailUrl;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
