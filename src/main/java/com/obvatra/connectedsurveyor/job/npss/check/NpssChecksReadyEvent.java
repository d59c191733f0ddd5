/*
 * Event object that hands one finished set of NPSS check results to whoever subscribes to it.
 */
package com.obvatra.connectedsurveyor.job.npss.check;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Posted by NpssCheckTask when the NPSS checks of a job are done: the check results per category,
 * in the order the checks ran.
 */
public class NpssChecksReadyEvent {
    /**
     * Held by reference, not copied, so later changes to the map show through the event.
     */
    public final LinkedHashMap<String, List<NpssCheckViewBean>> result;

    public NpssChecksReadyEvent(LinkedHashMap<String, List<NpssCheckViewBean>> result) {
        this.result = result;
    }
}
