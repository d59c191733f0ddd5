/*
 * Gathers fixed name strings as public static final constants: first the reference-data root name,
 * then the Ref-prefixed names, then the item-level names. The class has no methods or state, so
 * callers only read these values.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.xml;

public class RefNodesV1 {

    /**
     * These are compile-time constants, so their values are copied into the classes that use them,
     * and changing one means recompiling those classes too.
     */
    public static final String REFERENCE_DATA = "ReferenceData";

    public static final String REF_CERTIFICATE_PART = "RefCertificatePart";
    public static final String REF_CHAPTER = "RefChapter";
    public static final String REF_SUB_CHAPTER = "RefSubChapter";
    public static final String REF_ITEM = "RefItem";

	public static final String REF_COATING_CONDITION = "RefCoatingCondition";
    public static final String REF_COATING_EXTENT = "RefCoatingExtent";
    public static final String REF_COMPARTMENT = "RefCompartment";
    public static final String REF_CORROSION_PROTECTION = "RefCorrosionProtection";
	public static final String REF_CS_ITEM = "RefCsItem";
	public static final String REF_PMS_ITEM = "RefPmsItem";
	public static final String REF_TANK_LOCATION = "RefTankLocation";
	public static final String REF_TANK_USE = "RefTankUse";
	public static final String REF_TANK_LONG_POSITION = "RefTankLongPosition";
	public static final String REF_TANK_POSITION = "RefTankPosition";

	/**
	 * Column, Description and Nota have no Ref prefix, and this Description string is the same as
	 * VarNodesV1.DESCRIPTION, so the text alone cannot tell the two apart.
	 */
	public static final String REF_ITEM_COLUMN = "Column";
	public static final String REF_ITEM_DESCRIPTION = "Description";
	public static final String REF_ITEM_FLAG = "RefFlag";
	public static final String REF_ITEM_NOTA = "Nota";
	public static final String REF_ITEM_LINE = "Line";
	public static final String REF_ITEM_SURVEY = "RefItemSurvey";
	public static final String REF_REPORT = "RefReport";
	public static final String REF_SURVEY = "RefSurvey";

}
