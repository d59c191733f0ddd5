package com.obvatra.connectedsurveyor.core.constants;

/**
 * Survey type codes compared against survey data; the values are external codes, so they must not
 * be changed. The trailing notes describe the codes that have them.
 */
public class SurveyCodeConstants {

    public static final String CODE_INT = "INT";//interim

    public static final String CODE_SPCI = "SPCI";//scope/certificate
    public static final String CODE_SPEA = "SPEA";//elect ann
    public static final String CODE_SPEP = "SPEP";//elect coc production engine
    public static final String CODE_SPCA = "SPCA";

    public static final String CODE_HSEA = "HSEA";//hull ann
    public static final String CODE_HSEP = "HSEP";//hull coc production engine
    public static final String CODE_HSCA = "HSCA";//hull coc ann
    public static final String CODE_HSCI = "HSCI";//hull cert issuing
    public static final String CODE_HSRD = "HSRD";
    public static final String CODE_HSPO = "HSPO";//hull coc pool and others

    public static final String CODE_CSCA = "CSCA";
    public static final String CODE_CSCI = "CSCI";
    public static final String CODE_CSEA = "CSEA";
    public static final String CODE_CSEP = "CSEP";
    public static final String CODE_CSH = "CSH";
    public static final String CODE_CSSC = "CSSC";

    public static final String CODE_TPEC = "TPEC"; //coc engine production
    public static final String CODE_TPEP = "TPEP"; //COC engine PRODUCTION PROTOTYPE
    public static final String CODE_TPSC = "TPSC"; //engine repair annual
    public static final String CODE_TPSP = "TPSP"; //engine repair repeat
    public static final String CODE_TSEC = "TSEC"; //engine coc ann
    public static final String CODE_TSEP = "TSEP"; //engine coc repeat
    public static final String CODE_TSBC = "TSBC"; //boiler coc ann
    public static final String CODE_TSBP = "TSBP"; //boiler coc repeat
    public static final String CODE_TCEC = "TCEC"; //coc engine ann
    public static final String CODE_TCEP = "TCEP"; //coc engine repeat



    public static final String CODE_DSPO = "DSPO";  //renewal survey
    public static final String CODE_RGC = "RGC";    //survey general
    public static final String CODE_OSBC = "OSBC";  //bilge
    public static final String CODE_OSK = "OSK";    //keel
    public static final String CODE_LURS = "LURS";  //swing moorings

    public static final String CODE_HMOI = "HMOI";
    public static final String CODE_HMOA = "HMOA";
    public static final String CODE_DOK = "DOK";  //dock
    public static final String CODE_DOKA = "DOKA";  //dok annual
    public static final String CODE_DOKR = "DOKR";  //dok repeat



}
