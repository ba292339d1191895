/*
 * A plain mutable holder for one site or video entry: five strings set one by one and read back
 * unchanged, each null until set.
 */
package com.app.frogreward.model;

/**
 * A site of Visit & Earn; the video wall keeps its video id in url.
 */
public class WebModel {

    /**
     * timer and point stay text here; a reader that needs seconds or a number must parse them
     * itself.
     */
    private String id, title, url, point, timer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
