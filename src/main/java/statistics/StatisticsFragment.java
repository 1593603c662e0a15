/*
 * Shows the user's learning statistics and lets them wipe all progress. On view creation it reads
 * counts from AnalyticsTracker and DeckManager into data-bound views, works out percentages and an
 * hour and minute split, and starts a background task that counts learned cards and posts the
 * result back to its view. The stores are fetched in onCreate through the host saved by onAttach,
 * so onAttach must come first, as the fragment lifecycle ensures. A reset goes through
 * showResetConfirm and then onResetDone, which clears every store and rebinds the views from the
 * cleared data.
 */
package statistics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tuyenmonkey.mkloader.MKLoader;

import androidx.core.content.ContextCompat;

import es.elvelio.itcards.R;
import es.elvelio.itcards.databases.AppDatabase;

import app.ui.ActivityHost;
import app.ui.AnalyticsTracker;
import app.ui.HostActivity;
import app.ui.LanguageListener;

import app.deck.DeckManager;

import app.databinding.FragmentStatisticsBinding;

import flashcards.storage.FlashcardRepository;

import flashcards.DeckSyncManager;

import games.StatsSyncManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatisticsFragment extends Fragment {
    /**
     * Fetched in onCreate and set to null in onDestroy, so bindLessonsProgress and refreshStats
     * only work between those two calls.
     */
    private DeckManager repository;
    private FlashcardRepository cardRepository;
    /**
     * Its clearAll is called only by refreshStats.
     */
    private DeckSyncManager exerciseStore;
    private StatsSyncManager gameStore;
    /**
     * Static, so it is shared by every instance. It is set in onAttach and cleared in onDetach.
     */
    private static ActivityHost host;
    /**
     * The same activity as host, but held per instance through the LanguageListener type so goBack
     * can call onDismiss; it is null after onDetach.
     */
    private LanguageListener navigator;
    /**
     * Set in onCreateView; every public method except goBack reads it, so they need the view to
     * have been created first.
     */
    private FragmentStatisticsBinding binding;

    private static void fadeViews(boolean fadeIn, ImageView view, ImageView viewSecond) {
        // Each fade is posted to the main looper, so callers on any thread can use this, and the
        // two views are animated in separate posts.
        new Handler(Looper.getMainLooper()).post(() ->
               fadeImageView(fadeIn,view));
        new Handler(Looper.getMainLooper()).post(() ->
                fadeSecondImageView(fadeIn,viewSecond));
    }

    /**
     * Animates the view coming in or out.
     */
    private static void fadeImageView(boolean fadeIn, ImageView view) {
        Animation fadeAnim = AnimationUtils.loadAnimation(
                view.getContext(), fadeIn ? R.anim.fade_in_view : R.anim.fade_out_view);
        // For a fade in, the view becomes visible when the animation starts; for a fade out, it is
        // set to GONE only after it ends, so it stays laid out while fading.
        view.startAnimation(fadeAnim);
        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (fadeIn) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!fadeIn) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Animates the view coming in or out.
     */
    private static void fadeSecondImageView(boolean fadeIn, ImageView view) {
        // Works the same way as fadeImageView, on the second view handed to fadeViews.
        Animation fadeAnim = AnimationUtils.loadAnimation(
                view.getContext(), fadeIn ? R.anim.fade_in_view : R.anim.fade_out_view);
        view.startAnimation(fadeAnim);
        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (fadeIn) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!fadeIn) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Hides the loader and shows the count, filling the string's two numbers with learned first
     * and total second.
     */
    private static void showLearnedWords(MKLoader totalsLoader, TextView learnedWordsCount, int learnedWords, int totalWords) {
        totalsLoader.setVisibility(View.GONE);
        learnedWordsCount.setVisibility(View.VISIBLE);
        learnedWordsCount.setText(totalsLoader.getContext().getString(R.string.palabras_aprendidas_number, learnedWords, totalWords));
    }

    private void updateTotalCards(MKLoader totalsLoader, TextView learnedWordsCount) {
        // The total card count is read from a stored int whose key depends on the language: "es"
        // uses one key and any other language uses the other.
        String key = AnalyticsTracker.getLanguage(totalsLoader.getContext()).equals("es")
                ? "TOTAL_CARDS_ES"
                : "TOTAL_CARDS_EN_RU";
        int totalCount = AnalyticsTracker.getInt(totalsLoader.getContext(), key);
        // This count fills the first number of the learned-words string. The singleton and the
        // view are used, as the screen may be gone and its fields cleared by the time this runs.
        int learned = DeckManager.getInstance(totalsLoader.getContext()).countLearnedCards();
        // This method runs on the executor thread, so the views are updated only through post,
        // which runs showLearnedWords on the view's UI thread.
        totalsLoader.post(() -> showLearnedWords(totalsLoader, learnedWordsCount, learned, totalCount));
    }

    private static void onSwitchToggled(CompoundButton switchView, boolean isChecked) {
        // Stores the switch's new checked state as the dark mode setting.
        AnalyticsTracker.setDarkMode(switchView.getContext(), isChecked);
    }

    public static Fragment newInstance(){
        return new StatisticsFragment();
    }

    /**
     * Writes the right-answer count, mistake count and a success percentage with plural-aware
     * labels; a negative stored right-answer count is treated as zero.
     */
    private void bindExerciseStats(TextView answersAmountText, TextView answersPlural, TextView mistakesAmount, TextView mistakesPlural, TextView mistakesPercent) {
        int rightAnswers = AnalyticsTracker.getExercises(answersAmountText.getContext());
        int mistakes = AnalyticsTracker.getMistakeCount(answersAmountText.getContext());

        if (rightAnswers < 0) {
            rightAnswers = 0;
        }

        answersAmountText.setText(String.valueOf(rightAnswers));
        answersPlural.setText(answersAmountText.getContext().getResources().getQuantityString(R.plurals.exercises, rightAnswers, rightAnswers));
        mistakesAmount.setText(String.valueOf(mistakes));
        mistakesPlural.setText(answersAmountText.getContext().getResources().getQuantityString(R.plurals.mistakes, mistakes, mistakes));

        // With no right answers the percentage would divide by zero, so "?" is shown instead.
        if (rightAnswers == 0) {
            mistakesPercent.setText("?");
            mistakesPercent.setTextColor(ContextCompat.getColor(answersAmountText.getContext(), R.color.colorPrimary));
        } else {
            // The percent is cut toward zero: 20 right and 5 mistakes give (15 * 100) / 20 = 75;
            // 20 right and 30 mistakes give -50, which the check below shows in the primary color.
            int percent = (int) (((double) ((rightAnswers - mistakes) * 100)) / rightAnswers);
            mistakesPercent.setText(Html.fromHtml(answersAmountText.getContext().getString(R.string.porcentaje, percent), Html.FROM_HTML_MODE_LEGACY));
            if (percent < 0) {
                mistakesPercent.setTextColor(ContextCompat.getColor(answersAmountText.getContext(), R.color.colorPrimary));
            } else {
                mistakesPercent.setTextColor(ContextCompat.getColor(answersAmountText.getContext(), R.color.colorAccent));
            }
        }
    }

    /**
     * Same layout as bindExerciseStats, for games played and won.
     */
    private static void bindGameStats(TextView gamesAmount, TextView gamesPlural, TextView wonAmount, TextView wonPlural, TextView wonPercent) {
        int games = AnalyticsTracker.getGamesPlayed(gamesAmount.getContext());
        int won = AnalyticsTracker.getGamesWon(gamesAmount.getContext());

        gamesAmount.setText(String.valueOf(games));
        gamesPlural.setText(gamesAmount.getContext().getResources().getQuantityString(R.plurals.jugadas, games, games));
        wonAmount.setText(String.valueOf(won));
        wonPlural.setText(gamesAmount.getContext().getResources().getQuantityString(R.plurals.ganadas, won, won));

        if (games == 0) {
            wonPercent.setText("?");
            wonPercent.setTextColor(ContextCompat.getColor(gamesAmount.getContext(), R.color.colorPrimary));
        } else {
            // For example 3 wins in 8 games give 300 / 8 = 37.5, cut to 37.
            int percent = (int) (((double) (won * 100) / games));
            wonPercent.setText(Html.fromHtml(gamesAmount.getContext().getString(R.string.porcentaje, percent), Html.FROM_HTML_MODE_LEGACY));

            if (percent < 0) {
                wonPercent.setTextColor(ContextCompat.getColor(gamesAmount.getContext(), R.color.colorPrimary));
            } else {
                wonPercent.setTextColor(ContextCompat.getColor(gamesAmount.getContext(), R.color.colorAccent));
            }
        }
    }

    private void bindLessonsProgress(TextView lessonsCount) {
        int learned = repository.getCompletedDecksCount();
        // The total is a fixed number chosen by language: 39 for "es" and 32 for any other.
        int total = AnalyticsTracker.getLanguage(lessonsCount.getContext()).equals("es") ? 39 : 32;
        lessonsCount.setText(Html.fromHtml(lessonsCount.getContext().getString(R.string.X_de_X_lecciones, learned, total), Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * The loader stays visible until updateTotalCards posts the finished count back.
     */
    private void startTotalsLoading(MKLoader totalsLoader, TextView learnedWordsCount) {
        // A new pool is created on each call and shut down once its task is queued. Only the totals
        // task runs off the UI thread.
        ExecutorService executor = Executors.newFixedThreadPool(10);
        executor.submit(() -> updateTotalCards(totalsLoader, learnedWordsCount));
        executor.shutdown();
    }

    private static void bindTimeStats(TextView hours, TextView minutes) {
        // The stored time is in seconds and is split into whole hours and leftover minutes: 3725
        // seconds give 3725 / 3600 = 1 hour and (3725 % 3600) / 60 = 125 / 60 = 2 minutes, with
        // remaining seconds dropped.
        long time = AnalyticsTracker.getPlayTimeSeconds(hours.getContext());

        long hoursCount = time / 3600;
        long minutesCount = (time % 3600) / 60;

        hours.setText(Html.fromHtml(hours.getContext().getString(R.string.horas, hoursCount), Html.FROM_HTML_MODE_LEGACY));
        minutes.setText(Html.fromHtml(hours.getContext().getString(R.string.minutos, minutesCount), Html.FROM_HTML_MODE_LEGACY));
    }

    private void showResetSnackbar(View confirmButton) {
        Snackbar snackbar = Snackbar.make(confirmButton, R.string.progreso_reiniciado, Snackbar.LENGTH_SHORT);
        // Anchoring sets where the snackbar appears, above the anchor view rather than at the
        // bottom edge.
        snackbar.setAnchorView(binding.snackbarAnchor);
        snackbar.setTextColor(ContextCompat.getColor(confirmButton.getContext(), android.R.color.white));
        snackbar.setBackgroundTint(ContextCompat.getColor(confirmButton.getContext(), R.color.colorPrimaryDark));
        snackbar.show();
    }

    private void initSwitch() {
        SwitchMaterial switchView = binding.darkModeSwitch;
        int mode = AnalyticsTracker.getThemeMode(switchView.getContext());
        // Only MODE_NIGHT_YES counts as dark; any other stored mode leaves the switch unchecked.
        boolean isDark = mode == AppCompatDelegate.MODE_NIGHT_YES;
        switchView.setChecked(isDark);
        // The listener is attached after setChecked, so setting the starting state does not call
        // onSwitchToggled and rewrite the setting.
        binding.darkModeSwitch.setOnCheckedChangeListener((switchView1, isChecked) -> {
            onSwitchToggled(switchView1, isChecked);
        });
    }


    public void goBack(){
        // Throws if called after onDetach, when navigator has been cleared.
        navigator.onDismiss();
    }



    /**
     * Clears the progress of the user
     */
    public void refreshStats(){
        // The notifyNewDecks call runs on a short-lived pool while the remaining clears go on the
        // calling thread, so it may run at the same time as them.
        repository.clearDecks();
        ExecutorService executor = Executors.newFixedThreadPool(10);
        executor.submit(repository::notifyNewDecks);
        executor.shutdown();
        cardRepository.deleteAll();
        exerciseStore.clearAll();
        gameStore.clearAll();
        AnalyticsTracker.resetStats(binding.progressView.getContext());
        // Sets the progress background's drawable level to 0, its lowest level.
        binding.progressView.getBackground().setLevel(0);
        // The views are rebound only after every store has been cleared, so they read the reset
        // values; the learned-word count still arrives later from the background task.
        startTotalsLoading(binding.totalsLoader, binding.learnedWordsCount);
        bindExerciseStats(binding.exercisesAmount, binding.exercisesLabel, binding.mistakesAmount, binding.mistakesLabel, binding.exercisesPercent);
        bindGameStats(binding.gamesAmount, binding.gamesLabel, binding.wonAmount, binding.wonLabel, binding.wonPercent);
        bindLessonsProgress(binding.lessonsCount);
        bindTimeStats(binding.hoursText, binding.minutesText);
    }

    /**
     * Hides the reset confirmation icons and restores the reset text.
     */
    public void hideResetConfirm(){
        fadeViews(false, binding.resetConfirmIcon, binding.resetAcceptIcon);
        binding.resetText.setText(R.string.borrar_progreso_total);
    }

    public void showResetConfirm(){
        binding.resetText.setText(R.string.estas_seguro);
        fadeViews(true, binding.resetConfirmIcon, binding.resetAcceptIcon);
    }

    /**
     * Clears the progress and shows the reset snackbar.
     */
    public void onResetDone(){
        // The icons are faded out here, and again by hideResetConfirm below, which also restores
        // the reset text after the snackbar is shown.
        fadeViews(false, binding.resetConfirmIcon, binding.resetAcceptIcon);
        refreshStats();
        showResetSnackbar(binding.resetText);
        hideResetConfirm();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to HostActivity, so attaching to any other activity throws
        // ClassCastException; the static host is overwritten by each instance that attaches.
        host = (HostActivity) context;
        this.navigator = (HostActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // host is static and cast back to HostActivity; it is non-null here only because onAttach
        // has set it before onCreate.
        repository = DeckManager.getInstance((HostActivity) host);
        cardRepository = FlashcardRepository.getInstance((HostActivity) host);
        exerciseStore = DeckSyncManager.getInstance((HostActivity) host);
        gameStore = StatsSyncManager.getInstance((HostActivity) host);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_statistics,container,false);
        // Hands this fragment to the layout's binding variable, so the layout can reach the
        // fragment and its public methods.
        binding.setFragment(this);
        initSwitch();
        bindLessonsProgress(binding.lessonsCount);
        // Only the learned-word count is loaded in the background; the other stats are bound
        // synchronously before the view is returned.
        startTotalsLoading(binding.totalsLoader, binding.learnedWordsCount);
        bindExerciseStats(binding.exercisesAmount, binding.exercisesLabel, binding.mistakesAmount, binding.mistakesLabel, binding.exercisesPercent);
        bindGameStats(binding.gamesAmount, binding.gamesLabel, binding.wonAmount, binding.wonLabel, binding.wonPercent);
        bindTimeStats(binding.hoursText, binding.minutesText);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // repository is nulled here, so any later call to bindLessonsProgress or refreshStats on
        // this instance would throw.
        AppDatabase.clearInstance();
        repository = null;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared static host as well, even if another instance attached after this one.
        host = null;
        navigator = null;
    }
}
