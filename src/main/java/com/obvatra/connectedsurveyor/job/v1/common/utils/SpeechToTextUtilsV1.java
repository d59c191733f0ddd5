package com.obvatra.connectedsurveyor.job.v1.common.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.widget.Toast;

import com.obvatra.connectedsurveyor.core.constants.RequestCodes;

import java.util.ArrayList;
import java.util.Locale;

public class SpeechToTextUtilsV1 {
    private static final String LOG_TAG = "SpeechToTextUtilsV1";
    private static final String ES = "es";
    private static final String NL = "nl";

    /**
     * Launch speech recognition intent
     *
     * @param activityOrFragment {@link Activity} or {@link Fragment} that starts the recognition
     * @param message            Message to show on intent
     * @param currentLanguage    Name of the language to recognise, or {@code null} for the default
     */
    public static void launchSpeechRecognitionIntent(Object activityOrFragment, String message, String currentLanguage) {
        // A null name falls back to the device default locale, the same as an unrecognised name.
        if (currentLanguage == null) {
            launchSpeechRecognitionIntent(activityOrFragment, message);
        } else if (currentLanguage.contains("English")) {
            launchSpeechRecognitionIntent(activityOrFragment, message, Locale.UK);
        } else if (currentLanguage.contains("French")) {
            launchSpeechRecognitionIntent(activityOrFragment, message, Locale.FRENCH);
        } else if (currentLanguage.contains("Spanish")) {
            launchSpeechRecognitionIntent(activityOrFragment, message, new Locale(ES));
        } else if (currentLanguage.contains("Dutch")) {
            launchSpeechRecognitionIntent(activityOrFragment, message, new Locale(NL));
        } else if (currentLanguage.contains("German")) {
            launchSpeechRecognitionIntent(activityOrFragment, message, Locale.GERMAN);
        } else {
            launchSpeechRecognitionIntent(activityOrFragment, message);

        }
    }

    /**
     * Launch speech recognition intent for default language
     *
     * @param activityOrFragment {@link Activity} or {@link Fragment} that starts the recognition
     * @param message            Message to show on intent
     */
    private static void launchSpeechRecognitionIntent(Object activityOrFragment, String message) {
        launchSpeechRecognitionIntent(activityOrFragment, message, Locale.getDefault());
    }

    /**
     * Launch speech recognition intent for specified language
     *
     * @param activityOrFragment {@link Activity} or {@link Fragment} that starts the recognition
     * @param message            Message to show on intent
     * @param locale             Locale for language to recognise
     */
    public static void launchSpeechRecognitionIntent(Object activityOrFragment, String message, Locale locale) {
        // Free-form model with the locale's string form, so Locale.UK gives "en_GB" and new
        // Locale("es") gives "es".
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toString());

        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, message);

        // EXTRA_PREFER_OFFLINE is only added on API 23 and above; older recognisers never receive
        // it.
        if (android.os.Build.VERSION.SDK_INT >= 23)
            intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, message);


        try {

            // Any object that is neither an Activity nor a Fragment starts nothing and shows no
            // message. REQ_CODE_SPEECH_INPUT is what the caller's result handler receives.
            if (activityOrFragment instanceof Activity) {
                ((Activity) activityOrFragment).startActivityForResult(intent, RequestCodes.REQ_CODE_SPEECH_INPUT);
            } else if (activityOrFragment instanceof Fragment) {
                ((Fragment) activityOrFragment).startActivityForResult(intent, RequestCodes.REQ_CODE_SPEECH_INPUT);
            }

        } catch (ActivityNotFoundException a) {
            Log.e(LOG_TAG, a.getMessage(), a);

            // For a Fragment the toast uses its host Activity, which is null once the fragment is
            // detached.
            if (activityOrFragment instanceof Activity) {
                Toast.makeText(((Activity) activityOrFragment), "Activity not found", Toast.LENGTH_SHORT).show();
            } else if (activityOrFragment instanceof Fragment) {
                Toast.makeText(((Fragment) activityOrFragment).getActivity(), "Activity not found", Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Parse {@link Intent} result from speech recognition activity
     *
     * @param result {@link Intent} result from speech recognition activity
     * @return First result text
     */
    public static String getTextFromSpeechResult(Intent result) {
        // Assumes a result intent holding at least one recognised string; a missing or empty list
        // throws instead of returning.
        ArrayList<String> yourResult = result.getStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS);

        return yourResult.get(0);
    }
}
