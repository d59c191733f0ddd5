/*
 * Keeps a three-line status file of token=value lines (global, to_receive, to_send) and appends
 * timestamped messages to a per-user error file. writeStatusLineToFile replaces one field of the
 * current item, recomputes the global status through SyncStatusV1.GLOBAL and rewrites the file.
 * readLineToGetStatus parses the file back. IO failures are logged rather than thrown, so callers
 * always get an item back.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.io;

import android.os.Environment;
import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.synchronization.constants.SyncConstantsV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.constants.SyncStatusV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncStatusItemV1;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

public class StatusIOV1 {

	private static final String LOG_TAG = "StatusIOV1";

	/**
	 * Being static synchronized, this shares the class lock with logErrorToFile, so these writes
	 * never overlap within the process.
	 */
	public synchronized static SyncStatusItemV1 writeStatusLineToFile(final SyncStatusItemV1 syncStatusItem, final File file, final String token, final String value)
	{
		String globalStatus = null;
		String toReceiveStatus = null;
		String toSendStatus = null;

		NullCheckUtils.checkObject(syncStatusItem, "syncStatusItem");

		if(SyncConstantsV1.SYNCHRO_GLOBAL_TOKEN.equals(token))
		{
			globalStatus = value;
		}
		else if(SyncConstantsV1.SYNCHRO_TO_SEND_TOKEN.equals(token))
		{
			globalStatus = SyncStatusV1.GLOBAL(value, syncStatusItem.getReceive());
		}
		else
		{
			// Any other token, including an unknown one, is treated as the receive value here. For
			// example, stored send OK with new receive OK gives GLOBAL(OK, OK) = OK.
			globalStatus = SyncStatusV1.GLOBAL(syncStatusItem.getSend(), value);
		}

		// An unknown token leaves both stored fields unchanged, even though the global status was
		// computed from its value.
		if(SyncConstantsV1.SYNCHRO_TO_RECEIVE_TOKEN.equals(token))
		{
			toReceiveStatus = value;
		}
		else
		{
			toReceiveStatus = syncStatusItem.getReceive();
		}

		if(SyncConstantsV1.SYNCHRO_TO_SEND_TOKEN.equals(token))
		{
			toSendStatus = value;
		}
		else
		{
			toSendStatus = syncStatusItem.getSend();
		}

		// readLineToGetStatus matches lines by token, not by position.
		List<String> list = new ArrayList<String>(3);

		list.add(0, SyncConstantsV1.SYNCHRO_GLOBAL_TOKEN + SyncConstantsV1.SYNCHRO_TOKEN + globalStatus);
		list.add(1, SyncConstantsV1.SYNCHRO_TO_RECEIVE_TOKEN + SyncConstantsV1.SYNCHRO_TOKEN + toReceiveStatus);
		list.add(2, SyncConstantsV1.SYNCHRO_TO_SEND_TOKEN + SyncConstantsV1.SYNCHRO_TOKEN + toSendStatus);

		try
		{
			// A write failure is only logged. The returned item still holds the new values, so it
			// can differ from what is on disk.
			FileUtils.writeLines(file, list);
		}
		catch (IOException e)
		{
			Log.e(LOG_TAG, e.getMessage(), e);
		}

		return new SyncStatusItemV1(globalStatus, toSendStatus, toReceiveStatus);
	}

	public static SyncStatusItemV1 writeErrorStatusLineToFile(final SyncStatusItemV1 syncStatusItem, final File file, final String token)
	{
		return writeStatusLineToFile(syncStatusItem, file, token, SyncStatusV1.ERR);
	}

	public static SyncStatusItemV1 readLineToGetStatus(File fleSynchronizationState)
	{
		NullCheckUtils.checkFileOrDirectory(fleSynchronizationState);

		LineIterator it = null;
		String globalStatus = null;
		String statusToReceive = null;
		String statusToSend = null;

		try
		{
			it = FileUtils.lineIterator(fleSynchronizationState, "UTF-8");

			String[] lineSegmented = null;

			// A missing line leaves its field null. A line with an empty value or an extra = does
			// not split into two parts and is skipped. A repeated token keeps the last value.
			while (it.hasNext() == true)
			{
				lineSegmented = it.nextLine().split(SyncConstantsV1.SYNCHRO_TOKEN);

				if(lineSegmented.length == 2)
				{
					String token = lineSegmented[0];
					String status = lineSegmented[1];

					{
						if(SyncConstantsV1.SYNCHRO_GLOBAL_TOKEN.equals(token))
						{
							globalStatus = status;
						}
						else if (SyncConstantsV1.SYNCHRO_TO_RECEIVE_TOKEN.equals(token))
						{
							statusToReceive = status;
						}
						else if (SyncConstantsV1.SYNCHRO_TO_SEND_TOKEN.equals(token))
						{
							statusToSend = status;
						}
					}
				}
			}
		}
		catch (IOException e)
		{
			Log.e(LOG_TAG, e.getMessage(), e);
		}
		finally
		{
			// closeQuietly accepts the null iterator that is left when lineIterator itself fails.
			LineIterator.closeQuietly(it);
		}

		return new SyncStatusItemV1(globalStatus, statusToSend, statusToReceive);
	}

	public synchronized static void logErrorToFile(String message)
	{
		User currentUser = CSApplication.getInstance().getUser_2();

		if(currentUser == null)
		{
			Log.e(LOG_TAG, "User must not be null");
			return;
		}

		// Resolves to Documents/ConnectedSurveyors/<login>/sync_errors.txt. The folder is not
		// created here, so if it is absent createNewFile throws and the error is only logged.
		File shipFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + SyncConstantsV1.CONNECTED_SURVEYOR_DIR + currentUser.getUserLogin());
		String error_filename = SyncConstantsV1.ERROR_FILENAME;

		final File f = new File(shipFolder + "/" + error_filename);

		try {
			// Creating the file first lets readLines succeed on the first message. The whole file
			// is then read and rewritten with one more line of the form ---- date ### message.
			f.createNewFile();

			List<String> list = FileUtils.readLines(f);

			Date date = new Date();
			String toLogCode = "---- " + date.toString() + " ### " + message;

			list.add(toLogCode);

			FileUtils.writeLines(f, list);

		} catch (IOException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}

	}
}
