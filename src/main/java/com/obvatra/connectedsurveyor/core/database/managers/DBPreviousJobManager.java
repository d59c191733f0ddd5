/*
 * Records which earlier job numbers are linked to a current job and reads those links back, with
 * one PreviousJob row per pair.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.PreviousJob;
import com.obvatra.connectedsurveyor.core.database.objects.PreviousJobDao;

import java.util.List;

public class DBPreviousJobManager extends DBBaseManager {

	private static DBPreviousJobManager instance;

	public static DBPreviousJobManager getInstance() {
		if (instance == null)
			instance = new DBPreviousJobManager();
		return instance;
	}
	
	/**
	 * unique() returns null when the pair is absent and throws when the same pair is stored more
	 * than once.
	 */
	public PreviousJob getPreviousJobByJobNumber(String actualJobNumber, String previousJobNumber){
		return getDaoSession().getPreviousJobDao().queryBuilder().
				where(PreviousJobDao.Properties.ActualJobNumber.eq(actualJobNumber), PreviousJobDao.Properties.PreviousJobNumber.eq(previousJobNumber)).unique();
	}
	
	public List<PreviousJob> getPreviousJobList(String actualJobNumber) {
		return getDaoSession().getPreviousJobDao().queryBuilder().
				where(PreviousJobDao.Properties.ActualJobNumber.eq(actualJobNumber)).orderAsc(PreviousJobDao.Properties.PreviousJobNumber).list();
	}
	
	/**
	 * Inserts without checking for an existing pair, so calling it twice with the same numbers
	 * stores two rows. The parameter order is the previous number first, then the actual one.
	 */
	public void addJobNumber(String previousJobNumber, String actualJobNumber) {
		PreviousJob prevJob = new PreviousJob();
		prevJob.setPreviousJobNumber(previousJobNumber);
		prevJob.setActualJobNumber(actualJobNumber);
		
		getDaoSession().getPreviousJobDao().insert(prevJob);
	}
}
