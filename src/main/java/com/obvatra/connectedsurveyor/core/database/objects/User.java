/*
 * Holds one USER row and can act on it once it is attached to a DaoSession. UserDao.attachEntity
 * hands over the session through __setDaoSession, which enables the lazy job list and the delete,
 * update and refresh shortcuts. A detached user, such as one built with new, keeps only its plain
 * fields, and those methods throw DaoException.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import de.greenrobot.dao.DaoException;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Entity mapped to table "USER".
 */
public class User {

    private Long id;
    private String userLogin;
    private String userName;
    private String userPasswordHash;
    /**
     * Dates are kept as java.util.Date here, and UserDao stores them as milliseconds since the
     * epoch.
     */
    private Date lastSyncDate;
    private Date lastConnectionDate;
    /**
     * Comma-separated menu names, which are read through getNewMenusList.
     */
    private String newMenus;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    /**
     * Cache for getJobList; null means the list is not loaded yet or has been reset.
     */
    private List<Job> jobList;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the USER column order 0 to 6 used by UserDao.readEntity.
     */
    public User(Long id, String userLogin, String userName, String userPasswordHash, Date lastSyncDate, Date lastConnectionDate, String newMenus) {
        this.id = id;
        this.userLogin = userLogin;
        this.userName = userName;
        this.userPasswordHash = userPasswordHash;
        this.lastSyncDate = lastSyncDate;
        this.lastConnectionDate = lastConnectionDate;
        this.newMenus = newMenus;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears both fields, which detaches the entity again.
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

    public Date getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public Date getLastConnectionDate() {
        return lastConnectionDate;
    }

    public void setLastConnectionDate(Date lastConnectionDate) {
        this.lastConnectionDate = lastConnectionDate;
    }

    public String getNewMenus() {
        return newMenus;
    }

    public void setNewMenus(String newMenus) {
        this.newMenus = newMenus;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Job> getJobList() {
        if (jobList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            JobDao targetDao = daoSession.getJobDao();
            // The query runs outside the lock. If another thread has stored a list in the
            // meantime, that list is kept and this result is dropped, so callers share one
            // instance until resetJobList.
            List<Job> jobListNew = targetDao._queryUser_JobList(id);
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
        // This only drops the cache; the next getJobList call queries the database again.
        jobList = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    /**
     * The menus still marked "new" for this user, read from the comma-separated newMenus; empty
     * when there is none.
     */
    public LinkedList<String> getNewMenusList() {
        // A new list is built on each call, so changing it does not alter newMenus. split drops
        // trailing empty entries and keeps spaces, so "a,b," gives [a, b] and "a, b" gives [a, "
        // b"].
        LinkedList<String> newMenusList = new LinkedList<>();
        if (newMenus != null && !newMenus.isEmpty()) {
            newMenusList.addAll(Arrays.asList(newMenus.split(",")));
        }
        return newMenusList;
    }

}
