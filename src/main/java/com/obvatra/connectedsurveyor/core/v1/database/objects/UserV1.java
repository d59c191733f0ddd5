/*
 * A stored user row holding a login, display name, password hash and two timestamps, which can
 * also act on its own database record. Once __setDaoSession attaches a session, delete, update and
 * refresh go through the user DAO, and getJobList loads the user's jobs by id through the job DAO.
 * The loaded jobs are cached until resetJobList clears them. A detached entity (no session) throws
 * DaoException from those calls, while the plain getters and setters work either way.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import java.util.List;
import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "USER".
 */
public class UserV1 {

    /**
     * Row key, passed to the job query in getJobList; it is null until set by a constructor or
     * setId.
     */
    private Long id;
    private String userLogin;
    private String userName;
    private String userPasswordHash;
    private java.util.Date lastSyncDate;
    private java.util.Date lastConnectionDate;

    /** Used to resolve relations */
    private transient DaoSessionV1 daoSession;

    /** Used for active entity operations. */
    private transient UserDaoV1 myDao;

    /**
     * Cached job list; null means not loaded yet, or cleared by resetJobList.
     */
    private List<JobV1> jobList;

    public UserV1() {
    }

    public UserV1(Long id) {
        this.id = id;
    }

    public UserV1(Long id, String userLogin, String userName, String userPasswordHash, java.util.Date lastSyncDate, java.util.Date lastConnectionDate) {
        this.id = id;
        this.userLogin = userLogin;
        this.userName = userName;
        this.userPasswordHash = userPasswordHash;
        this.lastSyncDate = lastSyncDate;
        this.lastConnectionDate = lastConnectionDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSessionV1 daoSession) {
        this.daoSession = daoSession;
        // myDao is always derived from the session, so passing null detaches both at once and the
        // active-entity calls below start throwing.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPasswordHash() {
        return userPasswordHash;
    }

    public void setUserPasswordHash(String userPasswordHash) {
        this.userPasswordHash = userPasswordHash;
    }

    public java.util.Date getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(java.util.Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public java.util.Date getLastConnectionDate() {
        return lastConnectionDate;
    }

    public void setLastConnectionDate(java.util.Date lastConnectionDate) {
        this.lastConnectionDate = lastConnectionDate;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<JobV1> getJobList() {
        // The query runs outside the lock, so two threads may both query; the synchronized check
        // keeps only the first stored list, and later callers get that same list.
        if (jobList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            JobDaoV1 targetDao = daoSession.getJobDao();
            // The jobs are fetched by this user's id, so the id must be set before the first call
            // for the right rows to come back.
            List<JobV1> jobListNew = targetDao._queryUser_JobList(id);
            synchronized (this) {
                if(jobList == null) {
                    jobList = jobListNew;
                }
            }
        }
        return jobList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetJobList() {
        // Synchronized on the same monitor as the store in getJobList, so a reset cannot
        // interleave with that assignment.
        jobList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh share this guard, so each throws rather than acting while no
        // session is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
