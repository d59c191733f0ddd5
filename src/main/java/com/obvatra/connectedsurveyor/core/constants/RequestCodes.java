/*
 * Collects int request codes. Its nineteen values cover 1 through 19 with no repeats, so any code
 * matched against them identifies exactly one constant.
 */
package com.obvatra.connectedsurveyor.core.constants;

public class RequestCodes {

	/**
	 * Gallery, camera and edit take 17 to 19, above the 1 to 16 block, so a new code must avoid
	 * every value already used here to keep the codes distinct.
	 */
	public static final int REQUEST_CODE_GALLERY = 17;
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_EDIT=19;
	public static final int REQ_CODE_SPEECH_INPUT = 1;
	public static final int REQ_CODE_REMARK = 2;
	public static final int REQ_CODE_COMMENT = 3;
	public static final int REQ_CODE_PERMISSSIONS = 4;
	public static final int REQ_CODE_ANNEXES = 5;
	public static final int REQ_CODE_JOB_RESPONSES_LIST = 6;
	public static final int REQ_CODE_JOB_RESPONSES_TEXT = 7;
	public static final int REQ_CODE_MEMO_DETAIL = 8;
	public static final int REQ_CODE_INFO_CARD_EXTEND = 9;
	public static final int REQ_CODE_CERT_LEVEL = 10;
	public static final int REQ_CODE_CERT_PART_LEVEL = 11;
	public static final int REQ_CODE_ADDITIONAL_INFO_LEVEL = 12;
	public static final int REQ_CODE_SIGNATURE_VIEW = 13;
	public static final int REQ_CODE_NPSS_CHECK = 14;
	public static final int REQ_CODE_COUNTRY = 15;
	public static final int REQ_CODE_EDIT_PICTURE = 16;

}
