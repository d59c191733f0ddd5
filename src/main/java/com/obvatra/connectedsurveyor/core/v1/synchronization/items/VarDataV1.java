/*
 * Bundles one job with the lists of records tied to it, such as survey codes, compartments, items,
 * cells, time sheets, instructions and surveyors. They are public fields with no logic.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.items;

import com.obvatra.connectedsurveyor.core.v1.database.objects.CSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CellV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemToCompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.PMSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;

import java.util.ArrayList;
import java.util.List;

public class VarDataV1 {
    /**
     * This is the only single-object field: it is null until a caller assigns it, whereas the
     * lists below start empty.
     */
    public JobV1 mJob;
    /**
     * The lists are typed as List, so any List implementation may replace the initial ArrayList.
     * Each list is independent, and nothing in this class links entries across them.
     */
    public List<SurveyCodeV1> mSurveyCodes = new ArrayList<>();
    public List<CompartmentV1> mCompartments = new ArrayList<>();
    public List<ItemToCompartmentV1> mItemToCompartments = new ArrayList<>();
    public List<ItemV1> mItems = new ArrayList<>();
    public List<CellV1> mCells = new ArrayList<>();
    public List<TimeSheetV1> mTimeSheets = new ArrayList<>();
    public List<DayToTimeSheetV1> mDayToTimeSheets = new ArrayList<>();
    public List<InstructionV1> mInstructions = new ArrayList<>();
    public List<SurveyorV1> mSurveyors = new ArrayList<>();
    public List<CSItemV1> mCSItems = new ArrayList<>();
    public List<PMSItemV1> mPMSItems = new ArrayList<>();
    public List<OutstandingPIIV1> mOutstandingPIIs = new ArrayList<>();
}
