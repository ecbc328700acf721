/*
 * Result holder with one public string field and no behavior.
 */
package com.dorrania.scan.model;

public class SegData {
    /**
     * foreground : base64
     */

    public String foreground;
}
