/*
 * Holds one certificate row for the ISS PDF. It copies the name, use code and order from a
 * reference certificate when constructed, and stores the job's certificate and exemption objects
 * beside them for read-only access.
 */
package com.obvatra.connectedsurveyor.job.iss.pdf.beans;

import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.Exemption;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificate;

public class ISSCertificateBean {

	
	private Exemption mCertificateExemption;
	private String certificateName;
	private String mUseCode;
	private Certificate mCertificate;
	private Integer order;

	/**
	 * refCertificate must be non-null because its fields are read at once; certificate and
	 * certificateExemption are stored as given, with no checks.
	 */
	public ISSCertificateBean(RefCertificate refCertificate, Certificate certificate, Exemption certificateExemption) {
		super();
	    mUseCode = refCertificate.getUseCode();
	    certificateName = refCertificate.getName();
	    order = refCertificate.getOrder();
		mCertificate = certificate;
		mCertificateExemption = certificateExemption;
	}

	public String getCertificateName() {
		return certificateName;
	}

	public Certificate getCertificate() {
		return mCertificate;
	}

	public Exemption getCertificateExemption() {
		return mCertificateExemption;
	}

	public String getUseCode() {
		return mUseCode;
	}

	public Integer getOrder() {
		return order;
	}
}
