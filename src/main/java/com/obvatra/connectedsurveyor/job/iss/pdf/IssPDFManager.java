/*
 * Gathers per-job certificate, exemption, survey code, recommendation and memoranda data from the
 * database managers into lists of beans. getISSCertificates builds a row for each issued or
 * extended certificate that has parts with selected survey codes, plus a row for each exemption of
 * those parts. It then adds exemptions that are reached only through selected or scoped survey
 * codes and sorts all rows by order. getIssSurveyBeanList groups selected survey codes by
 * statutory or class certificate part, ordered by part order. The remaining methods each pass
 * their arguments on to a single manager query.
 */
package com.obvatra.connectedsurveyor.job.iss.pdf;

import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateExemption;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBMemorandaManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.Exemption;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificate;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemManager;
import com.obvatra.connectedsurveyor.job.iss.pdf.beans.ISSCertificateBean;
import com.obvatra.connectedsurveyor.job.iss.pdf.beans.IssSurveyBean;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IssPDFManager {
    public static List<ISSCertificateBean> getISSCertificates(Job job) {
        List<ISSCertificateBean> list = new ArrayList<ISSCertificateBean>();

        // Find certificate
        List<Certificate> certificateList = DBCertificateManager.getInstance().getIssuedCertList(job.getJobNumber());
        // An empty issued list is replaced with a new LinkedList before the extended certificates
        // are appended to it.
        if (certificateList.isEmpty()) {
            certificateList = new LinkedList<Certificate>();
        }
        // Issued certificates come before extended ones here, but the final row order is set by
        // the sort at the end.
        certificateList.addAll(DBCertificateManager.getInstance().getExtendedCertList(job.getJobNumber()));

        // Exemptions already added here are left out of the later exemption query.
        List<Exemption> extraExemptionList = new LinkedList<Exemption>();

        for (Certificate certificate : certificateList) {
            // Get all certificate part of the certificate.
            List<RefCertificatePart> listCertificatePart = DBCertificatePartManager.getInstance().getRefCertificatePartListByJobNbrAndCertificateAsmId(job.getJobNumber(), certificate.getIntegrationAsmsId());

            // Keep the certificate parts that have at least one selected survey code.
            List<String> listCertificatePartAsmsIds = new LinkedList<String>();
            for (RefCertificatePart certificatePart : listCertificatePart) {
                // The contains check keeps each part id once, even when the same part appears
                // several times for a certificate.
                if (!listCertificatePartAsmsIds.contains(certificatePart.getAsmsId())) {
                    // A part counts only if at least one survey code is selected for it in this
                    // job. With parts P1 and P2, where only P2 has one, the list becomes [P2].
                    if (DBSurveyCodesManager.getInstance().hasAtLeastOneSurveyCodeSelectedForCertificatePartAsmsIds(certificatePart.getAsmsId(), job.getJobNumber())) {
                        listCertificatePartAsmsIds.add(certificatePart.getAsmsId());
                    }
                }
            }

            // A certificate with no counted part produces no rows at all, not even for its
            // exemptions.
            if (!listCertificatePartAsmsIds.isEmpty()) {
                // get ref certificate
                RefCertificate refCertificate = DBCertificateManager.getInstance().getRefCertificateByJobNumberAndAsmsId(job.getJobNumber(), certificate.getIntegrationAsmsId());

                // Add certificate in list.
                list.add(new ISSCertificateBean(refCertificate, certificate, null));

                // Get all certificate exemption for the certificate part.
                List<Exemption> exemptionList = DBCertificateExemption.getInstance().getByJobNbrAndInCertificateList(job.getJobNumber(), listCertificatePartAsmsIds);

                // These exemptions are excluded from the later query, so an exemption already
                // listed here is not added a second time.
                extraExemptionList.addAll(exemptionList);

                for (Exemption exemption : exemptionList) {
                    list.add(new ISSCertificateBean(refCertificate, certificate, exemption));
                }
            }
        }

        // In this second pass the part ids come from survey codes that are selected or selected as
        // scope, not from the job's issued and extended certificates.
        List<RefSurveyCode> listCodes = SurveyCodesManager.getInstance().getSurveyCodeSelectedOrSelectedAsScope(job.getJobNumber());

        List<String> listCertificatePartAsmsIds = new LinkedList<String>();

        for (RefSurveyCode code : listCodes) {
            if (!listCertificatePartAsmsIds.contains(code.getCertificatePartIntegrationId())) {
                listCertificatePartAsmsIds.add(code.getCertificatePartIntegrationId());
            }
        }

        List<Exemption> exemptionList = DBCertificateExemption.getInstance().getByJobNbrAndInCertificateListButNotInExemptionList(job.getJobNumber(), listCertificatePartAsmsIds, extraExemptionList);

        for (Exemption exemption : exemptionList) {
            // Each remaining exemption is traced from its certificate part back to the ref
            // certificate, and then to the job's certificate with that integration id.
            RefCertificate refCertificate = DBCertificateManager.getInstance().getRefCertificateByJobNumberAndCertificatePartAsmsId(job.getJobNumber(), exemption.getCertificatePartIntegrationId());
            Certificate certificate = DBCertificateManager.getInstance().getCertificateByJobNbrAndAsmsId(job.getJobNumber(), refCertificate.getCertificateIntegrationId());

            ISSCertificateBean res = new ISSCertificateBean(refCertificate, certificate, exemption);

            list.add(res);
        }

        // Order by.
        Collections.sort(list, new Comparator<ISSCertificateBean>() {
            @Override
            public int compare(ISSCertificateBean lhs, ISSCertificateBean rhs) {
                // Rows with equal order put the certificate row ahead of its exemption rows. For a
                // certificate with order 3 and exemptions E1 and E2, the result is the certificate
                // row, then E1, then E2. Collections.sort is stable, so exemption rows that
                // compare as 0 keep their insertion order.
                if (lhs.getOrder().equals(rhs.getOrder())) {
                    if (lhs.getCertificateExemption() == null) {
                        return -1;
                    } else if (rhs.getCertificateExemption() == null) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else {
                    // Different orders are compared with the order value's own compareTo.
                    return lhs.getOrder().compareTo(rhs.getOrder());
                }
            }
        });

        return list;
    }

    /**
     * Returns the selected survey codes grouped per certificate part, with the groups in ascending
     * order of the part's order value.
     */
    public static Collection<List<IssSurveyBean>> getIssSurveyBeanList(Job job, boolean isStatutory) {
        // Parts that share an order value are kept as separate groups, in part list order.
        Map<Integer, List<List<IssSurveyBean>> > issSurveyBeanMap = new TreeMap<>();

        // For each statutory or class certificate part, collect its selected survey codes.
        List<RefCertificatePart> refCertificatePartList = null;
        // The flag chooses between the job's statutory and class certificate parts; the rest of
        // the method is the same for both.
        if (isStatutory) {
            refCertificatePartList = DBCertificatePartManager.getInstance().getStatutoryCertPartList(job.getJobNumber());
        } else {
            refCertificatePartList = DBCertificatePartManager.getInstance().getClassCertPartList(job.getJobNumber());
        }
        for (RefCertificatePart refCertificatePart : refCertificatePartList) {
            // Get the selected survey codes of the certificate part.
            List<RefSurveyCode> listRefSurveyCode = DBSurveyCodesManager.getInstance().getSelectedByJobNbrAndCertPart(job.getJobNumber(), refCertificatePart.getAsmsId());
            // Parts with no selected codes are skipped, so the result never contains an empty
            // group.
            if (listRefSurveyCode.size() > 0) {
                // Get certificate part.
                CertificatePart certificatePart = DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndAsmId(job.getJobNumber(), refCertificatePart.getAsmsId());

                // Build bean.
                List<IssSurveyBean> list = new ArrayList<>();
                for (RefSurveyCode refSurveyCode : listRefSurveyCode) {
                    IssSurveyBean issSurveyBean = new IssSurveyBean(refSurveyCode, certificatePart);
                    list.add(issSurveyBean);
                }
                // The part's order is the map key, and a group for an order that is already
                // present is appended to that order's list.
                List<List<IssSurveyBean>> groups = issSurveyBeanMap.get(refCertificatePart.getOrder());
                if (groups == null) {
                    groups = new ArrayList<>();
                    issSurveyBeanMap.put(refCertificatePart.getOrder(), groups);
                }
                groups.add(list);
            }
        }

        // Flattening walks the orders in ascending key order: with parts P1 (order 2), P2 (order
        // 1) and P3 (order 2), the groups come out as P2, P1, P3.
        List<List<IssSurveyBean>> result = new ArrayList<>();
        for (List<List<IssSurveyBean>> groups : issSurveyBeanMap.values()) {
            result.addAll(groups);
        }
        return result;
    }

    public static List<RefSurveyCode> getPostponedSurveys(String jobNumber) {
        return DBSurveyCodesManager.getInstance().getPostponedSurveyCodesForJobNumber(jobNumber);
    }

    // NEW RECOMMENDATIONS CREATED IN SELECTED JOB and NOT DEALT WITH
    public static List<OutstandingPII> getNewRecommendations(String jobNumber) {
        return DBOutstandingPIIManager.getInstance().getNewRecCreatedInJobAndNotDealtWith(jobNumber);
    }

    public static List<OutstandingPII> getRecommendationsDealtWithOrPostponed(String jobNumber) {
        return DBOutstandingPIIManager.getInstance().getRecDealtWithOrExtended(jobNumber);
    }

    /**
     * Only recommendations that belong to the given certificate part ids of the job are returned.
     */
    public static List<OutstandingPII> getExistingRecommendations(String jobNumber, List<String> certificatePartAsmsId) {
        return DBOutstandingPIIManager.getInstance().getOldPIIsInCertPart(jobNumber, certificatePartAsmsId);
    }

    public static List<Memoranda> getNewMemorandas(String jobNumber) {
        return DBMemorandaManager.getInstance().getNewMemosNotCanceled(jobNumber);
    }

    public static List<Memoranda> getDeletedMemos(String jobNumber) {
        return DBMemorandaManager.getInstance().getCanceledMemos(jobNumber);
    }

    // Done items and status not postponed;
    public static List<CertificatePartViewBean> getDoneAndNotPostponedCSPMSItems(Job job) {
        return ItemManager.getDoneAndNotPostponedCsPmsCertificates(job);
    }

    public static List<CertificatePartViewBean> getPostponedCSPMSItems(Job job) {
        return ItemManager.getPostponedCsPmsCertificates(job);
    }

    /**
     * Returns true only when the job has a ref certificate with this id and its use code is CLAS;
     * a missing ref certificate gives false.
     */
    public static boolean isClassCertificateParent(String jobNumber, String certificateAsmsId) {
        RefCertificate refCertificate = DBCertificateManager.getInstance().getRefCertificateByJobNumberAndAsmsId(jobNumber, certificateAsmsId);
        return refCertificate != null && refCertificate.getUseCode().equals("CLAS");
    }
}
