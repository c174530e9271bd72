/*
 * A video's duration, kept as text rather than a number, with its content text and play link.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class Video {
    private String duration;
    private String content;
    private String videoUrl;

    public String getDuration() {
        return duration;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
