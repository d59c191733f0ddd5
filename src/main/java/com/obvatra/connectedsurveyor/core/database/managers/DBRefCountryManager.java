/*
 * Reads the country reference list stored per job, either all of it sorted by country name or one
 * entry by country code, and maps a code to its country name.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.RefCountry;
import com.obvatra.connectedsurveyor.core.database.objects.RefCountryDao;

import java.util.List;

public class DBRefCountryManager extends DBBaseManager {

	private static DBRefCountryManager instance;

	public static DBRefCountryManager getInstance() {
		if (instance == null)
			instance = new DBRefCountryManager();
		return instance;
	}
	
	public List<RefCountry> getAllRefCountry(String jobNumber) {
		List<RefCountry> refCountryList = getDaoSession().getRefCountryDao()
				.queryBuilder().where(RefCountryDao.Properties.JobNumber.eq(jobNumber)).orderAsc(RefCountryDao.Properties.CountryName).build().list();

		return refCountryList;
	}
	
	/**
	 * The first parameter is matched against CountryCode. unique() returns null when no entry
	 * exists and throws if the job holds the same code twice.
	 */
	public RefCountry getRefCountryByAsmsIdAndJobNumber(String countryCode, String jobNumber) {
		
		return getDaoSession().getRefCountryDao()
				.queryBuilder().where(RefCountryDao.Properties.CountryCode.eq(countryCode),RefCountryDao.Properties.JobNumber.eq(jobNumber)).unique();
		
	}
	
	/**
	 * Returns an empty string both when countryCode is null, skipping the query, and when no entry
	 * matches the code in this job.
	 */
	public String getCountryNameByAsmsIdAndJobNumber(String countryCode, String jobNumber) {
		if(countryCode!=null){
			
			RefCountry refCountry = getRefCountryByAsmsIdAndJobNumber(countryCode, jobNumber);
			if(refCountry!=null){
				return refCountry.getCountryName();
			}
		}
		
		return "";
		
	}
}
