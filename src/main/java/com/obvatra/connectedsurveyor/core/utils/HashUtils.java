/*
 * Hashes passwords and checks them. hashPassword digests the string's bytes in the platform
 * default charset with SHA-512 and Base64-encodes the 64-byte digest. passwordMatch re-hashes a
 * candidate and compares the two strings exactly.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static utils class for managing hashing
 */
public class HashUtils {

	private final static String LOG_TAG = "HashUtils";
	
	/**
	 * A private Constructor prevents any instantiation.
	 */
	private HashUtils() {
		super();
	}
	
	/**
	 * Hash a password using SHA-512
	 * 
	 * @param password 
	 * @return the password hash
	 */
	public static String hashPassword(String password){
	    MessageDigest md = null;
	    try {
	        md = MessageDigest.getInstance("SHA-512");
	    } catch (NoSuchAlgorithmException e) {
	    	Log.e(LOG_TAG, e.getLocalizedMessage(), e);
	    }
	   if(md!=null){
		    md.update(password.getBytes());
		    byte[] mdArray = md.digest();
		    // Base64.DEFAULT wraps lines and ends with a newline, so the 64-byte digest becomes 88
		    // characters plus line breaks. A stored hash must be encoded the same way for the
		    // comparison to succeed.
		    return Base64.encodeToString(mdArray, Base64.DEFAULT);
	   }
	   return password;
	}
	
	public static Boolean passwordMatch(String password, String passhhash){
		// A null password returns false without hashing. A null stored hash also returns false,
		// because equals(null) is false.
		if(password != null){
			String SHA512 = hashPassword(password);
			return SHA512.equals(passhhash);
		}else{
			return false;
		}
	}
}
