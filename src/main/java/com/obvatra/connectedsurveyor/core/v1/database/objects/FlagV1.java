/*
 * Holds one row of the FLAG table: a flag id, a name and an image id, all strings. Nothing is
 * checked, so any of them may be null.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "FLAG".
 */
public class FlagV1 {

    private String flagId;
    private String name;
    private String imageId;

    /**
     * Leaves all three fields null.
     */
    public FlagV1() {
    }

    public FlagV1(String flagId, String name, String imageId) {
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
