/*
 * Static helpers, most taking a view and a model object, that fill Android views for decks,
 * flashcards, sentences and notifications. Most text lookups read the interface language from
 * AnalyticsTracker.getLanguage: "ru" and "en" pick the Russian or English field, and anything else
 * falls back to Spanish. Deck progress from DeckManager drives the progress bars, the done flag at
 * 9900 and ten lesson backgrounds in steps of 1000. Other helpers apply a locale to a context,
 * grey out drawables, pick notification texts with a review delay, and set or cancel a daily
 * repeating alarm that broadcasts to NotificationsReceiver.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.elvelio.itcards.R;
import es.elvelio.itcards.notifications.NotificationsReceiver;

import app.deck.Deck;
import app.deck.DeckManager;
import app.lessons.LessonAdapter.LessonHolder;
import app.notification.NotificationPhrase;
import app.notification.NotificationStore;
import app.sentence.Sentence;
import games.Translation;
import flashcards.storage.Flashcard;
import flashcards.storage.FlashcardRepository;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BindingUtils {


    /**
     * The mastery check runs first, so a deck at 9900 or more is saved as done before the bar
     * shows the same DeckManager progress value.
     */
    public static void updateProgress(ProgressBar progressBar, Deck deck) {
        markCompletedIfMastered(deck, progressBar.getContext());
        int progress = DeckManager.getInstance(progressBar.getContext()).getProgress(deck);
        progressBar.setProgress(progress);
    }

    /**
     * Both counts come from AnalyticsTracker keys built from the deck number, so deck 5 reads
     * AVAILABLE_EXERCISES_DECK_5 and AVAILABLE_FLASHCARDS_DECK_5. Each count picks its own plural
     * form before both fill one template, which is rendered as HTML.
     */
    public static void setToDoSummary(TextView tv, Deck deck) {
        int avail = AnalyticsTracker.getInt(tv.getContext(), "AVAILABLE_EXERCISES_DECK_" + deck.getDeckNumber());
        String todo = tv.getContext().getResources().getQuantityString(R.plurals.exercises_to_do, avail, avail);

        avail = AnalyticsTracker.getInt(tv.getContext(), "AVAILABLE_FLASHCARDS_DECK_" + deck.getDeckNumber());
        String available = tv.getContext().getResources().getQuantityString(R.plurals.flashcards_to_do, avail, avail);
        String toDo = tv.getContext().getString(R.string.exercises_flashcards_to_do, todo, available);

        CharSequence spanned = Html.fromHtml(toDo, Html.FROM_HTML_MODE_LEGACY);
        tv.setText(spanned);
    }

    public static void setVocabularyHint(TextView tv, Deck deck) {
        // Hidden or gone views are left untouched, which also skips the shuffle in randomPraise.
        if (tv.getVisibility() != View.VISIBLE) return;
        String language = AnalyticsTracker.getLanguage(tv.getContext());
        // Spanish allows deck numbers below 39 and other languages below 32. With "en", deck 31
        // gets random praise and deck 32 the fixed vocabulary message; resetFlashcardVersions uses
        // the same limit.
        int limit = language.equals("es") ? 39 : 32;
        if (deck.getDeckNumber() < limit)
            tv.setText(randomPraise(tv));
        else
            tv.setText(tv.getContext().getString(R.string.english_vocabulary_has_no_secrets));
    }

    public static void setHtmlText(TextView textView, String text) {
        Spanned spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        textView.setText(spanned);
    }

    /**
     * The sentence field chosen by localizeSentence is parsed as HTML, so tags stored in sentences
     * are rendered rather than shown as text.
     */
    public static void setSentenceText(TextView textView, Sentence sentence) {
        String text = localizeSentence(textView.getContext(), sentence);
        textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    public static void setLocalizedName(TextView tv, Deck deck) {
        CharSequence description = localizedDescription(tv.getContext(), deck);
        tv.setText(Html.fromHtml(description.toString(), Html.FROM_HTML_MODE_LEGACY));
    }

    public static void setLessonTime(TextView tv, Deck deck) {

        // Each card counts as 30 plus 15 seconds, and integer division drops leftover seconds: 100
        // cards give 4500 / 60 = 75 minutes, and 3 cards give 135 / 60 = 2.
        long minutes = (deck.getDeckSize() * 30L + deck.getDeckSize() * 15L) / 60L;
        // Above an hour, the whole hours and the remaining minutes are shown, so 75 shows one hour
        // and 15 minutes. Exactly 60 stays in the minutes-only branch.
        if (minutes > 60) {
            // For 125 minutes this yields 2 hours and 5 minutes, each passed to its own plural
            // resource before both fill the combined template.
            long min = minutes % 60;
            int hourCount = (int) (minutes / 60);
            String hours = tv.getContext().getResources().getQuantityString(R.plurals.hours, hourCount, hourCount);
            String mins = tv.getContext().getResources().getQuantityString(R.plurals.minutes, (int) min, (int) min);
            tv.setText(tv.getContext().getString(R.string.lesson_time_hours_and_minutes, hours, mins));
        } else {
            tv.setText(tv.getContext().getResources().getQuantityString(R.plurals.minutes, (int) minutes, (int) minutes));
        }
    }

    public static void setFontStyle(TextView textView, String fontStyle) {
        Typeface typeface;
        String font = "";
        // Only "light", "regular" and "bold" choose a FiraSans asset path; a null fontStyle throws
        // NullPointerException at the switch.
        switch (fontStyle) {
            case "light":
                font = "fonts/FiraSans-Light.otf";
                break;

            case "regular":
                font = "fonts/FiraSans-Regular.otf";
                break;

            case "bold":
                font = "fonts/FiraSans-Bold.otf";
                break;
        }

        typeface = Typeface.createFromAsset(textView.getContext().getAssets(), font);
        textView.setTypeface(typeface);
    }

    public static void setDescriptionHtml(TextView textView, Flashcard flashcard) {
        CharSequence item = Html.fromHtml(flashcard.getItalian(), Html.FROM_HTML_MODE_LEGACY);
        textView.setText(item);
    }

    public static void setTranslatedText(TextView textView, Flashcard flashcard) {
        String text = selectTranslation(textView.getContext(), flashcard);
        if (text == null) {
            // No text stored yet: copy the card from the catalog and read it again
            FlashcardRepository.getInstance(textView.getContext()).copyFromCatalog(flashcard, flashcard.getDeckNumber());
            // On the first null read, selectTranslation has already reset every deck's version
            // counter; the second read applies the same language rule to the copied card.
            text = selectTranslation(textView.getContext(), flashcard);
        }
        CharSequence translated = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        textView.setText(translated);
    }

    public static ContextWrapper wrapWithLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        LocaleList localeList = new LocaleList(locale);
        // LocaleList.setDefault changes the process-wide default as well as this configuration, so
        // later Locale.getDefault calls, such as the one in loadMotivationQuotes, see the chosen
        // language.
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        // From API 25 a new configured context is built and wrapped; on older versions the
        // existing resources are updated in place and the original context is wrapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context = context.createConfigurationContext(configuration);
        } else {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return new ContextWrapper(context);
    }

    public static void setWordCount(final TextView v, int cWords) {
        String words = v.getContext().getResources().getQuantityString(R.plurals.x_palabras, cWords, cWords);
        v.setText(words);
    }

    /**
     * Delegates to localizedPhrase; pickReviewPushText uses it to test each candidate phrase for
     * usable text.
     */
    private static String flashcardText(Context context, NotificationPhrase notificationPhrase) {
        return localizedPhrase(context, notificationPhrase);
    }

    // Without a text, the stored version of every deck's flashcards is reset
    private static void resetFlashcardVersions(Context context, String speechText) {
        String language = AnalyticsTracker.getLanguage(context);
        int limit = language.equals("es") ? 39 : 32;
        // For "es" the loop writes FLASHCARD_0_VERSION through FLASHCARD_38_VERSION, and for any
        // other language through FLASHCARD_31_VERSION; a non-null text writes nothing.
        if (speechText == null) {
            for (int i = 0; i < limit; i++)
                AnalyticsTracker.putInt(context, "FLASHCARD_" + i + "_VERSION", 0);
        }
    }

    public static void markCompletedIfMastered(Deck deck, Context context) {
        // This only ever sets the done flag and never clears it, and it saves the deck again on
        // every call while progress stays at or above 9900.
        if (DeckManager.getInstance(context).getProgress(deck) >= 9900) {
            deck.setDeckDone(true);
            DeckManager.getInstance(context).saveDeck(deck);
        }
    }

    static void desaturate(Drawable drawable) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        // mutate gives this drawable its own state, so the grey filter does not reach other
        // drawables loaded from the same resource.
        drawable.mutate();
        drawable.setColorFilter(filter);
    }

    /**
     * With no stored phrase whose localized text is set and non-empty, this returns the generic
     * review text and saves nothing. Otherwise it takes the first non-null such phrase in the
     * shuffled list, and saves that phrase with a new delay.
     */
    public static String pickReviewPushText(Context context) {
        List<NotificationPhrase> notifications = NotificationStore.getInstance(context).getPhrases();
        String encouragement = context.getString(R.string.repasar_push);
        if (!notifications.isEmpty()) {
            // Shuffling makes the chosen phrase random among those with text; a phrase whose
            // localized text is null or empty is skipped just like a null entry.
            Collections.shuffle(notifications);
            NotificationPhrase notificationPhrase = null;
            for (NotificationPhrase n : notifications) {
                if (n == null) continue;
                String text = flashcardText(context, n);
                if (!TextUtils.isEmpty(text)) {
                    encouragement = text;
                    notificationPhrase = n;
                    break;
                }
            }
            if (notificationPhrase != null) {
                // Russian uses 25 days and other languages 80, so the saved delay is 80 ×
                // 86,400,000 = 6,912,000,000 ms, a value that needs the long result of toMillis.
                int delay = reviewIntervalDays(context);
                notificationPhrase.setDelayMillis(TimeUnit.DAYS.toMillis(delay));
                NotificationStore.getInstance(context).save(notificationPhrase);
            }
        }
        return encouragement;
    }

    private static List<String> loadMotivationQuotes(TextView tv) {
        String[] phrases;
        List<String> motivation;
        // The quote array follows the process default locale, not AnalyticsTracker, and
        // wrapWithLocale sets that default; languages other than en and ru get the Spanish array.
        switch (Locale.getDefault().getLanguage()) {
            case "en":
                phrases = tv.getContext().getResources().getStringArray(R.array.motivadores_en);
                break;

            case "ru":
                phrases = tv.getContext().getResources().getStringArray(R.array.motivadores_ru);
                break;

            default:
                phrases = tv.getContext().getResources().getStringArray(R.array.motivadores_es);
                break;
        }
        // Arrays.asList gives a fixed-size view of the array, which shuffle can still reorder
        // because it only swaps elements.
        motivation = Arrays.asList(phrases);
        Collections.shuffle(motivation);
        return motivation;
    }

    private static String randomPraise(TextView tv) {
        List<String> praise = Arrays.asList(tv.getContext().getResources().getString(R.string.genial),
                tv.getContext().getResources().getString(R.string.muy_bien),
                tv.getContext().getResources().getString(R.string.pan_comido));
        // Each of the three praise strings is equally likely to end up first.
        Collections.shuffle(praise);
        return praise.get(0);
    }

    public static String localizeSentence(Context context, Sentence sentence) {
        String lang = AnalyticsTracker.getLanguage(context);
        // "en" and "ru" pick their own field and any other value selects the Spanish text; the
        // localized getters below follow the same fallback.
        return lang.equals("en") ? sentence.getEnglish() : lang.equals("ru") ? sentence.getRussian() : sentence.getSpanish();
    }

    /**
     * This takes the flashcards.Flashcard type, not the storage one. For "ru", prepareRussian runs
     * before getTranslation is read, "en" reads getEnglish, and a null result resets every deck's
     * version counter.
     */
    public static String selectMessage(Context context, flashcards.Flashcard flashcard) {
        String language = AnalyticsTracker.getLanguage(context);
        if (language.equals("ru")) flashcard.prepareRussian();
        String speechText = language.equals("en") ? flashcard.getEnglish() : flashcard.getTranslation();
        resetFlashcardVersions(context, speechText);
        return speechText;
    }

    public static String selectTranslation(Context context, Flashcard flashcard) {
        String language = AnalyticsTracker.getLanguage(context);
        String translation = language.equals("ru") ? flashcard.getRussian() : language.equals("en") ? flashcard.getEnglish() : flashcard.getSpanish();
        // A null translation resets every deck's stored version counter, and null is still
        // returned to the caller.
        resetFlashcardVersions(context, translation);
        return translation;
    }

    public static String localizedLabel(Context context, Translation translation) {
        String language = AnalyticsTracker.getLanguage(context);
        return language.equals("ru") ? translation.getRussian() : language.equals("en") ? translation.getEnglish() : translation.getSpanish();
    }

    public static String localizedPhrase(Context context, NotificationPhrase phrase) {
        String language = AnalyticsTracker.getLanguage(context);
        return language.equals("ru") ? phrase.getRussian() : language.equals("en") ? phrase.getEnglish() : phrase.getSpanish();
    }

    public static String localizedDescription(Context context, Deck deck) {
        String language = AnalyticsTracker.getLanguage(context);
        return language.equals("ru") ? deck.getThemeRu() : language.equals("en") ? deck.getThemeEn() : deck.getThemeEs();
    }

    private static int reviewIntervalDays(Context context) {
        String language = AnalyticsTracker.getLanguage(context);
        // Days until a saved notification phrase is due again: 25 for Russian, 80 otherwise.
        return language.equals("ru") ? 25 : 80;
    }

    public static void setLessonLevelBackground(LinearLayout linearLayout, int lessonProgress) {
        int background = lessonLevelDrawable(lessonProgress);
        linearLayout.setBackground(ContextCompat.getDrawable(linearLayout.getContext(), background));
    }

    public static void setLessonBackground(LinearLayout linearLayout, LessonHolder holder) {
        int lessonProgress;
        int lesson;
        // Without premium, only the first decks are open
        if (!AnalyticsTracker.isFullVersion(linearLayout.getContext()) && holder.getBinding().getLesson().getDeckNumber() > 2) {
            // Deck numbers up to 2 stay open; deck 3 and beyond get the blocked background, a grey
            // level badge and a lock icon whatever their progress.
            lesson = R.drawable.background_lesson_blocked;
            holder.getBinding().levelBackground.setBackground(ContextCompat.getDrawable(linearLayout.getContext(), R.drawable.background_level_gray));
            holder.getBinding().icon.setImageDrawable(ContextCompat.getDrawable(linearLayout.getContext(), R.drawable.ic_lock_lesson));
        } else {
            // Open decks map their DeckManager progress through lessonLevelDrawable, so a progress
            // of 4500 picks the level-five background.
            lessonProgress = DeckManager.getInstance(linearLayout.getContext()).getProgress(holder.getBinding().getLesson());
            lesson = lessonLevelDrawable(lessonProgress);
            holder.getBinding().levelBackground.setBackground(ContextCompat.getDrawable(linearLayout.getContext(), R.drawable.background_level_green));
            holder.getBinding().icon.setImageDrawable(ContextCompat.getDrawable(linearLayout.getContext(), R.drawable.ic_icon_time_2));
        }
        linearLayout.setBackground(ContextCompat.getDrawable(linearLayout.getContext(), lesson));
    }

    private static void setFlagImage(ImageView imageView, String language, String selectedLanguage) {
        Drawable flag = null;
        // Codes other than ru, es and en leave flag null, and the final setImageDrawable then
        // clears the view.
        if ("ru".equals(language))
            flag = ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_russian_flag);
        else if ("es".equals(language))
            flag = ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_spanish_flag);
        else if ("en".equals(language))
            flag = ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_united_states_of_america);
        // Every flag except the one matching the selected language is greyed out; selectedLanguage
        // must not be null, because equals is called on it.
        if (!selectedLanguage.equals(language) && flag != null) desaturate(flag);
        imageView.setImageDrawable(flag);
    }

    public static void setHtmlContent(TextView tv, String viewHtml) {
        CharSequence html = Html.fromHtml(viewHtml, Html.FROM_HTML_MODE_LEGACY);
        tv.setText(html);
    }

    public static void setEasyDaysText(TextView tv, long easyDays) {
        String days = tv.getContext().getResources().getQuantityString(R.plurals.more_days, (int) easyDays, (int) easyDays);
        String html = tv.getContext().getString(R.string.easy, days);
        CharSequence easy = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        tv.setText(easy);
    }

    public static void setImageByName(ImageView iv, String flashcardImage) {
        try {
            // getIdentifier returns 0 for an unknown name, and asking for drawable 0 throws
            // Resources.NotFoundException, which is reported with the name before a toast is
            // shown.
            int resourceId = iv.getContext().getResources().getIdentifier(flashcardImage, "drawable", iv.getContext().getPackageName());
            iv.setImageDrawable(ContextCompat.getDrawable(iv.getContext(), resourceId));
        } catch (Resources.NotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(new Resources.NotFoundException(flashcardImage));
            Toast.makeText(iv.getContext(), R.string.image_resource_not_found, Toast.LENGTH_LONG).show();
        } catch (NullPointerException e) {
            // A NullPointerException from the lookup only shows a generic error toast and is not
            // reported.
            Toast.makeText(iv.getContext(), R.string.ha_habido_un_error, Toast.LENGTH_LONG).show();
        }
    }

    public static void setFlagForLanguage(ImageView flag, String imageLanguage) {
        // The stored interface language counts as the selected one, so its flag keeps its colours.
        setFlagImage(flag, imageLanguage, AnalyticsTracker.getLanguage(flag.getContext()));
    }

    public static void setMotivationalQuote(TextView tv, int selectedIndex) {

        if (tv.getVisibility() != View.VISIBLE) return;
        List<String> motivation = loadMotivationQuotes(tv);
        // The list is shuffled on every call, so selectedIndex picks a random quote rather than a
        // fixed one. It must be below the array length, or get throws IndexOutOfBoundsException.
        String motivadorPersonal = motivation.get(selectedIndex);
        String remember = tv.getContext().getString(R.string.recuerda, motivadorPersonal);
        tv.setText(Html.fromHtml(remember, Html.FROM_HTML_MODE_LEGACY));
    }

    public static void setDueDate(TextView textView, Flashcard flashcard) {
        long dueLong = flashcard.getTimeStamp();
        String dueTime;
        // A due time now or in the past shows the today string in the accent colour. Later times
        // are formatted as a medium date with a short time in the locale of the app language, for
        // example "ru" through Locale.forLanguageTag.
        if (dueLong - System.currentTimeMillis() <= 0) {
            dueTime = textView.getContext().getString(R.string.today);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorAccent));
        } else {
            Date timeStamp = new Date(dueLong);
            String language = AnalyticsTracker.getLanguage(textView.getContext());
            Locale locale = Locale.forLanguageTag(language);
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
            dueTime = df.format(timeStamp);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorPrimary));
        }
        CharSequence due = Html.fromHtml(dueTime, Html.FROM_HTML_MODE_LEGACY);
        textView.setText(due);
    }

    public static void scheduleDailyReminder(Context context, boolean remindersActive) {
        Intent notificationIntent = new Intent(context, NotificationsReceiver.class);
        notificationIntent.putExtra("es.elvelio.itcards.SHOW_NOTIFICATION", 1000);
        // The fixed request code 0 and the same intent make each call address one PendingIntent,
        // with FLAG_UPDATE_CURRENT refreshing its extras, so cancel removes the alarm that an
        // earlier call set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (remindersActive) {
            // The first broadcast is requested for the current time and then repeats every
            // 86,400,000 ms.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), TimeUnit.DAYS.toMillis(1), pendingIntent);
            AnalyticsTracker.setReminderState(context, 2);
        } else {
            alarmManager.cancel(pendingIntent);
            AnalyticsTracker.setReminderState(context, 1);
        }
    }

    public static void setLevelDrawable(ImageView iv, int maxProgress) {
        iv.invalidate();
        int completedDecks = DeckManager.getInstance(iv.getContext()).getCompletedDecksCount();
        int decks = DeckManager.getInstance(iv.getContext()).getAllDecks().size();
        // The double division keeps fractions: 3 of 12 decks with maxProgress 10000 gives 0.25 ×
        // 10000 = 2500, where integer division would give 0. With no decks, 0.0 / 0 is NaN and the
        // int cast yields 0.
        int level = (int) ((double) completedDecks / decks * maxProgress);
        iv.getBackground().setLevel(level);
    }

    public static void animateProgress(ProgressBar pb, int progress) {
        // The animator drives ProgressBar.setProgress from the current value to the target over
        // 100 ms.
        ObjectAnimator animation = ObjectAnimator.ofInt(pb, "progress", pb.getProgress(), progress);
        animation.setDuration(100);
        animation.start();
    }

    private static int lessonLevelDrawable(int lessonProgress) {
        int level = lessonProgress;
        // Negative progress counts as 0, and each band covers 1000: 2500 maps to level three, and
        // 9000 or more, the 9900 mastery mark included, maps to level ten.
        if (level < 0) level = 0;
        int lesson;
        if (level < 1000) {
            lesson = R.drawable.background_lesson_level_one;
        } else if (level < 2000) {
            lesson = R.drawable.background_lesson_level_two;
        } else if (level < 3000) {
            lesson = R.drawable.background_lesson_level_three;
        } else if (level < 4000) {
            lesson = R.drawable.background_lesson_level_four;
        } else if (level < 5000) {
            lesson = R.drawable.background_lesson_level_five;
        } else if (level < 6000) {
            lesson = R.drawable.background_lesson_level_six;
        } else if (level < 7000) {
            lesson = R.drawable.background_lesson_level_seven;
        } else if (level < 8000) {
            lesson = R.drawable.background_lesson_level_eigth;
        } else if (level < 9000) {
            lesson = R.drawable.background_lesson_level_nine;
        } else
            lesson = R.drawable.background_lesson_level_ten;
        return lesson;
    }

}
