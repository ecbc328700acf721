/*
 * Serializable value object holding an image url, a type name and an int type code.
 */
package com.dorrania.scan.model;

import java.io.Serializable;

public class Image2Txt implements Serializable {
    public String url;
    public String typeName;
    public int type;

    public Image2Txt(String url, String typeName, int type) {
        this.url = url;
        this.typeName = typeName;
        this.type = type;
    }

    /**
     * Leaves type at the int default 0.
     */
    public Image2Txt(String url, String typeName) {
        this.url = url;
        this.typeName = typeName;
    }

}
