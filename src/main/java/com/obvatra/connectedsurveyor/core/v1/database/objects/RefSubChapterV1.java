/*
 * Holds one REF_SUB_CHAPTER row as plain fields that RefSubChapterDaoV1 fills from cursors and
 * binds into statements. The chapter is referenced twice, by the numeric chapterId and by the
 * chapterAsmsId string. Nothing here keeps the two consistent, so code that changes one must also
 * set the other.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "REF_SUB_CHAPTER".
 */
public class RefSubChapterV1 {

    /**
     * Assigned by RefSubChapterDaoV1 from the row id after an insert.
     */
    private Long id;
    private String subChapterAsmsId;
    /**
     * A primitive long for the NOT NULL CHAPTER_ID column; it is 0 until set.
     */
    private long chapterId;
    private String chapterAsmsId;
    private String name;
    private Integer order;

    public RefSubChapterV1() {
    }

    /**
     * Only the key is set; chapterId stays 0 and the rest stay null.
     */
    public RefSubChapterV1(Long id) {
        this.id = id;
    }

    public RefSubChapterV1(Long id, String subChapterAsmsId, long chapterId, String chapterAsmsId, String name, Integer order) {
        this.id = id;
        this.subChapterAsmsId = subChapterAsmsId;
        this.chapterId = chapterId;
        this.chapterAsmsId = chapterAsmsId;
        this.name = name;
        this.order = order;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubChapterAsmsId() {
        return subChapterAsmsId;
    }

    public void setSubChapterAsmsId(String subChapterAsmsId) {
        this.subChapterAsmsId = subChapterAsmsId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterAsmsId() {
        return chapterAsmsId;
    }

    public void setChapterAsmsId(String chapterAsmsId) {
        this.chapterAsmsId = chapterAsmsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

}
