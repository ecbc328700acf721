/*
 * Maps one row of result_history through ORMLite. The id is generated on insert and exposes only a
 * getter. Type, local path, title, content, result JSON and time are plain columns with a getter
 * and a setter each.
 */
package com.dorrania.scan.model.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One saved scan result; time is in milliseconds.
 */
@DatabaseTable(tableName = "result_history")
public class ResultHistoryTableBean {

    /**
     * Stays 0 on a new object until ORMLite inserts the row and fills in the generated value.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int type;
    /**
     * Path of the image the result was read from, so a saved row can show its photo again.
     */
    @DatabaseField
    private String localPath;
    @DatabaseField
    private String title;
    @DatabaseField
    private String content;
    /**
     * The stored result as JSON text, kept so a row can be shown again without asking for it anew.
     */
    @DatabaseField
    private String resultJson;
    @DatabaseField
    private long time;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
