/*
 * Turns one reference survey code into display values for the ISS PDF, all computed once in the
 * constructor. The occasional reason, the mergeable status and the method label are each set only
 * when their condition holds, so their getters return null otherwise. Only the mergeable status
 * can change afterwards, through its setter.
 */
package com.obvatra.connectedsurveyor.job.iss.pdf.beans;

import com.obvatra.connectedsurveyor.core.constants.MethodUtils;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils.SurveyCodeBR;

public class IssSurveyBean {
	private String code;
	private String description;
	private String reasonForOccasional;
	private boolean isOccasional;
	private String mergeableStatus;
	private String methodId;

	public IssSurveyBean(RefSurveyCode surveyCode, CertificatePart certificatePart) {
		code = surveyCode.getUseCode();
		description = surveyCode.getDescription();
		// The type must be non-null here; only an exact, case-sensitive "Occasional" sets the
		// flag, and a null certificatePart leaves the reason null.
		isOccasional = surveyCode.getType().equals("Occasional");
		if (isOccasional() && certificatePart != null) {
			reasonForOccasional = certificatePart.getOccasionalSurvey();
		}
		// A null mergeable flag counts as not mergeable; checking it first avoids unboxing a null
		// Boolean.
		if (surveyCode.getMergeable() != null && surveyCode.getMergeable()) {
			mergeableStatus = surveyCode.getSurveyCode().getMergeableStatus();
		}

		if (SurveyCodeBR.isApplicableForMethod(surveyCode)) {
			methodId = MethodUtils.getLabel(surveyCode.getSurveyCode().getMethodId());
		}
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getReasonForOccasional() {
		return reasonForOccasional;
	}

	public boolean isOccasional() {
		return isOccasional;
	}

	public String getMergeableStatus() {
		return mergeableStatus;
	}

	public void setMergeableStatus(String mergeableStatus) {
		this.mergeableStatus = mergeableStatus;
	}
	
	public String getMethodId() {
		return methodId;
	}

}
