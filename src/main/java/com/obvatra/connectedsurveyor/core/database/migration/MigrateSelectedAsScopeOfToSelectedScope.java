/*
 * Carries four strings and nothing else: each getter returns exactly what its setter stored, every
 * field starts null, and no method checks one field against another, so the code that fills an
 * instance decides which of the pairs it sets.
 */
package com.obvatra.connectedsurveyor.core.database.migration;

/**
 * One scope link between survey codes, held in memory while a job's survey codes move between the
 * two ways of writing it: the exchange files name, on each scoped survey code, the survey code it
 * is selected as scope of (selectedAsScopeOf); the database keeps, on the scoper survey code, the
 * comma-separated use codes of its selected scopes (selectedScope).
 */
public class MigrateSelectedAsScopeOfToSelectedScope {

    private String scopedAsmsId;
    private String scoperAsmsId;
    private String selectedAsScopeOf;
    /**
     * Kept as one string; no method here splits or joins the comma-separated list, so that is left
     * to the caller.
     */
    private String selectedScope;

    public String getScopedAsmsId() {
        return scopedAsmsId;
    }

    public void setScopedAsmsId(String scopedAsmsId) {
        this.scopedAsmsId = scopedAsmsId;
    }

    public String getScoperAsmsId() {
        return scoperAsmsId;
    }

    public void setScoperAsmsId(String scoperAsmsId) {
        this.scoperAsmsId = scoperAsmsId;
    }

    public String getSelectedAsScopeOf() {
        return selectedAsScopeOf;
    }

    public void setSelectedAsScopeOf(String selectedAsScopeOf) {
        this.selectedAsScopeOf = selectedAsScopeOf;
    }

    public String getSelectedScope() {
        return selectedScope;
    }

    public void setSelectedScope(String selectedScope) {
        this.selectedScope = selectedScope;
    }
}
