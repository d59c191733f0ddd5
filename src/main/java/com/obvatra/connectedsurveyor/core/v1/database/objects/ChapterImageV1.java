/*
 * Holds one chapter-to-image pairing for the CHAPTER_IMAGE table as two string ids. It has no
 * behaviour beyond getting and setting them.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "CHAPTER_IMAGE".
 */
public class ChapterImageV1 {

    /** Not-null value. */
    private String chapterId;
    /**
     * May be null; unlike chapterId it carries no not-null note.
     */
    private String imageId;

    public ChapterImageV1() {
    }

    /**
     * Leaves imageId null until setImageId is called.
     */
    public ChapterImageV1(String chapterId) {
        this.chapterId = chapterId;
    }

    public ChapterImageV1(String chapterId, String imageId) {
        this.chapterId = chapterId;
        this.imageId = imageId;
    }

    /** Not-null value. */
    public String getChapterId() {
        return chapterId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

}
