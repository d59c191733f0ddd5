/*
 * Holds a REF_SUB_CHAPTER record: an optional Long id, the sub-chapter's and chapter's asmsIds, a
 * numeric chapterId, a name and an order. Only plain field access is defined here. The constructor
 * that takes just the id leaves every other field at its default.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_SUB_CHAPTER".
 */
public class RefSubChapter {

    /**
     * A boxed Long, so the id can be null, as it is after the no-argument constructor.
     */
    private Long id;
    /** Not-null value. */
    private String subChapterAsmsId;
    /**
     * A primitive long, so it holds 0 until set, including after the constructor that takes only
     * the id.
     */
    private long chapterId;
    /** Not-null value. */
    private String chapterAsmsId;
    private String name;
    /**
     * An Integer, so an absent order stays null instead of becoming 0.
     */
    private Integer order;

    public RefSubChapter() {
    }

    /**
     * Sets only the id, which leaves subChapterAsmsId and chapterAsmsId null and chapterId at 0.
     */
    public RefSubChapter(Long id) {
        this.id = id;
    }

    public RefSubChapter(Long id, String subChapterAsmsId, long chapterId, String chapterAsmsId, String name, Integer order) {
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

    /** Not-null value. */
    public String getSubChapterAsmsId() {
        return subChapterAsmsId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setSubChapterAsmsId(String subChapterAsmsId) {
        this.subChapterAsmsId = subChapterAsmsId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    /** Not-null value. */
    public String getChapterAsmsId() {
        return chapterAsmsId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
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
