package com.obvatra.connectedsurveyor.core.constants;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Appends timestamped lines to per-day text files on external storage and removes files older than
 * seven days from the same folder.
 */
public class WriteLogs {
  public static String TAG="WriteLogs";

  public static void enterlogfile(String logstring) {

    DateFormat currentdt = DateFormat.getDateTimeInstance();
    String currentDateTimeString = currentdt.format(new Date());

    Date currentdate = new Date();
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    String currentDateString = sdf1.format(currentdate);
    Log.d(TAG, "MyJobs logs " + currentDateString);

    //Getting Strings
    String logmessage=logstring;
    Log.d(TAG,"MyJobs logs "+logstring);
    Log.d(TAG,"MyJobs currentDateTimeString "+currentDateString);
    // Each entry is the localized date-time, a space, the message and a blank line.
    String datafile =currentDateTimeString+" "+logmessage+"\n\n";


    //Public Documents directory of the phone's storage where the log folder is kept.
    File folder1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

    //Checking whether folder exists or not
    //If not exists then create a folder with name as "AppLog"
    File folder = new File(folder1.getAbsolutePath()+"/AppLog");
    Log.d(TAG,"MyJobs log file path "+folder.getAbsolutePath());

    // The result of mkdirs is ignored; if creation fails, the later open throws
    // FileNotFoundException, which is printed and the entry is lost.
    if (!folder.exists())
    {
      //Create a folder
      folder.mkdirs();
    }

    //Appending to a .txt file named after the current date inside "AppLog"
    File file = new File(folder, currentDateString+".txt");

    try{

      FileOutputStream fileOutPutStream = new FileOutputStream(file, true);
      OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutPutStream);
      outputStreamWriter.write(datafile);
      outputStreamWriter.flush();
      outputStreamWriter.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Pruning runs on every write, even when the write failed.
    deletePreviousFiles(folder);
  }

  /**
   * A null message writes nothing. The outer catch keeps any storage failure from escaping, so
   * logging a crash cannot throw.
   */
  public static void WriteCrashLogs(String logstring) {
    if (logstring != null) {
      try {
        DateFormat currentdt = DateFormat.getDateTimeInstance();
        String currentDateTimeString = currentdt.format(new Date());

        Date currentdate = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
        String currentDateString = sdf1.format(currentdate);
        //Getting Strings
        String logmessage=logstring;
        String datafile =currentDateTimeString+" "+logmessage+"\n\n";


        //Root of the phone's external storage where the crash log folder is kept.
        File folder1 = Environment.getExternalStorageDirectory();
        File folder = new File(folder1.getAbsolutePath()+"/Contoso/CrashLog");
        if (!folder.exists()) {
          folder.mkdirs();
        }
        //Appending to a .txt file named after the current date inside "CrashLog"
        File file = new File(folder, currentDateString+".txt");
        try{

          FileOutputStream fileOutPutStream = new FileOutputStream(file, true);
          OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutPutStream);
          outputStreamWriter.write(datafile);
          outputStreamWriter.flush();
          outputStreamWriter.close();
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
        deletePreviousFiles(folder);
      }catch (Exception e){
        e.printStackTrace();
      }
    }
  }


  /* This function checks the last modified date of each file and deletes the files which are older than 7 days.
  */
  public static void deletePreviousFiles(File folder) {
    try {
      // listFiles returns null if the folder is missing or unreadable; the resulting exception is
      // caught and nothing is deleted.
      File[] files = folder.listFiles();
      for (File f : files) {
        if (f.isFile()){
          String filename = f.getName();
          Calendar cal = Calendar.getInstance();
          // The cutoff is exactly seven days before now and is recomputed for each file.
          // Subdirectories are never deleted.
          cal.add(Calendar.DAY_OF_YEAR, -7);
          Date date = cal.getTime();
          Date lastModified = new Date(f.lastModified());
          if (lastModified.before(date)) {
            /* file was last modified more than 7 days ago */
            f.delete();
          }

        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }

  }
}
