/*
 * Groups lists of reference-data objects, one list per Ref type, as public fields that callers
 * fill and read directly. The class has no methods and no logic, so any consistency between the
 * lists is up to the code that fills them.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.items;

import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingConditionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingExtentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCorrosionProtectionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefLongitudinalPositionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPMSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPositionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefReportV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSubChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableColumnV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableLineV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTankLocationV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefUseV1;

import java.util.AbstractCollection;
import java.util.ArrayList;

public class RefDataV1 {
    /**
     * Every collection starts empty rather than null, so readers can iterate without a null check
     * unless a caller reassigns the public field. The fields from here through
     * mRefLongitudinalPositions are typed as ArrayList, so index access and ArrayList-specific
     * methods work on them directly.
     */
    public ArrayList<RefCertificatePartV1> mRefCertificateParts = new ArrayList<>();
    public ArrayList<RefSurveyCodeV1> mRefSurveyCodes = new ArrayList<>();
    public ArrayList<RefReportV1> mRefReports = new ArrayList<>();
    public ArrayList<RefChapterV1> mRefChapters = new ArrayList<>();
    public ArrayList<RefSubChapterV1> mRefSubChapters = new ArrayList<>();
    public ArrayList<RefItemV1> mRefItems = new ArrayList<>();
    public ArrayList<RefCSItemV1> mRefCSItems = new ArrayList<>();
    public ArrayList<RefPMSItemV1> mRefPMSItems = new ArrayList<>();
    public ArrayList<RefTableLineV1> mRefTableLines = new ArrayList<>();
    public ArrayList<RefTableColumnV1> mRefTableColumns = new ArrayList<>();
    public ArrayList<RefUseV1> mRefUses = new ArrayList<>();

    public ArrayList<RefPositionV1> mRefPositions = new ArrayList<>();
    public ArrayList<RefLongitudinalPositionV1> mRefLongitudinalPositions = new ArrayList<>();
    /**
     * This field is declared as AbstractCollection even though it starts as an ArrayList. Through
     * this field, callers get only collection operations such as add, size and iteration, with no
     * access by index. Any AbstractCollection subclass may be assigned here.
     */
    public AbstractCollection<RefTankLocationV1> mRefTankLocations = new ArrayList<>();

    /**
     * The three coating-related collections use the same AbstractCollection typing as the tank
     * locations field above.
     */
    public AbstractCollection<RefCoatingConditionV1> mRefCoatingConditions = new ArrayList<>();
    public AbstractCollection<RefCorrosionProtectionV1> mRefCorrosionProtections = new ArrayList<>();
    public AbstractCollection<RefCoatingExtentV1> mRefCoatingExtents = new ArrayList<>();
}
