package com.obvatra.connectedsurveyor.job.docsToBeDelivered;

import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckViewBean;

import java.util.List;
import java.util.Map;

/**
 * Class used to wrap information about the document to be delivered.
 */
public class DocToBeDeliveredViewBean {

    private TypeOfDocToBeDelivered mTypeOfDoc;
    private boolean mChangesMade;
    private boolean mGenerated;
    private Map<String, List<NpssCheckViewBean>> npssChecks;
    private String mSynchronised;
    private boolean mHasPii;


    /**
     * Constructor for DocToBeDeliveredViewBean (used if the doc is not NPSS)
     *
     * @param typeOfDoc the document type
     * @param generated the generated flag
     * @param changes   the changes made flag
     */
    public DocToBeDeliveredViewBean(TypeOfDocToBeDelivered typeOfDoc, boolean generated, boolean changes) {
        mTypeOfDoc = typeOfDoc;
        mGenerated = generated;
        mChangesMade = changes;
    }

    /**
     * Constructor for DocToBeDeliveredViewBean (used if the doc is npss)
     *
     * @param typeOfDoc    the document type
     * @param changes      the changes made flag
     * @param npssChecks   a map npss
     * @param synchronised the synchronisation date for this doc
     * @param hasPii       the PII flag
     */
    public DocToBeDeliveredViewBean(TypeOfDocToBeDelivered typeOfDoc, boolean changes, Map<String, List<NpssCheckViewBean>> npssChecks, String synchronised, boolean hasPii) {
        mTypeOfDoc = typeOfDoc;
        mChangesMade = changes;
        this.npssChecks = npssChecks;
        mSynchronised = synchronised;
        mHasPii = hasPii;
    }

    /**
     * Get this doc synchronised date
     *
     * @return the synchronised date
     */
    public String getSynchronised() {
        return mSynchronised;
    }

    /**
     * Set this doc synchronised date
     *
     * @param synchronised Synchronised date
     */
    public void setSynchronised(String synchronised) {
        this.mSynchronised = synchronised;
    }

    /**
     * Get the changes made flag
     *
     * @return the changes made flag
     */
    public boolean isChangesMade() {
        return mChangesMade;
    }

    /**
     * Set the changes made flag
     *
     * @param changesMade the changes made flag
     */
    public void setChangesMade(boolean changesMade) {
        this.mChangesMade = changesMade;
    }

    /**
     * Return the type of document.
     *
     * @return the document type
     */
    public TypeOfDocToBeDelivered getTypeOfDoc() {
        return mTypeOfDoc;
    }

    /**
     * Set the type of this document
     *
     * @param typeOfDoc the document type
     */
    public void setTypeOfDoc(TypeOfDocToBeDelivered typeOfDoc) {
        this.mTypeOfDoc = typeOfDoc;
    }

    /**
     * Get the generated flag
     *
     * @return the generated flag
     */
    public boolean isGenerated() {
        return mGenerated;
    }

    /**
     * Set the generated flag
     *
     * @param generated the generated flag
     */
    public void setGenerated(boolean generated) {
        this.mGenerated = generated;
    }

    /**
     * Get npss checks for this documents
     *
     * @return A map containing all npss check tracks
     */
    public Map<String, List<NpssCheckViewBean>> getNpssChecks() {
        return npssChecks;
    }

    /**
     * Set the npss checks
     * @param npssChecks A map containing all npss check tracks
     */
    public void setNpssChecks(Map<String, List<NpssCheckViewBean>> npssChecks) {
        this.npssChecks = npssChecks;
    }

    /**
     * There is no setter, so the PII flag is fixed at construction and is false for non-NPSS
     * documents.
     */
    public boolean isHasPii() {
        return mHasPii;
    }
}
