/*
 * Writes one job into the app's DaoSession and drives the job screens under Robolectric for the
 * checklist tests. seedJob must run first. It inserts a user, the job, two certificate parts with
 * a survey code each, a report–chapter–subchapter tree with its items, and the annex, CS and PMS
 * rows, all keyed by JOB. startJob then opens JobActivity on a fragment, and itemView finds the
 * bean that ItemManager builds for an item. The view helpers search the window depth-first for
 * shown text views or ids and scroll lists to reveal rows. They click through the nearest
 * clickable ancestor or the owning list, and call settle after each action so queued main-looper
 * work runs.
 */
package com.obvatra.connectedsurveyor.testutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.Compartment;
import com.obvatra.connectedsurveyor.core.database.objects.DaoSession;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefCSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefHatchCoverType;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefReport;
import com.obvatra.connectedsurveyor.core.database.objects.RefSubChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableColumn;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableLine;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.job.checklist.bean.ChapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemManager;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.SubchapterViewBean;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import java.time.Duration;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * One job of the new generation for the checklist, annex, postponement and credited-items tests:
 * a selected, mergeable hull survey code with one report, one chapter and one subchapter holding an item of
 * each kind (plain, yes/no, alphanumeric, combined, fixed and variable tables and three annexed
 * items), a CS item and a PMS item on their certificate parts, compartments and hatch covers.
 */
public final class ChecklistJobFixtures {

    /**
     * The job number that every seeded row carries; startJob also passes it as the JOB extra.
     */
    public static final String JOB = "S2-0001";
    /**
     * Asms id of the hull certificate part, used by survey SC-AS and by the CS item.
     */
    public static final String HULL_PART = "CP-HULL";
    /**
     * Asms id of the machinery certificate part, used by survey SC-PMS and by the PMS item.
     */
    public static final String MACH_PART = "CP-MACH";
    /**
     * The only survey code written into every item's surveys field.
     */
    public static final String SURVEY = "SC-AS";
    public static final String PMS_SURVEY = "SC-PMS";
    /**
     * These three names are what openChapter taps, matched exactly, so they must equal the seeded
     * names.
     */
    public static final String REPORT = "Hull report";
    public static final String CHAPTER = "Hull structure";
    public static final String SUBCHAPTER = "Deck";

    private ChecklistJobFixtures() {
    }

    /**
     * Every insert and query here goes through the running CSApplication's session, so the
     * fixtures and the app code share one database.
     */
    public static DaoSession db() {
        return CSApplication.getInstance().getDaoSession();
    }

    /** Seeds the job and returns its number. */
    public static String seedJob() {
        TestState.reset();
        User user = new User();
        user.setUserLogin("surveyor");
        user.setLastConnectionDate(new Date());
        user.setNewMenus("");
        // insert returns the new row id, which becomes the job's user id.
        long userId = db().getUserDao().insert(user);

        Job job = new Job();
        job.setJobNumber(JOB);
        job.setUserId(userId);
        job.setShipName("Sea Trial");
        job.setShipRegisterNumber("12345A");
        job.setShipIMONumber("9000001");
        job.setShipInitialFlagId("FRA");
        job.setShipCurrentFlagId("FRA");
        job.setSystemOwner("APP");
        job.setReportLanguage("en");
        job.setSurveyStartDate(new Date());
        job.setSurveyEndDate(new Date());
        db().getJobDao().insert(job);

        // part returns the row id of the certificate part. survey stores both that id and the
        // part's asms id on the ref survey code.
        long hull = part(HULL_PART, "HULL", "Hull", 1);
        long mach = part(MACH_PART, "MACH", "Machinery", 2);
        // The last argument is false, so SC-AS becomes mergeable and not planned for maintenance;
        // SC-PMS gets the opposite.
        survey(SURVEY, "AS", "Annual survey", HULL_PART, hull, false);
        survey(PMS_SURVEY, "PMS", "Planned maintenance", MACH_PART, mach, true);

        RefReport report = new RefReport();
        report.setJobNumber(JOB);
        // Report asms id 1 is what the chapter points to through setReportAsmsId(1L).
        report.setReportAsmsId(1L);
        report.setName(REPORT);
        report.setType("HULL");
        report.setOrder(1);
        db().getRefReportDao().insert(report);

        RefChapter chapter = new RefChapter();
        chapter.setChapterAsmsId("CH-1");
        chapter.setJobNumber(JOB);
        chapter.setReportAsmsId(1L);
        chapter.setName(CHAPTER);
        chapter.setOrder(1);
        chapter.setAssetId("hull");
        // The chapter's row id and its asms id CH-1 are both stored on the subchapter.
        long chapterId = db().getRefChapterDao().insert(chapter);

        RefSubChapter subChapter = new RefSubChapter();
        subChapter.setSubChapterAsmsId("SUB-1");
        subChapter.setChapterId(chapterId);
        subChapter.setChapterAsmsId("CH-1");
        subChapter.setName(SUBCHAPTER);
        subChapter.setOrder(1);
        db().getRefSubChapterDao().insert(subChapter);

        RefItem general = item("IT-1", "A01", "01", "General condition of the deck", null);
        // item() inserts the row before returning, so every change made after it is written with
        // update. Here the general item has its exclusion set to false.
        general.setExcludeForMergeable(false);
        db().getRefItemDao().update(general);
        RefItem yesNo = item("IT-2", "A02", "02", "Hatch coamings sound", null);
        // Two radio labels give the yes/no item its two choices.
        yesNo.setRadio1Label("Yes");
        yesNo.setRadio2Label("No");
        db().getRefItemDao().update(yesNo);
        RefItem alpha = item("IT-3", "A03", "03", "Deck plating thickness", null);
        // The labels placed before and after the alphanumeric item's text field.
        alpha.setTextPreviousLabel("Thickness");
        alpha.setTextAfterLabel("mm");
        db().getRefItemDao().update(alpha);
        // The combined item gets both the radio labels and the text labels.
        RefItem combined = item("IT-4", "A04", "04", "Bilge wells", null);
        combined.setRadio1Label("Clean");
        combined.setRadio2Label("Dirty");
        combined.setTextPreviousLabel("Depth");
        combined.setTextAfterLabel("cm");
        db().getRefItemDao().update(combined);
        // The fixed table gets two lines and one column, so two cells. line and column read
        // item.getId(), which the insert in item() filled in.
        RefItem fixed = item("IT-5", "A05", "05", "Frames gauged", null);
        line(fixed, "Port", 1);
        line(fixed, "Starboard", 2);
        column(fixed, "Reading", 1);
        // The variable table has no fixed lines, only two columns. It allows between 1 and 5 rows,
        // labelled Spots.
        RefItem variable = item("IT-6", "A06", "06", "Pitting found", null);
        variable.setNumberLineLabel("Spots");
        variable.setTableNumberMin(1);
        variable.setTableNumberMax(5);
        db().getRefItemDao().update(variable);
        column(variable, "Location", 1);
        column(variable, "Depth", 2);
        // The four annexed items have an annex type, so item() leaves them counted for the
        // mergeable survey.
        item("IT-7", "A07", "01", "Ballast tanks", "TK-SRV");
        item("IT-8", "A08", "01", "Hatch covers", "HAT-COV");
        item("IT-9", "A09", "01", "Transverse sections", "TRA-SEC");
        item("IT-10", "A10", "01", "Hatch cover operational tests", "HAT-OPT");

        // Frames run 10–20 and 20–30, since compartment sets the final frame to the initial frame
        // plus 10.
        compartment(101L, "No.1 WBT", 10);
        compartment(102L, "No.2 WBT", 20);
        RefHatchCoverType coverType = new RefHatchCoverType();
        coverType.setJobNumber(JOB);
        // This type asms id is the same value hatchCover gives every cover, which links the covers
        // to this type.
        coverType.setAsmsId("0003");
        coverType.setDescription("Folding hatch cover");
        db().getRefHatchCoverTypeDao().insert(coverType);
        hatchCover("HC-1", "Hatch No.1");
        hatchCover("HC-2", "Hatch No.2");
        // Two transverse-section rows, numbered 0 and 1, for the IT-9 annex.
        for (int row = 0; row < 2; row++) {
            TransverseSectionTable section = new TransverseSectionTable();
            section.setJobNumber(JOB);
            section.setItemAsmsId("IT-9");
            section.setAnnexRowId(row);
            db().getTransverseSectionTableDao().insert(section);
        }

        RefCSItem csItem = new RefCSItem();
        csItem.setJobNumber(JOB);
        csItem.setName("Main engine crankcase");
        csItem.setCertificatePartAsmsId(HULL_PART);
        // Asms id 501 links the CS item due row below to this reference row.
        csItem.setCsItemAsmsId(501L);
        csItem.setNumber(12);
        csItem.setSeenByCEPreviousJob(false);
        db().getRefCSItemDao().insert(csItem);
        CSItem csItemDue = new CSItem();
        csItemDue.setJobNumber(JOB);
        csItemDue.setCsItemAsmsId(501L);
        csItemDue.setDone(false);
        // Due 60 days ahead: 60L*24*3600*1000 = 5,184,000,000 ms. The leading 60L keeps this in
        // long arithmetic, because the same product in int would overflow past 2,147,483,647.
        csItemDue.setDuePostDate(new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000));
        csItemDue.setCsListHeaderResult1(false);
        csItemDue.setCsListHeaderResult2(false);
        csItemDue.setCsListHeaderResult3(false);
        csItemDue.setCsListHeaderResult4(false);
        db().getCSItemDao().insert(csItemDue);

        RefPMSItem pmsItem = new RefPMSItem();
        pmsItem.setJobNumber(JOB);
        // The PMS item sits on the machinery part, like the PMS survey.
        pmsItem.setPmsItemAsmsId(601L);
        pmsItem.setName("Fuel pump");
        pmsItem.setCertificatePartAsmsId(MACH_PART);
        pmsItem.setCreditedInTerm(false);
        pmsItem.setNumber(7);
        pmsItem.setBvItem(true);
        db().getRefPMSItemDao().insert(pmsItem);
        return JOB;
    }

    /**
     * Inserts one applicable certificate part and returns its row id. The integration id is
     * derived from the use code, for example CERT-HULL.
     */
    private static long part(String asmsId, String useCode, String name, int order) {
        RefCertificatePart part = new RefCertificatePart();
        part.setJobNumber(JOB);
        part.setAsmsId(asmsId);
        part.setCertificateIntegrationId("CERT-" + useCode);
        part.setUseCode(useCode);
        part.setName(name);
        part.setOrder(order);
        part.setApplicable(true);
        return db().getRefCertificatePartDao().insert(part);
    }

    /**
     * Links a selected survey code to its reference in both directions. The SurveyCode is inserted
     * first so its id can go on the RefSurveyCode; the ref's id is then written back with update.
     */
    private static void survey(String asmsId, String useCode, String description, String partAsmsId, long partId, boolean pms) {
        SurveyCode code = new SurveyCode();
        code.setJobNumber(JOB);
        code.setAsmsId(asmsId);
        code.setSelected(true);
        // Due 30 days ahead, 2,592,000,000 ms, which also needs the long literal.
        code.setDueDate(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        long codeId = db().getSurveyCodeDao().insert(code);

        RefSurveyCode ref = new RefSurveyCode();
        ref.setJobNumber(JOB);
        ref.setAsmsId(asmsId);
        ref.setUseCode(useCode);
        ref.setDescription(description);
        ref.setOrder(1);
        ref.setType("Periodical");
        // Only the non-PMS survey is mergeable.
        ref.setMergeable(!pms);
        ref.setApplicable(true);
        ref.setIsPostponableSurvey(true);
        ref.setPlannedForMaintenance(pms);
        ref.setScopable(false);
        ref.setCertificatePartIntegrationId(partAsmsId);
        ref.setCertificateId(partId);
        ref.setSurveyCodeId(codeId);
        long refId = db().getRefSurveyCodeDao().insert(ref);
        code.setRefSurveyId(refId);
        db().getSurveyCodeDao().update(code);
    }

    /**
     * Inserts an item under SUB-1 for SURVEY and returns the inserted entity, so callers can
     * update it or link lines and columns to its id. The type is the passed code, for example 01
     * to 06.
     */
    private static RefItem item(String asmsId, String code, String type, String description, String annexType) {
        RefItem item = new RefItem();
        item.setItemAsmsId(asmsId);
        item.setJobNumber(JOB);
        item.setSubChapterAsmsId("SUB-1");
        item.setCode(code);
        item.setDescription(description);
        item.setType(type);
        item.setNaAvailable(true);
        // Only the general item and the annexed items count for the mergeable survey.
        item.setExcludeForMergeable(annexType == null);
        item.setToBeReported(false);
        item.setAnnexType(annexType);
        // The annex name repeats the annex type; both are null for the checklist items.
        item.setAnnexName(annexType);
        item.setSurveys(SURVEY);
        // Zero for both the minimum and maximum table counts unless the caller updates them, as
        // the variable item does.
        item.setTableNumberMin(0);
        item.setTableNumberMax(0);
        item.setAnnexMinRowCount(0);
        db().getRefItemDao().insert(item);
        return item;
    }

    private static void line(RefItem item, String header, int number) {
        RefTableLine line = new RefTableLine();
        line.setParentItemAsmsId(item.getItemAsmsId());
        line.setParentItemId(item.getId());
        line.setHeader(header);
        line.setNumber(number);
        db().getRefTableLineDao().insert(line);
    }

    private static void column(RefItem item, String header, int number) {
        RefTableColumn column = new RefTableColumn();
        column.setParentItemAsmsId(item.getItemAsmsId());
        column.setParentItemId(item.getId());
        column.setHeader(header);
        column.setNumber(number);
        // Every seeded column is a TEXT column.
        column.setType("TEXT");
        db().getRefTableColumnDao().insert(column);
    }

    private static void compartment(long asmsId, String identification, int initialFrame) {
        Compartment compartment = new Compartment();
        compartment.setInitialFrame(initialFrame);
        // A compartment always spans ten frames.
        compartment.setFinalFrame(initialFrame + 10);
        compartment.setJobNumber(JOB);
        compartment.setCompartmentAsmsId(asmsId);
        compartment.setIdentification(identification);
        db().getCompartmentDao().insert(compartment);
    }

    private static void hatchCover(String asmsId, String identification) {
        HatchCover cover = new HatchCover();
        cover.setJobNumber(JOB);
        cover.setHatchCoverAsmsId(asmsId);
        cover.setIdentification(identification);
        // 0003 is the type the operational test annex lists.
        cover.setType("0003");
        cover.setIsDone(false);
        // Each cover starts unselected in both annexes and not done.
        cover.setIsSelectedincloseupannex(false);
        cover.setIsSelectedinOperationaltestannex(false);
        db().getHatchCoverDao().insert(cover);
    }

    /** The item bean the checklist builds for the given item code, as handed to its screens. */
    public static ItemViewBean itemView(String code) {
        Job job = new DBJobManager().getJobForJobNumber(JOB);
        for (ReportViewBean report : ItemManager.getReportsForJobNumber(job)) {
            for (ChapterViewBean chapter : report.getChapters()) {
                for (SubchapterViewBean subchapter : chapter.getSubchapters()) {
                    for (ItemViewBean item : subchapter.getItems()) {
                        if (code.equals(item.getName())) {
                            return item;
                        }
                    }
                }
            }
        }
        throw new AssertionError("no item " + code);
    }

    /** Starts the job screen on the given fragment, as the job list does. */
    public static JobActivity startJob(String fragmentToDisplay) {
        // The lists load in AsyncTasks: run their background part at once, their result through
        // the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(CSApplication.getInstance(), JobActivity.class);
        // The extras carry the job number and the fragment to open.
        intent.putExtra("JOB", JOB);
        intent.putExtra("FRAGMENT_TO_DISPLAY", fragmentToDisplay);
        ActivityController<JobActivity> controller = Robolectric.buildActivity(JobActivity.class, intent).setup();
        // Settling before returning lets the background loads post their results, so the lists are
        // shown.
        settle();
        return controller.get();
    }

    /** Opens the report of the general checklist, then its chapter. */
    public static void openChapter(Activity activity) {
        // The report is tapped first because its chapter row only shows once the report is open.
        tap(activity, REPORT);
        tap(activity, CHAPTER);
    }

    /** Runs pending messages, animations and layout passes, and the click locks' delays. */
    public static void settle() {
        // Five passes of 400 ms give 2 s of simulated main-looper time per call.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    /** The first shown text view whose text is (or, if not exact, contains) the given text, or null. */
    public static TextView textView(View root, String text, boolean exact) {
        // Only shown views match, so views left in hidden fragments are skipped. A parent is
        // tested before its children, depth-first.
        if (root instanceof TextView && root.isShown()) {
            String shown = ((TextView) root).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the screen shows a text containing the given text. */
    public static boolean shows(Activity activity, String text) {
        // Goes through reveal with a contains match, so it may scroll lists to find the text.
        return reveal(activity, text, false) != null;
    }

    /** Taps the view showing exactly the text, or its nearest clickable parent. */
    public static void tap(Activity activity, String text) {
        tap(activity, text, true);
    }

    public static void tap(Activity activity, String text, boolean exact) {
        // reveal returns null when nothing matches, and tap(View) then throws an AssertionError
        // naming the text.
        tap(reveal(activity, text, exact), text);
    }

    /** The shown text view with the text, scrolling the shown lists to it when it is off screen. */
    public static TextView reveal(Activity activity, String text, boolean exact) {
        // Searching from the decor view covers the whole window, including dialogs attached to it.
        View root = activity.getWindow().getDecorView();
        TextView found = textView(root, text, exact);
        // Lists are gathered once, up front. Each list is stepped through from position 0, with a
        // settle after every selection so the new rows are laid out. Stepping stops as soon as the
        // text is found: a text on row 7 costs eight selections.
        for (android.widget.AbsListView list : lists(root)) {
            for (int i = 0; found == null && i < list.getAdapter().getCount(); i++) {
                list.setSelection(i);
                settle();
                found = textView(root, text, exact);
            }
        }
        return found;
    }

    private static java.util.List<android.widget.AbsListView> lists(View root) {
        java.util.List<android.widget.AbsListView> found = new java.util.ArrayList<>();
        // A shown list is collected without searching inside it, so lists nested in a list are not
        // collected.
        if (root instanceof android.widget.AbsListView && root.isShown()) {
            found.add((android.widget.AbsListView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(lists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** Taps the view, or its nearest clickable parent, then lets the screen settle. */
    public static void tap(View view, String what) {
        if (view == null) {
            throw new AssertionError("nothing shows " + what);
        }
        // Climbs until it finds a clickable view. If a list row is reached, the list's item click
        // is fired instead, because rows are usually not clickable themselves. At the root, which
        // has no View parent, the top view is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                // A list row: the list handles the tap.
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                // The row's adapter position is worked out from the row view, and its id is read
                // from the adapter.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The row of a list that shows exactly the given text. */
    public static View row(Activity activity, String text) {
        // The text is expected to sit inside a list. The climb stops at the direct child of the
        // list, which is the whole row.
        View view = reveal(activity, text, true);
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (!(view.getParent() instanceof android.widget.AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown view with the given id (several fragments of a stack hold the same ids). */
    public static View shown(Activity activity, int id) {
        // Several fragments in a stack reuse ids, so only the first view with that id that is both
        // shown and found depth-first is returned, or null if there is none.
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The edit texts under the view, in layout order. */
    public static java.util.List<android.widget.EditText> editTexts(View root) {
        java.util.List<android.widget.EditText> found = new java.util.ArrayList<>();
        if (root instanceof android.widget.EditText) {
            found.add((android.widget.EditText) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(editTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    public static com.obvatra.connectedsurveyor.core.database.objects.Item storedItem(String asmsId) {
        // Returns the stored item row for that asms id. greenDAO's unique() gives null when none
        // exists and throws when several match.
        return db().getItemDao().queryBuilder()
                .where(com.obvatra.connectedsurveyor.core.database.objects.ItemDao.Properties.ItemAsmsId.eq(asmsId)).unique();
    }
}
