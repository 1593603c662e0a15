/*
 * Reads and writes the app's settings and counters as static helpers over one private
 * SharedPreferences file. Each call opens the file again and writes with apply, which saves in the
 * background but makes the new value readable at once. Counters are read, increased and written
 * back, starting from 0 when the key is missing. resetStats removes only the statistics keys;
 * language, data version, full version flag, theme, reminder state and review flag stay.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app's stored settings and counters, all in one SharedPreferences file.
 */
public class AnalyticsTracker {
    private static final String PREFS = "es.elvelio.itcards.preferences";
    private static final String EXERCISES = "EXERCISES_SOLVED";
    private static final String MISTAKES = "MISTAKES";
    private static final String GAMES_PLAYED = "GAMES_PLAYED";
    private static final String GAMES_WON = "GAMES_WON";
    private static final String PLAY_TIME = "PLAY_TIME_SECONDS";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getLanguage(Context context) {
        return prefs(context).getString("LANGUAGE", "");
    }

    public static void setLanguage(Context context, String language) {
        prefs(context).edit().putString("LANGUAGE", language).apply();
    }

    public static int getInt(Context context, String key) {
        // Missing keys read as 0, so counters and the data version start from zero.
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Note that the value comes before the key here, the reverse of putInt; the value is stored
     * under the key given.
     */
    public static void putAvailableExercises(Context context, int value, String key) {
        putInt(context, key, value);
    }

    public static void putAvailableFlashcards(Context context, int value, String key) {
        putInt(context, key, value);
    }

    /**
     * Stores a total of bundled cards ("TOTAL_CARDS_ES" for all decks, "TOTAL_CARDS_EN_RU" for
     * the first 32), the number of words the statistics count learned words against.
     */
    public static void putTotalCards(Context context, int value, String key) {
        putInt(context, key, value);
    }

    public static int getVersion(Context context) {
        return getInt(context, "DATA_VERSION");
    }

    public static void setVersion(Context context, int version) {
        putInt(context, "DATA_VERSION", version);
    }

    public static boolean isFullVersion(Context context) {
        return prefs(context).getBoolean("FULL_VERSION", false);
    }

    public static void setFullVersion(Context context, boolean fullVersion) {
        prefs(context).edit().putBoolean("FULL_VERSION", fullVersion).apply();
    }

    public static boolean hasRequestedReview(Context context) {
        return prefs(context).getBoolean("REVIEW_REQUESTED", false);
    }

    public static void setReviewRequested(Context context) {
        prefs(context).edit().putBoolean("REVIEW_REQUESTED", true).apply();
    }

    public static int getThemeMode(Context context) {
        // Defaults to the light theme when no mode was saved.
        return prefs(context).getInt("THEME_MODE", AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void setDarkMode(Context context, boolean dark) {
        int mode = dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        putInt(context, "THEME_MODE", mode);
        // Besides saving the choice, the mode is applied right away to the app's activities.
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public static void setReminderState(Context context, int state) {
        putInt(context, "REMINDER_STATE", state);
    }

    public static void trackWrongAnswer(Context context) {
        // Example: 4 stored mistakes become 5.
        putInt(context, MISTAKES, getInt(context, MISTAKES) + 1);
    }

    public static void trackSolvedExercises(Context context, int n) {
        // Adds n rather than 1: with 5 stored and n = 3, 8 is saved.
        putInt(context, EXERCISES, getInt(context, EXERCISES) + n);
    }

    public static void trackGlobalProgress(Context context, int progress) {
        // Overwrites the stored value, unlike the counters that add to it.
        putInt(context, "GLOBAL_PROGRESS", progress);
    }

    public static void logCardShown(Context context) {
        putInt(context, GAMES_PLAYED, getInt(context, GAMES_PLAYED) + 1);
    }

    public static void logGameWon(Context context) {
        putInt(context, GAMES_WON, getInt(context, GAMES_WON) + 1);
    }

    public static void logCompletedDecks(Context context, int decks) {
        // Stores the given number as it is, replacing the previous one.
        putInt(context, "NEW_DECKS", decks);
    }

    public static int getExercises(Context context) {
        return getInt(context, EXERCISES);
    }

    public static int getMistakeCount(Context context) {
        return getInt(context, MISTAKES);
    }

    public static int getGamesPlayed(Context context) {
        return getInt(context, GAMES_PLAYED);
    }

    public static int getGamesWon(Context context) {
        return getInt(context, GAMES_WON);
    }

    public static long getPlayTimeSeconds(Context context) {
        return prefs(context).getLong(PLAY_TIME, 0);
    }

    public static void addPlayTime(Context context, long seconds) {
        // Seconds are added to the stored total: 120 stored plus 45 saves 165.
        prefs(context).edit().putLong(PLAY_TIME, getPlayTimeSeconds(context) + seconds).apply();
    }

    public static void resetStats(Context context) {
        // Only these seven keys are removed; all other settings remain.
        prefs(context).edit().remove(EXERCISES).remove(MISTAKES).remove(GAMES_PLAYED).remove(GAMES_WON)
                .remove(PLAY_TIME).remove("GLOBAL_PROGRESS").remove("NEW_DECKS").apply();
    }
}
