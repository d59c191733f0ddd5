/*
 * Gathers device and app details (Android release and API level, kernel version, model,
 * manufacturer, time zone, app version, free space, available RAM, USB MTP state and the logged-in
 * user's login) and serializes them as one XML document rooted at OsInfo. Each small getter reads
 * one value from Build, a system property, TimeZone or ActivityManager. writeUsingDOM calls them
 * in a fixed order and emits one child element per value. saveTestFile writes that XML to an
 * app-private file and reads it back to log it. Nothing is cached, so every call re-reads current
 * values.
 */
package com.obvatra.connectedsurveyor.core.constants;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.Xml;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.utils.ConnectivityUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.TimeZone;

import org.xmlpull.v1.XmlSerializer;

public class OsConstants {

    /**
     * Element names for the XML built by writeUsingDOM. OS_INFO is the root and the rest are its
     * children, emitted in the order writeUsingDOM writes them, which differs from the declaration
     * order here (AppVersion comes after Timezone).
     */
    public static final String OS_INFO = "OsInfo";
    public static final String OS_DEVICE = "OsDevice";
    public static final String VERSION_NUMBER = "VersionNumber";
    public static final String KERNEL_NUMBER = "KernelVersion";
    public static final String APP_VERSION = "AppVersion";
    public static final String MODEL = "Model";
    public static final String BRAND = "Brand";
    public static final String TIMEZONE = "Timezone";
    public static final String FREE_MEMORY = "FreeMemory";
    public static final String AVAILABLE_RAM = "AvailableRam";
    public static final String MTP_MODE = "MtpMode";
    public static final String USER_ID = "UserId";
    public static final String LOG_TAG="OsConstants";

    /**
     * Builds "android : <release>", then scans every public constant of Build.VERSION_CODES by
     * reflection and appends " : <NAME> : sdk=<n>" for each constant whose value equals the
     * running API level.
     */
    public static String getOsName() {
        StringBuilder build = new StringBuilder();
        build.append("android : ").append(Build.VERSION.RELEASE);
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                // The constants are static, so the object passed is ignored. If reading throws one
                // of the caught exceptions, fieldValue stays -1, which no API level equals, so
                // that field is skipped.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Every matching constant is appended, so if two constants share the running level,
            // both names appear in the result.
            if (fieldValue == Build.VERSION.SDK_INT) {
                build.append(" : ").append(fieldName).append(" : ");
                build.append("sdk=").append(fieldValue);
            }
        }
        Log.d(LOG_TAG,"OS: " + build.toString());
        return build.toString();
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Reads the os.version system property, which on Android holds the Linux kernel release.
     * getProperty returns null if the property is unset.
     */
    public static String getKernalVersion() {
        return System.getProperty("os.version");
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns the manufacturer, not Build.BRAND, although the XML element it fills is named Brand.
     */
    public static String getBrand() {
        return Build.MANUFACTURER;
    }


    /**
     * Produces a leading space, the short standard-time display name, a space, then the zone ID;
     * for the UTC zone this gives " UTC UTC".
     */
    public static String getTimeZone() {
        StringBuilder build = new StringBuilder();
        java.util.TimeZone timeZone = java.util.TimeZone.getDefault();
        build.append(" ").append(timeZone.getDisplayName(false, java.util.TimeZone.SHORT));
        build.append(" ");
        build.append(timeZone.getID());
        return build.toString();
    }

    /**
     * availMem is in bytes and the integer division by 1048576 truncates to whole mebibytes, e.g.
     * 1610612736 bytes gives "1536Mb".
     */
    public static String getAvailableRam(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem / 1048576L;
        Log.d("Memory","availableMegs "+availableMegs);
        return String.valueOf(availableMegs)+"Mb";
    }

    /**
     * Every startTag must be closed by a matching endTag before the root is closed and endDocument
     * is called. Any exception from a getter or the serializer propagates to the caller, and no
     * partial XML is returned.
     */
    public static String writeUsingDOM(Context context) throws Exception {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        xmlSerializer.setOutput(writer);
        //Start Document
        xmlSerializer.startDocument("UTF-8", true);
        //Open Tag <OsInfo>
        xmlSerializer.startTag("", OS_INFO);

        //Open Tag <OsDevice>
        xmlSerializer.startTag("", OS_DEVICE);
        xmlSerializer.text(getOsName());
        xmlSerializer.endTag("", OS_DEVICE);

        //Open Tag <VersionNumber>
        xmlSerializer.startTag("", VERSION_NUMBER);
        xmlSerializer.text(String.valueOf(getOsVersion()));
        xmlSerializer.endTag("", VERSION_NUMBER);

        //Open Tag <KernelVersion>
        xmlSerializer.startTag("", KERNEL_NUMBER);
        xmlSerializer.text(getKernalVersion());
        xmlSerializer.endTag("", KERNEL_NUMBER);

        //Open Tag <Model>
        xmlSerializer.startTag("", MODEL);
        xmlSerializer.text(getModel());
        xmlSerializer.endTag("", MODEL);

        //Open Tag <Brand>
        xmlSerializer.startTag("", BRAND);
        xmlSerializer.text(getBrand());
        xmlSerializer.endTag("", BRAND);

        //Open Tag <Timezone>
        xmlSerializer.startTag("", TIMEZONE);
        xmlSerializer.text(getTimeZone());
        xmlSerializer.endTag("", TIMEZONE);

        //Open Tag <AppVersion>
        xmlSerializer.startTag("", APP_VERSION);
        xmlSerializer.text(getVersionName());
        xmlSerializer.endTag("", APP_VERSION);

        //Open Tag <FreeMemory>
        xmlSerializer.startTag("", FREE_MEMORY);
        // This value carries the suffix "MB", while getAvailableRam below returns "Mb", so readers
        // of the XML see both spellings.
        xmlSerializer.text(String.valueOf(MemoryUtils.getAvailableSpaceInMB())+"MB");
        xmlSerializer.endTag("", FREE_MEMORY);

        //Open Tag <AvailableRam>
        xmlSerializer.startTag("", AVAILABLE_RAM);
        xmlSerializer.text(getAvailableRam(context));
        xmlSerializer.endTag("", AVAILABLE_RAM);

        //Open Tag <MtpMode>
        xmlSerializer.startTag("", MTP_MODE);
        // Only the two fixed words Connected and Disconnected are ever written here.
        if (ConnectivityUtils.isConnectedViaUSBInMtpMode(context)) {
            xmlSerializer.text("Connected");
        } else {
            xmlSerializer.text("Disconnected");
        }
        xmlSerializer.endTag("", MTP_MODE);

        //Open Tag <UserId>
        xmlSerializer.startTag("", USER_ID);
        // Read from the application instance on each call, so the XML reflects whichever user is
        // held there when it is built.
        xmlSerializer.text(CSApplication.getInstance().getUser_2().getUserLogin());
        xmlSerializer.endTag("", USER_ID);

        //Close Tag </OsInfo>
        xmlSerializer.endTag("", OS_INFO);

        //End Document
        xmlSerializer.endDocument();
        Log.d("Info Devicve :", writer.toString());
        return writer.toString();
    }

    /**
     * MODE_PRIVATE replaces any earlier contents of the file. Each block catches and prints its
     * own exceptions, so the read-back still runs when writing failed.
     */
    public static void saveTestFile(Context context){
        String filename = "SyncTestMyJobs.xml";
        String fileContents = null;
        try {
            FileOutputStream outputStream;

            outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fileContents = writeUsingDOM(context);
            outputStream.write(fileContents.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FileInputStream fis = context.openFileInput("SyncTestMyJobs.xml");
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line endings and the lines are joined with nothing between them, so
            // the logged text is the XML without its line breaks.
            while((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            fis.close();
            Log.d("File", "File contents: " + sb);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A literal rather than a value read from the installed package, so it changes only when this
     * line is edited.
     */
    public static String getVersionName() {
        return "2.3.18";
    }
}
