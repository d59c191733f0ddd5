/*
 * Carries a map of NPSS check beans grouped under string keys, held in one public final field set
 * at construction.
 */
package com.obvatra.connectedsurveyor.job.docsToBeDelivered;

import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckViewBean;

import java.util.HashMap;
import java.util.List;

public class DocsToBeDeliveredEvent {

    public final HashMap<String, List<NpssCheckViewBean>> checkMap;

    public DocsToBeDeliveredEvent(HashMap<String, List<NpssCheckViewBean>> checkMap) {
        this.checkMap = checkMap;
    }

}
