/*
 * Holds one reference item record as plain mutable fields, each with a getter and a setter, and no
 * logic, validation or derived values. Every field is a boxed type (Long, String, Boolean or
 * Integer), so null stands for "no value" throughout, and callers must handle null before unboxing
 * anything they read. Three constructors cover an empty object, an object with only the id set,
 * and an object with every field set at once in declaration order.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Field declarations, the full constructor's parameter list and the getter/setter pairs line up
 * one to one. Adding or removing a field means changing all three consistently.
 */
public class RefItem {

    /**
     * A Long rather than a long, so the id can be null. It is null after the no-arg constructor
     * until setId is called.
     */
    private Long id;
    private String itemAsmsId;
    private String jobNumber;
    private String subChapterAsmsId;
    private String code;
    private String description;
    private String type;
    /**
     * These Boolean flags can be null. Writing if (item.getNaAvailable()) unboxes the value and
     * throws NullPointerException when it is null, so use Boolean.TRUE.equals(...) wherever a
     * value may be missing.
     */
    private Boolean naAvailable;
    private Boolean excludeForMergeable;
    private Boolean permanentItem;
    private Boolean toBeReported;
    private String nota;
    private String annexType;
    private String annexName;
    private String parentItemAsmsId;
    /**
     * The Integer fields (this one, sourceAnnexRow, tableNumberMin, tableNumberMax and
     * annexMinRowCount) can also be null, and the same unboxing rule applies.
     */
    private Integer parentRadioNumberCriteria;
    /**
     * The four radio labels are independent fields. A null in any of them is simply stored, and
     * nothing here relates them to parentRadioNumberCriteria.
     */
    private String radio1Label;
    private String radio2Label;
    private String radio3Label;
    private String radio4Label;
    private String textPreviousLabel;
    private String textAfterLabel;
    private String sourceItemId;
    private String sourceSurveyCode;
    private Integer sourceAnnexRow;
    /**
     * tankUses, tankPositions, tankLongPositions, surveys and flags are each a single String. Any
     * structure inside them is neither parsed nor checked here.
     */
    private String tankUses;
    private String tankPositions;
    private String tankLongPositions;
    private String surveys;
    private String flags;
    private String numberLineLabel;
    /**
     * There is no check that tableNumberMin is at most tableNumberMax. For example, min 5 and max
     * 2 are stored exactly as given.
     */
    private Integer tableNumberMin;
    private Integer tableNumberMax;
    private Integer annexMinRowCount;

    /**
     * Leaves every field null, ready to be filled through the setters.
     */
    public RefItem() {
    }

    /**
     * Sets only the id. All other fields stay null.
     */
    public RefItem(Long id) {
        this.id = id;
    }

    /**
     * Many neighbouring parameters share a type; for example, itemAsmsId, jobNumber,
     * subChapterAsmsId and code are all String. Swapping two of them still compiles but silently
     * stores values in the wrong fields, so pass arguments in exact declaration order. For
     * example, new RefItem(1L, "A", "J", ...) puts "A" in itemAsmsId and "J" in jobNumber.
     */
    public RefItem(Long id, String itemAsmsId, String jobNumber, String subChapterAsmsId, String code, String description, String type, Boolean naAvailable, Boolean excludeForMergeable, Boolean permanentItem, Boolean toBeReported, String nota, String annexType, String annexName, String parentItemAsmsId, Integer parentRadioNumberCriteria, String radio1Label, String radio2Label, String radio3Label, String radio4Label, String textPreviousLabel, String textAfterLabel, String sourceItemId, String sourceSurveyCode, Integer sourceAnnexRow, String tankUses, String tankPositions, String tankLongPositions, String surveys, String flags, String numberLineLabel, Integer tableNumberMin, Integer tableNumberMax, Integer annexMinRowCount) {
        // Values are stored by reference with no copying or checks. That is enough here because
        // String and the boxed wrapper types are immutable.
        this.id = id;
        this.itemAsmsId = itemAsmsId;
        this.jobNumber = jobNumber;
        this.subChapterAsmsId = subChapterAsmsId;
        this.code = code;
        this.description = description;
        this.type = type;
        this.naAvailable = naAvailable;
        this.excludeForMergeable = excludeForMergeable;
        this.permanentItem = permanentItem;
        this.toBeReported = toBeReported;
        this.nota = nota;
        this.annexType = annexType;
        this.annexName = annexName;
        this.parentItemAsmsId = parentItemAsmsId;
        this.parentRadioNumberCriteria = parentRadioNumberCriteria;
        this.radio1Label = radio1Label;
        this.radio2Label = radio2Label;
        this.radio3Label = radio3Label;
        this.radio4Label = radio4Label;
        this.textPreviousLabel = textPreviousLabel;
        this.textAfterLabel = textAfterLabel;
        this.sourceItemId = sourceItemId;
        this.sourceSurveyCode = sourceSurveyCode;
        this.sourceAnnexRow = sourceAnnexRow;
        this.tankUses = tankUses;
        this.tankPositions = tankPositions;
        this.tankLongPositions = tankLongPositions;
        this.surveys = surveys;
        this.flags = flags;
        this.numberLineLabel = numberLineLabel;
        this.tableNumberMin = tableNumberMin;
        this.tableNumberMax = tableNumberMax;
        this.annexMinRowCount = annexMinRowCount;
    }

    /**
     * Returns null when the object came from the no-arg constructor and setId was never called.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemAsmsId() {
        return itemAsmsId;
    }

    public void setItemAsmsId(String itemAsmsId) {
        this.itemAsmsId = itemAsmsId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getSubChapterAsmsId() {
        return subChapterAsmsId;
    }

    public void setSubChapterAsmsId(String subChapterAsmsId) {
        this.subChapterAsmsId = subChapterAsmsId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored wrapper as is, so the result may be TRUE, FALSE or null. It is never
     * defaulted to false.
     */
    public Boolean getNaAvailable() {
        return naAvailable;
    }

    public void setNaAvailable(Boolean naAvailable) {
        this.naAvailable = naAvailable;
    }

    public Boolean getExcludeForMergeable() {
        return excludeForMergeable;
    }

    public void setExcludeForMergeable(Boolean excludeForMergeable) {
        this.excludeForMergeable = excludeForMergeable;
    }

    public Boolean getPermanentItem() {
        return permanentItem;
    }

    public void setPermanentItem(Boolean permanentItem) {
        this.permanentItem = permanentItem;
    }

    public Boolean getToBeReported() {
        return toBeReported;
    }

    public void setToBeReported(Boolean toBeReported) {
        this.toBeReported = toBeReported;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public String getAnnexType() {
        return annexType;
    }

    public void setAnnexType(String annexType) {
        this.annexType = annexType;
    }

    public String getAnnexName() {
        return annexName;
    }

    public void setAnnexName(String annexName) {
        this.annexName = annexName;
    }

    public String getParentItemAsmsId() {
        return parentItemAsmsId;
    }

    public void setParentItemAsmsId(String parentItemAsmsId) {
        this.parentItemAsmsId = parentItemAsmsId;
    }

    /**
     * May return null, so unbox only after a null check.
     */
    public Integer getParentRadioNumberCriteria() {
        return parentRadioNumberCriteria;
    }

    public void setParentRadioNumberCriteria(Integer parentRadioNumberCriteria) {
        this.parentRadioNumberCriteria = parentRadioNumberCriteria;
    }

    public String getRadio1Label() {
        return radio1Label;
    }

    public void setRadio1Label(String radio1Label) {
        this.radio1Label = radio1Label;
    }

    public String getRadio2Label() {
        return radio2Label;
    }

    public void setRadio2Label(String radio2Label) {
        this.radio2Label = radio2Label;
    }

    public String getRadio3Label() {
        return radio3Label;
    }

    public void setRadio3Label(String radio3Label) {
        this.radio3Label = radio3Label;
    }

    public String getRadio4Label() {
        return radio4Label;
    }

    public void setRadio4Label(String radio4Label) {
        this.radio4Label = radio4Label;
    }

    public String getTextPreviousLabel() {
        return textPreviousLabel;
    }

    public void setTextPreviousLabel(String textPreviousLabel) {
        this.textPreviousLabel = textPreviousLabel;
    }

    public String getTextAfterLabel() {
        return textAfterLabel;
    }

    public void setTextAfterLabel(String textAfterLabel) {
        this.textAfterLabel = textAfterLabel;
    }

    public String getSourceItemId() {
        return sourceItemId;
    }

    public void setSourceItemId(String sourceItemId) {
        this.sourceItemId = sourceItemId;
    }

    public String getSourceSurveyCode() {
        return sourceSurveyCode;
    }

    public void setSourceSurveyCode(String sourceSurveyCode) {
        this.sourceSurveyCode = sourceSurveyCode;
    }

    /**
     * Returns null when no value was set. A stored 0 is kept as 0 and is not treated as missing.
     */
    public Integer getSourceAnnexRow() {
        return sourceAnnexRow;
    }

    public void setSourceAnnexRow(Integer sourceAnnexRow) {
        this.sourceAnnexRow = sourceAnnexRow;
    }

    public String getTankUses() {
        return tankUses;
    }

    public void setTankUses(String tankUses) {
        this.tankUses = tankUses;
    }

    public String getTankPositions() {
        return tankPositions;
    }

    public void setTankPositions(String tankPositions) {
        this.tankPositions = tankPositions;
    }

    public String getTankLongPositions() {
        return tankLongPositions;
    }

    public void setTankLongPositions(String tankLongPositions) {
        this.tankLongPositions = tankLongPositions;
    }

    public String getSurveys() {
        return surveys;
    }

    public void setSurveys(String surveys) {
        this.surveys = surveys;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getNumberLineLabel() {
        return numberLineLabel;
    }

    public void setNumberLineLabel(String numberLineLabel) {
        this.numberLineLabel = numberLineLabel;
    }

    /**
     * May be greater than getTableNumberMax(), because neither setter compares the two values.
     */
    public Integer getTableNumberMin() {
        return tableNumberMin;
    }

    public void setTableNumberMin(Integer tableNumberMin) {
        this.tableNumberMin = tableNumberMin;
    }

    public Integer getTableNumberMax() {
        return tableNumberMax;
    }

    public void setTableNumberMax(Integer tableNumberMax) {
        this.tableNumberMax = tableNumberMax;
    }

    /**
     * Returns the value exactly as stored, which may be null, zero or negative.
     */
    public Integer getAnnexMinRowCount() {
        return annexMinRowCount;
    }

    /**
     * Accepts null, zero and negative values alike, with no minimum enforced.
     */
    public void setAnnexMinRowCount(Integer annexMinRowCount) {
        this.annexMinRowCount = annexMinRowCount;
    }

}
