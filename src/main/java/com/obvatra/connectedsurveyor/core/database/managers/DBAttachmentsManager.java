/*
 * Lazily created singleton that reads and writes Attachment and RefAttachement rows through the
 * DAO session inherited from DBBaseManager. Every query filters by job number, and attachment
 * lists can be ordered or filtered on the IsSynchronized flag. The sync flow is a read then a
 * write: getAttachmentsToSync finds a job's unsynchronized rows, and
 * updateAttachmentsToSynchronizedForJobNumber reuses it to flip them all to synchronized in one
 * transaction.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.Attachment;
import com.obvatra.connectedsurveyor.core.database.objects.AttachmentDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefAttachement;
import com.obvatra.connectedsurveyor.core.database.objects.RefAttachementDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DBAttachmentsManager will manage Attachment in database
 */
public class DBAttachmentsManager extends DBBaseManager {

    /**
     * Single shared instance, created on the first getInstance call and reused after that.
     */
    private static DBAttachmentsManager instance;

    private DBAttachmentsManager() {

    }

    public static DBAttachmentsManager getInstance() {
        if (instance == null) {
            instance = new DBAttachmentsManager();
        }

        return instance;
    }

    /**
     * Gets a list of all attachments associated with a JobNumber and Ordered by IsSynchronized and Order.
     */
    public List<Attachment> getAttachmentsListForJobId(String jobNumber) {
        QueryBuilder<Attachment> qb = getDaoSession().getAttachmentDao().queryBuilder();
        // Both columns sort descending, so synchronized rows come before unsynchronized ones, and
        // within each group higher Order values come first.
        qb.where(AttachmentDao.Properties.JobNumber.eq(jobNumber)).orderDesc(AttachmentDao.Properties.IsSynchronized, AttachmentDao.Properties.Order);
        return qb.list();
    }

    public long getCount(String jobNumber) {
        QueryBuilder<Attachment> qb = getDaoSession().getAttachmentDao().queryBuilder();
        qb.where(AttachmentDao.Properties.JobNumber.eq(jobNumber));
        return qb.count();
    }

    /**
     * Counts the attachments of the given type for a job number.
     */
    public long getCountCSI(String type, String jobNumber) {
        QueryBuilder<Attachment> qb = getDaoSession().getAttachmentDao().queryBuilder();
        qb.where(AttachmentDao.Properties.Type.eq(type),
                AttachmentDao.Properties.JobNumber.eq(jobNumber));
        return qb.count();
    }

    /**
     * Get Ref Attachments in DB if any
     *
     * @return list of Ref Attachements
     */
    public List<RefAttachement> getRefAttachmentsList(String jobNumber) {
        QueryBuilder<RefAttachement> qb = getDaoSession().getRefAttachementDao().queryBuilder();
        // Ref attachments named exactly "Request for survey" are left out, and the rest are sorted
        // by ascending Order.
        qb.where(RefAttachementDao.Properties.JobNumber.eq(jobNumber), RefAttachementDao.Properties.Name.notEq("Request for survey")).orderAsc(RefAttachementDao.Properties.Order);
        return qb.list();
    }

    /***
     * Get Ref Attachment details based on CertificateId
     * @param certificateId : Current displayed certificate id
     * @return Ref Attachment details
     */
    public RefAttachement getRefAttachment(String certificateId, String jobNumber) {
        QueryBuilder<RefAttachement> qb = getDaoSession().getRefAttachementDao().queryBuilder();
        qb.where(RefAttachementDao.Properties.JobNumber.eq(jobNumber),RefAttachementDao.Properties.AsmsId.eq(certificateId));

        // unique() returns null when no row matches, and greenDAO throws if more than one row
        // matches the job and certificate id.
        return qb.unique();
    }

    /**
     * Insert or Update Attachment in DB
     *  @param cal : Attachment to insert or update
     */
    public void insertAttachment(Attachment cal) {
        // insertOrReplace writes a new row, or overwrites the row that already has the same
        // primary key, so it serves both as insert and as update.
        getDaoSession().getAttachmentDao().insertOrReplace(cal);
    }

    public Attachment getAttachmentById(long id) {
        return getDaoSession().getAttachmentDao().load(id);
    }

    public void updateAttachment(Attachment attachment) {
        getDaoSession().getAttachmentDao().update(attachment);
    }

    public void deleteAttachment(Attachment attachment) {
        getDaoSession().getAttachmentDao().delete(attachment);
    }

    public List<Attachment> getElectronicAttachmentsToSync(String jobNumber){
        // This is the electronic subset of getAttachmentsToSync: the same job and unsynchronized
        // filters, plus IsElectronic true.
        return getDaoSession().getAttachmentDao().queryBuilder()
                .where(AttachmentDao.Properties.JobNumber.eq(jobNumber), AttachmentDao.Properties.IsSynchronized.eq(Boolean.FALSE), AttachmentDao.Properties.IsElectronic.eq(true)).list();
    }

    public List<Attachment> getAttachmentsToSync(String jobNumber) {
        return getDaoSession().getAttachmentDao().queryBuilder()
                .where(AttachmentDao.Properties.JobNumber.eq(jobNumber), AttachmentDao.Properties.IsSynchronized.eq(Boolean.FALSE)).list();
    }

    public void updateAttachmentsToSynchronizedForJobNumber(String jobNumber) {
        List<Attachment> listAttachment = getAttachmentsToSync(jobNumber);
        for (Attachment attachment : listAttachment) {
            attachment.setIsSynchronized(true);
        }

        // The flags are set on the loaded objects first and then written in a single transaction;
        // an empty list writes nothing.
        getDaoSession().getAttachmentDao().updateInTx(listAttachment);
    }
}
