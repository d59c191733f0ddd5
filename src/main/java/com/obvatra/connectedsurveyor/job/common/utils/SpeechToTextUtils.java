/*
 * Builds and launches the platform speech-recognition intent from an Activity or Fragment, and
 * reads the recognized text back out of the result. The display-language overload maps a language
 * name to a Locale and hands off to the Locale overload, which builds and starts the intent. The
 * two-argument overload uses the device default locale. The recognizer's reply arrives in the
 * caller's onActivityResult, whose data Intent is then passed to getTextFromSpeechResult.
 */
package com.obvatra.connectedsurveyor.job.common.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.widget.Toast;

import com.obvatra.connectedsurveyor.core.constants.RequestCodes;

import java.util.List;
import java.util.Locale;

public class SpeechToTextUtils {
    private static final String LOG_TAG = "SpeechToTextUtils";
    private static final String ES = "es";
    private static final String NL = "nl";

    public static void launchSpeechRecognitionIntent(Object caller, String prompt, String displayLanguage) {
        if (displayLanguage == null) {
            launchSpeechRecognitionIntent(caller, prompt);
            return;
        }

        // Checks run in this order and the first substring match wins, so "English (UK)" gives
        // Locale.UK. Any name matching none of them falls back to the device default locale.
        if (displayLanguage.contains("English")) {
            launchSpeechRecognitionIntent(caller, prompt, Locale.UK);
        } else if (displayLanguage.contains("French")) {
            launchSpeechRecognitionIntent(caller, prompt, Locale.FRENCH);
        } else if (displayLanguage.contains("Spanish")) {
            launchSpeechRecognitionIntent(caller, prompt, new Locale(ES));
        } else if (displayLanguage.contains("Dutch")) {
            launchSpeechRecognitionIntent(caller, prompt, new Locale(NL));
        } else if (displayLanguage.contains("German")) {
            launchSpeechRecognitionIntent(caller, prompt, Locale.GERMAN);
        } else {
            launchSpeechRecognitionIntent(caller, prompt);
        }
    }

    public static void launchSpeechRecognitionIntent(Object caller, String prompt) {
        launchSpeechRecognitionIntent(caller, prompt, Locale.getDefault());
    }

    public static void launchSpeechRecognitionIntent(Object caller, String prompt, Locale locale) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The language is sent as the locale's string form, for example "fr" for Locale.FRENCH or
        // "en_GB" for Locale.UK.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toString());

        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, prompt);
        }
        try {

            // The request code is fixed, so the caller's onActivityResult must check for it. A caller
            // that is neither an Activity nor a Fragment launches nothing and gets no error.
            if (caller instanceof Activity) {
                ((Activity) caller).startActivityForResult(intent, RequestCodes.REQ_CODE_SPEECH_INPUT);
            } else if (caller instanceof Fragment) {
                ((Fragment) caller).startActivityForResult(intent, RequestCodes.REQ_CODE_SPEECH_INPUT);
            }

        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the recognition intent. A Fragment caller has
            // its host Activity used as the toast context.
            Log.e(LOG_TAG, e.getMessage(), e);
            if (caller instanceof Activity) {
                Toast.makeText((Activity) caller, "Activity not found", Toast.LENGTH_SHORT).show();
            } else if (caller instanceof Fragment) {
                Toast.makeText(((Fragment) caller).getActivity(), "Activity not found",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static String getTextFromSpeechResult(Intent data) {
        List<String> results = data.getStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS);
        // Only the first candidate is returned and any others are dropped. data must be non-null
        // and hold a non-empty result list, or this call throws.
        return results.get(0);
    }
}
