/*
 * A mutable holder filled through its setters; only the title can be read back, through getName.
 */
package com.garlarel.wwetube;

/**
 * One new-videos grid entry: a title and its YouTube video id.
 */
public class ListItem {
    private String name;
    private String imagePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
