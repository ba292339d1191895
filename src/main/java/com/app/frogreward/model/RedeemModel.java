/*
 * Carries one redeem option as six strings, filled in by setters after an empty construction.
 * Nothing is checked, and a field never set stays null.
 */
package com.app.frogreward.model;

public class RedeemModel {

    /**
     * points and pointvalue are both kept as text, so a caller must parse them before doing any
     * arithmetic.
     */
    private String id, title, image, description, points, pointvalue;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPointvalue() {
        return pointvalue;
    }

    public void setPointvalue(String pointvalue) {
        this.pointvalue = pointvalue;
    }
}
