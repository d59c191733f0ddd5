/*
 * Holds one row of the FLAG table: a flagId, a name and an imageId, all plain strings that may be
 * null. Unlike the other entities here, it has no numeric id field and no id-only constructor.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "FLAG".
 */
public class Flag {

    private String flagId;
    private String name;
    private String imageId;

    public Flag() {
    }

    public Flag(String flagId, String name, String imageId) {
        this.flagId = flagId;
        this.name = name;
        this.imageId = imageId;
    }

    public String getFlagId() {
        return flagId;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

}
