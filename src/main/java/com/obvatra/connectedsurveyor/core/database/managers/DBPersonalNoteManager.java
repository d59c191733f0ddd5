/*
 * Stores per-job personal notes and the tags that can be attached to them. A note keeps its tags
 * as a comma-separated string of tag ids in the Tags column, so tag filters are built as raw SQL
 * LIKE conditions, and getTagsForNote splits that string back into ids. Tag values are kept unique
 * per job: createNoteTag refuses an existing value, and importTagsFromCertifs builds new tags from
 * the names of the job's selected certificate parts and their certificates, skipping values
 * already present.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.NoteTag;
import com.obvatra.connectedsurveyor.core.database.objects.NoteTagDao;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNoteDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificate;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DBPersonalNoteManager extends DBBaseManager {

    private static DBPersonalNoteManager instance;

    public static DBPersonalNoteManager getInstance() {
        if (instance == null)
            instance = new DBPersonalNoteManager();
        return instance;
    }

    /**
     * insertOrReplace overwrites a row with the same key, so this serves both new and edited
     * notes.
     */
    public void insertOrUpdate(PersonalNote note) {
        getDaoSession().getPersonalNoteDao().insertOrReplace(note);
    }

    public void deleteNote(PersonalNote note) {
        getDaoSession().getPersonalNoteDao().delete(note);
    }

    /**
     * Writes the whole list in one transaction with the same insert-or-replace rule.
     */
    public void updateNotes(List<PersonalNote> notes) {
        getDaoSession().getPersonalNoteDao().insertOrReplaceInTx(notes);
    }

    /**
     * Newest notes come first.
     */
    public List<PersonalNote> getNotesForJob(String jobNumber) {
        return getDaoSession().getPersonalNoteDao().queryBuilder()
                .where(PersonalNoteDao.Properties.JobNumber.eq(jobNumber))
                .orderDesc(PersonalNoteDao.Properties.CreationDate)
                .list();
    }

    /**
     * Matches the tag id as a whole entry of the comma-separated tags, so id 1 does not match 12 or 21.
     */
    public List<PersonalNote> getNotesForJobWithTag(String jobNumber, Long tagId) {
        return getDaoSession().getPersonalNoteDao().queryBuilder()
                .where(PersonalNoteDao.Properties.JobNumber.eq(jobNumber), tagCondition(tagId))
                .list();
    }

    /**
     * Wraps the column in commas on both sides so the first and last ids can also match as a whole
     * entry. For example, Tags "5,7" becomes ",5,7,", which matches the pattern "%,7,%" for id 7.
     * A NULL Tags column makes the concatenation NULL in SQLite, so untagged notes never match.
     */
    private static WhereCondition tagCondition(Long tagId) {
        return new WhereCondition.StringCondition("(',' || " + PersonalNoteDao.Properties.Tags.columnName + " || ',') LIKE ?",
                "%," + tagId + ",%");
    }

    /**
     * Returns the job's notes that carry at least one of the given tags: the tag conditions are
     * ORed together and ANDed with the job condition. With an empty tagIds list no tag condition
     * is added, and every note of the job is returned.
     */
    public List<PersonalNote> getNotesForJobAndTags(String jobNumber, List<Long> tagIds) {
        QueryBuilder<PersonalNote> builder = getDaoSession().getPersonalNoteDao().queryBuilder().where(PersonalNoteDao.Properties.JobNumber.eq(jobNumber));

        // whereOr takes two leading conditions plus varargs, so the condition array is split accordingly
        List<WhereCondition> conditionList = new ArrayList<>();
        for (Long id : tagIds) {
            conditionList.add(tagCondition(id));
        }
        WhereCondition[] whereConditions = conditionList.toArray(new WhereCondition[conditionList.size()]);
        // With three ids, conditions 0 and 1 are passed directly and condition 2 goes in as a
        // one-element varargs array.
        if (conditionList.size() > 2)
            builder.whereOr(whereConditions[0],
                    whereConditions[1],
                    Arrays.copyOfRange(whereConditions, 2, whereConditions.length));
        else if (conditionList.size() == 2)
            builder.whereOr(whereConditions[0],
                    whereConditions[1]);
        else if (conditionList.size() == 1)
            builder.where(whereConditions[0]);


        return builder.list();
    }

    public List<NoteTag> getTagsForJob(String jobNumber) {
        return getDaoSession().getNoteTagDao().queryBuilder()
                .where(NoteTagDao.Properties.JobNumber.eq(jobNumber))
                .list();
    }

    public List<NoteTag> getTagsForJobAndIds(String jobNumber, List<Long> tagIds) {
        return getDaoSession().getNoteTagDao().queryBuilder()
                .where(NoteTagDao.Properties.JobNumber.eq(jobNumber),NoteTagDao.Properties.Id.in(tagIds))
                .list();
    }

    /**
     * ids is a note's comma-separated Tags value. A null or empty value returns an empty list
     * without querying; otherwise the split parts are passed as strings to the IN clause.
     */
    public List<NoteTag> getTagsForNote(String jobNumber, String ids) {
        if (ids == null || ids.isEmpty())
            return new LinkedList<>();

        QueryBuilder<NoteTag> builder = getDaoSession().getNoteTagDao().queryBuilder().where(NoteTagDao.Properties.JobNumber.eq(jobNumber));
        builder.where(NoteTagDao.Properties.Id.in(Arrays.asList(ids.split(","))));

        return builder.list();
    }

    /**
     * Returns the new row id, or -1 when a tag with the same value already exists in the job, in
     * which case nothing is written.
     */
    public long createNoteTag(NoteTag noteTag) {
        // Check exists
        List<NoteTag> results = getDaoSession().getNoteTagDao().queryBuilder()
                .where(NoteTagDao.Properties.JobNumber.eq(noteTag.getJobNumber())
                        ,NoteTagDao.Properties.Value.eq(noteTag.getValue()))
                .list();

        // If empty, insert
        if (results.isEmpty())
            return getDaoSession().getNoteTagDao().insertOrReplace(noteTag);

        // If tag already exists, return -1
        return -1;
    }

    public void deleteTag(NoteTag noteTag) {
        getDaoSession().getNoteTagDao().delete(noteTag);
    }

    /**
     * Collects, without duplicates, the names of the job's selected certificate parts and of the
     * certificates those parts belong to. It then inserts a tag for each name not yet used as a
     * tag value in the job.
     */
    public void importTagsFromCertifs(String jobNumber) {
        List<RefCertificatePart> listRefCertPart = DBCertificatePartManager.getInstance().getListRefCertificatePartSelected(jobNumber);
        List<String> possibleTags = new LinkedList<>();
        List<String> possibleCertificateIds = new LinkedList<>();

        for (RefCertificatePart part : listRefCertPart) {
            if (!possibleTags.contains(part.getName()))
                possibleTags.add(part.getName());
            if (!possibleCertificateIds.contains(part.getCertificateIntegrationId()))
                possibleCertificateIds.add(part.getCertificateIntegrationId());
        }

        // Certificates are looked up by the integration ids gathered from the parts, so only
        // certificates referenced by a selected part contribute names.
        List<RefCertificate> listRefCertificate = DBCertificateManager.getInstance().getRefCertificateListByJobNbrAndInList(jobNumber, possibleCertificateIds);
        for (RefCertificate cert : listRefCertificate) {
            if (!possibleTags.contains(cert.getName()))
                possibleTags.add(cert.getName());
        }

        List<NoteTag> tagsToInsert = new LinkedList<>();

        // Skip tags that already exist
        List<String> existingTagValues = new LinkedList<>();
        for (NoteTag tag : getTagsForJob(jobNumber))
            existingTagValues.add(tag.getValue());

        for (String value : possibleTags) {
            if (!existingTagValues.contains(value)) {
                NoteTag tag = new NoteTag();
                tag.setJobNumber(jobNumber);
                tag.setValue(value);
                tagsToInsert.add(tag);
                // Recording each value as it is queued stops the same value from being queued
                // twice.
                existingTagValues.add(value);
            }
        }

        // All new tags are inserted in one transaction; an empty list inserts nothing.
        getDaoSession().getNoteTagDao().insertInTx(tagsToInsert);
    }

}
