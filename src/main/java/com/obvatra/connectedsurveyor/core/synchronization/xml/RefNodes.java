/*
 * Holds only public static final String names for reference data nodes and keeps no instance
 * state. Apart from REFERENCE_DATA and the four REF_ITEM_ sub-names (Description, Line, Column,
 * Nota), every value starts with "Ref". Each field is a compile-time constant, so Java inlines its
 * text into the classes that read it, and a changed value reaches a caller only once that caller
 * is recompiled.
 */
package com.obvatra.connectedsurveyor.core.synchronization.xml;

/**
 * Class that contains all references tabs names.
 */
public class RefNodes {

    /**
     * Holds the same text as VarNodes.REFERENCE_DATA, so code reading either constant sees one
     * name, and editing one value without the other makes the two classes disagree.
     */
    public static final String REFERENCE_DATA = "ReferenceData";

    public static final String REF_ITEM = "RefItem";

    public static final String REF_CS_ITEM = "RefCsItem";

    /**
     * Shares the value "Description" with VarNodes.DESCRIPTION, so the same text appears under
     * both classes.
     */
    public static final String REF_ITEM_DESCRIPTION = "Description";

    public static final String REF_ITEM_LINE = "Line";

    public static final String REF_ITEM_COLUMN = "Column";

    public static final String REF_ITEM_NOTA = "Nota";

    public static final String REF_FLAG = "RefFlag";

    public static final String REF_CERTIFICATE = "RefCertificate";

    public static final String REF_ITEM_SURVEY = "RefItemSurvey";

    public static final String REF_SURVEY = "RefSurvey";

    public static final String REF_COUNTRY = "RefCountry";

    public static final String REF_PORT = "RefPort";

    public static final String REF_RADIO_AREA = "RefRadioArea";

    public static final String REF_PMS_ITEM = "RefPmsItem";

    public static final String REF_PII_CATEGORY = "RefPIICategory";

    public static final String REF_HATCH_COVER_TYPE =  "RefHatchCoverType";

    public static final String REF_CERTIFICATE_PART = "RefCertificatePart";

    public static final String REF_PII_CATEGORY_PART_LINK = "RefPIICategoryPartLink";

    public static final String REF_COMPARTMENT = "RefCompartment";

    public static final String REF_BOILER_FUNCTION = "RefBoilerFunction";

    public static final String REF_BOILER_TYPE = "RefBoilerType";

    public static final String REF_COATING_CONDITION = "RefCoatingCondition";

    public static final String REF_COATING_EXTENT = "RefCoatingExtent";

    public static final String REF_CORROSION_PROTECTION = "RefCorrosionProtection";

    public static final String REF_DAMAGE_CATEGORY = "RefDamageCategory";

    public static final String REF_SUB_CHAPTER = "RefSubChapter";

    public static final String REF_SERVICE_NOTATION = "RefServiceNotation";

    public static final String REF_ATTACHEMENT_TYPE = "RefAttachementType";

    public static final String REF_CHAPTER = "RefChapter";

    public static final String REF_REPORT = "RefReport";

    public static final String REF_TANK_POSITION = "RefTankPosition";

    public static final String REF_TANK_LOCATION = "RefTankLocation";

    public static final String REF_TANK_USE = "RefTankUse";

    public static final String REF_TANK_LONG_POSITION = "RefTankLongPosition";

    public static final String REF_PII_CATEGORY_GROUP = "RefPIICategoryGroup";

    public static final String REF_LOCATION_ON_BOARD_BOILER = "RefLocationOnBoardBoiler";

    /**
     * Together with the two names below, this gives three Ref names built on
     * "RefDamageIncidentType": the link, the group and the type itself.
     */
    public static final String REF_DAMAGE_INCIDENT_TYPE_GROUP_LINK = "RefDamageIncidentTypeGroupLink";

    public static final String REF_DAMAGE_INCIDENT_TYPE_GROUP = "RefDamageIncidentTypeGroup";

    public static final String REF_DAMAGE_INCIDENT_TYPE = "RefDamageIncidentType";
}
