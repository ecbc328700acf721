/*
 * Serializable record of a width and height with a title and description; the constructor takes
 * width before height.
 */
package com.dorrania.scan.model;

import java.io.Serializable;

public class PicSize implements Serializable {
    public int height, width;
    public String title, desc;

    public PicSize(int width, int height, String title, String desc) {
        this.height = height;
        this.width = width;
        this.title = title;
        this.desc = desc;
    }
}
