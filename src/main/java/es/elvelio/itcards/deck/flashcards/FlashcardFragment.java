/*
 * Runs a spaced-repetition review of one deck's due flashcards. onCreate loads the deck from the
 * id in the arguments, along with its due cards, and onCreateView shows the finished layout when
 * none are due or the first card otherwise. showAnswer reveals and plays the current card's answer
 * and slides in the rating buttons. answer then reschedules and stores that card, reloads the due
 * list and shows the next card or the finished layout. The fields cards and currentCard link these
 * steps, so showCurrentCard must have set currentCard before showAnswer or answer run.
 */
package es.elvelio.itcards.deck.flashcards;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.FlashcardDetailBinding;

import androidx.core.app.ShareCompat;

import flashcards.storage.Flashcard;
import flashcards.storage.FlashcardRepository;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.ActivityHost;
import app.ui.AnalyticsTracker;
import app.ui.AudioPlayer;
import app.ui.BindingUtils;

import app.deck.Deck;
import app.deck.DeckManager;

import es.elvelio.itcards.R;
import es.elvelio.itcards.databases.AppDatabase;
import es.elvelio.itcards.deck.exercises.ExercisesActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FlashcardFragment extends Fragment {

    /**
     * The activity's intent extra and this fragment's arguments both carry the id under this key,
     * and onCreate looks that id up as a deck.
     */
    static final String ARG_FLASHCARD_ID = "es.elvelio.itcards.deck.exercises.FlashcardFragment.flashcard_id";
    private DeckManager repository;
    private FlashcardRepository cardRepository;
    /**
     * The card on screen. showCurrentCard sets it, and showAnswer and scheduleReview read it.
     */
    private Flashcard currentCard;
    private ActivityHost host;
    /**
     * Whether the rating buttons have slid in for the current card. showAnswer slides them in only
     * while this is false, and refreshCards resets it when they slide out.
     */
    private boolean introShown;
    private Deck deck;
    private FlashcardDetailBinding binding;
    /**
     * The cards the deck manager reports as due; the first entry is the one shown.
     */
    private List<Flashcard> cards;

    static FlashcardFragment newInstance(String deckId) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_FLASHCARD_ID, deckId);
        FlashcardFragment fragment = new FlashcardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching activity must implement ActivityHost, and the rest of this class further
        // casts it to FlashcardActivity.
        host = (ActivityHost) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = DeckManager.getInstance(this.getActivity());
        cardRepository = FlashcardRepository.getInstance(this.getActivity());
        if (getArguments() != null) {
            String deckId = (String) getArguments()
                    .getSerializable(ARG_FLASHCARD_ID);
            if (deckId != null) {
                // The deck and its due cards are loaded here so that onCreateView can read cards
                // when it picks a layout.
                deck = repository.getDeck(deckId);
                cards = repository.getDueCards(deck);
            }
        } else {
            ((FlashcardActivity) host).finish();
        }
        introShown = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.flashcard_detail, container,
                false);
        binding.setDeck(deck);
        binding.setFragment(this);
        // With no due cards the finished layout shows straight away; state 1 displays the first
        // card.
        if (cards.isEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared database instance and the deck manager reference once the fragment is
        // destroyed.
        AppDatabase.clearInstance();
        repository = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that fadeView, which checks host, sets alpha directly instead of loading an
        // animation after detach.
        host = null;
    }

    public void close() {
        ((FlashcardActivity) host).finish();
    }

    public void openExercises() {
        ((FlashcardActivity) host).finish();
        // Opens the exercises screen for the same deck after asking this activity to finish.
        startActivity(ExercisesActivity.createIntent(getActivity(), deck.getDeckId()));
    }

    public void showAnswer() {
        // The answer and transcription are HTML parsed in legacy mode. Both views fade in on a
        // later main-looper pass.
        binding.answerText.setText(Html.fromHtml(currentCard.getItalian(),  Html.FROM_HTML_MODE_LEGACY));
        binding.transcriptionText.setText(Html.fromHtml(currentCard.getTranscription(), Html.FROM_HTML_MODE_LEGACY));
        fadeViewLater(true, binding.answerText);
        fadeViewLater(true, binding.transcriptionText);
        // Reads back the parsed text, so the markup is gone. An empty answer skips the audio and
        // the volume hint.
        String italian = binding.answerText.getText().toString();
        if (!italian.equals("")) {
            // Decks numbered above 32 hold phrases; a phrase without a recording only shows a prompt.
            boolean isPhraseDeck = deck.getDeckNumber() > 32;
            new AudioPlayer((FlashcardActivity) host, italian).play(isPhraseDeck);
            // The value is the music stream index. At 5 or below, the hint to raise the volume
            // fades in if hidden; above 5 it fades out if shown. The exact alpha checks work
            // because fadeView leaves alpha at 0 or 1.
            if (getVolume() <= 5) {
                binding.volumeHintText.setText(getString(R.string.sube_el_volumen));
                if (binding.volumeHintText.getAlpha() == 0.0f) {
                    fadeViewLater(true, binding.volumeHintText);
                }
            } else {
                if (binding.volumeHintText.getAlpha() == 1.0f) {
                    fadeViewLater(false, binding.volumeHintText);
                }
            }
        }
        // The rating buttons slide in only on the first reveal of each card.
        if (!introShown) {
            animateLayout(true);
            introShown = true;
        }
    }


    /**
     * Reschedules the current card before moving on, so currentCard is still the rated card when
     * scheduleReview runs.
     */
    public void answer(int quality, boolean learned) {
        scheduleReview(quality);
        refreshCards(learned);
    }

    private void scheduleReview(int quality) {
        long time;
        // timeStampLonger holds the review interval in days, and timeStamp the next due time in
        // epoch milliseconds.
        long interval = currentCard.getTimeStampLonger();
        // Quality 1 makes the card due in one hour and halves the interval with integer division:
        // 5 becomes 2, and 1 stays 1. Quality 2 makes it due after the current interval in days
        // and then doubles it: 4 means due in 4 days, then 8. Any other value makes it due in one
        // minute and resets the interval to 1.
        switch (quality) {
            case 1 -> {
                time = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);
                if (interval > 1) {
                    interval = interval / 2;
                }
            }
            case 2 -> {
                time = interval * TimeUnit.DAYS.toMillis(1) + System.currentTimeMillis();
                interval = interval * 2;
            }
            default -> {
                time = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1);
                interval = 1;
            }
        }
        currentCard.setTimeStamp(time);
        currentCard.setTimeStampLonger(interval);
        // Saved before refreshCards reloads the due list.
        cardRepository.insert(currentCard);
    }

    /**
     * Slides the rating buttons out and, if the card was learned, counts it. It then reloads the
     * due list and shows its first card or the finished layout.
     */
    private void refreshCards(boolean learned) {
        introShown = false;
        animateLayout(false);
        if (learned) {
            // A learned card raises the deck's flashcard progress and animates the bar to the new
            // value.
            repository.addFlashcardProgress(deck);
            BindingUtils.animateProgress(binding.progressView, deck.getProgressFlashcards());
            cardRepository.insert(currentCard);
        }
        cards = repository.getDueCards(deck);
        // Logs the remaining due count under a key per deck number, e.g.
        // AVAILABLE_FLASHCARDS_DECK_7.
        AnalyticsTracker.putAvailableFlashcards((FlashcardActivity) host, cards.size(), "AVAILABLE_FLASHCARDS_DECK_" + deck.getDeckNumber());
        if (cards.isEmpty()) {
            setState(2);
        } else {
            showCurrentCard();
        }
    }

    private void showCurrentCard() {
        // Hides the previous answer, transcription and volume hint before showing the new
        // question.
        if (binding.volumeHintText.getAlpha() == 1.0f) {
            fadeViewLater(false, binding.volumeHintText);
        }
        fadeViewLater(false, binding.answerText);
        fadeViewLater(false, binding.transcriptionText);
        if (cards == null) {
            cards = repository.getDueCards(deck);
        }
        currentCard = cards.get(0);
        String translated = BindingUtils.selectTranslation((FlashcardActivity) host, currentCard);
        // A null translation triggers a copy of the card's data from the catalog for its deck
        // number, followed by one retry.
        if (translated == null) {
            cardRepository.copyFromCatalog(currentCard, currentCard.getDeckNumber());
            translated = BindingUtils.selectTranslation((FlashcardActivity) host, currentCard);
        }
        // The question and picture are replaced only when the new text differs from the text on
        // screen.
        String oldText = binding.questionText.getText().toString();
        // The easy button's text is set from the card's current interval in days.
        BindingUtils.setEasyDaysText(binding.easyAnswerView, currentCard.getTimeStampLonger());
        try {
            if (cards.size() > 0) {
                if (!translated.equals(oldText)) {
                    String picture = currentCard.getPicture();
                    // "no_picture" marks a card without an image, and the image view is then
                    // removed from the layout.
                    if (picture.equals("no_picture")) {
                        binding.pictureImage.setVisibility(View.GONE);
                    } else {
                        binding.pictureImage.setVisibility(View.VISIBLE);
                        BindingUtils.setImageByName(binding.pictureImage, picture);
                    }
                    binding.questionText.setText(Html.fromHtml(translated, Html.FROM_HTML_MODE_LEGACY));
                }
            }
        } catch (NullPointerException ex) {
            // A null on this path shows an error message, finishes the activity and records an
            // exception with Crashlytics.
            ActivityHost.showMessage(getString(R.string.problem_playing), (FlashcardActivity) host);
            ((FlashcardActivity) host).finish();
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("Context is NULL!"));
        }
        // A deck marked done switches to the finished layout even when due cards remain.
        if (deck.isDeckDone()) {
            setState(2);
        }
    }

    /**
     * Slides the three answer buttons and the show-answer button along x using fractions of the
     * screen width. For a width of 1080 when showing: the buttons move from 1080 to 270, 540 and
     * 810, and show-answer moves from 432 to 0. When hiding, these moves run in reverse to 1080
     * and 432.
     */
    private void animateLayout(boolean show) {
        // Makes the three rating buttons visible the first time they are animated; after that only
        // their x positions change.
        if (binding.firstAnswerView.getVisibility() != View.VISIBLE) {
            binding.firstAnswerView.setVisibility(View.VISIBLE);
            binding.secondAnswerView.setVisibility(View.VISIBLE);
            binding.easyAnswerView.setVisibility(View.VISIBLE);
        }
        int width = getScreenWidth();
        // A right shift by 2 gives the quarter width (1080 >> 2 = 270), and a shift by 1 gives the
        // half.
        int widthQuarter = width >> 2;
        float showAnswerEnd;
        float firstStart;
        float showAnswerStart;
        float firstEnd;
        float secondStart;
        float secondEnd;
        float easyStart;
        float easyEnd;
        if (show) {
            showAnswerEnd = 0f;
            firstStart = (float) width;
            showAnswerStart = firstStart / 5f * 2f;
            secondStart = firstStart;
            easyStart = firstStart;
            firstEnd = (float) widthQuarter;
            secondEnd = (float) (width >> 1);
            easyEnd = (float) widthQuarter * 3f;
        } else {
            showAnswerEnd = (float) width / 5f * 2f;
            showAnswerStart = 0f;
            firstStart = (float) widthQuarter;
            firstEnd = (float) width;
            secondStart = (float) (width >> 1);
            secondEnd = (float) width;
            easyStart = (float) widthQuarter * 3f;
            easyEnd = (float) width;
        }
        slideView(firstStart, firstEnd, binding.firstAnswerView);
        slideView(secondStart, secondEnd, binding.secondAnswerView);
        slideView(easyStart, easyEnd, binding.easyAnswerView);
        slideView(showAnswerStart, showAnswerEnd, binding.showAnswerView);
    }

    private void slideView(float startPosition, float endPosition, View view) {
        // Animates the view's x property for one second with ease-in-out timing, jumping first to
        // startPosition rather than starting from the view's current x.
        long mAnimationDuration = 1000;
        ObjectAnimator animatorMove = ObjectAnimator.ofFloat(view, "x",
                startPosition, endPosition).setDuration(mAnimationDuration);

        animatorMove.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorMove.start();
    }

    private void fadeViewLater(final boolean fadeIn, final View view) {
        // Posts the fade to the main looper, so it runs after the current call returns, e.g. after
        // showAnswer has set the new text.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> fadeView(fadeIn, view));
    }

    private void fadeView(final boolean fadeIn, View view) {
        int animationId;
        if (fadeIn) {
            animationId = R.anim.fade_in_view;
        } else {
            animationId = R.anim.fade_out_view;
        }
        // Without a host no animation can be loaded, so the final alpha and visibility are applied
        // at once.
        if (host != null) {
            Animation mAnimation = AnimationUtils.loadAnimation((FlashcardActivity) host, animationId);

            view.startAnimation(mAnimation);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Fade-in sets alpha to 1 as it starts, because an earlier fade-out left it at
                    // 0. Fade-out sets alpha 0 and INVISIBLE only at the end, so the view stays
                    // visible while it fades.
                    if (fadeIn) {
                        view.setAlpha(1);
                        view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!fadeIn) {
                        view.setAlpha(0);
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            if (fadeIn) {
                view.setAlpha(1);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setAlpha(0);
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    private int getScreenWidth() {
        // On API 30 and up, the width is the window bounds minus the left and right system-bar
        // insets. Older versions use the display metrics width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = ((FlashcardActivity) host).getWindowManager().getCurrentWindowMetrics();
            final Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return metrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((FlashcardActivity) host).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }

    private int getVolume() {
        AudioManager audioManager = ((AudioManager) ((FlashcardActivity) host).getSystemService(Context.AUDIO_SERVICE));
        // Defaults to 6, above the threshold of 5 used in showAnswer, so no volume hint appears
        // when the audio service is unavailable.
        int volume = 6;
        if (null != audioManager) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return volume;
    }

    public void shareCard() {
        // The share text combines the store link built from the package name, the localized deck
        // name and the deck's total card count.
        String url = getString(R.string.url_google_play_browser,
                ((FlashcardActivity) host).getPackageName());
        String deckName = BindingUtils.localizedDescription((FlashcardActivity) host, deck);
        int cardsNumber = cardRepository.getCardsByDeck(deck).size();
        shareText(getResources().getString(R.string.share_text_flashcards, cardsNumber, deckName, url));
    }

    private void shareText(String text) {
        Intent sendIntent = new ShareCompat.IntentBuilder((FlashcardActivity) host)
                .setText(text)
                .setSubject(getString(R.string.app_name))
                .setType("text/plain")
                .getIntent();
        Intent chooser = Intent.createChooser(sendIntent, getString(R.string.share));
        // The chooser starts only when some activity can handle it.
        if (chooser.resolveActivity(((FlashcardActivity) host).getPackageManager()) != null) {
            startActivity(chooser);
        }
    }


    /**
     * State 1 shows the card area and the first due card, state 2 shows only the finished layout,
     * and any other value changes nothing.
     */
    public void setState(int state) {
        switch (state) {
            case 1:
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.controlsLayout.setVisibility(View.VISIBLE);
                binding.finishedLayout.setVisibility(View.GONE);
                showCurrentCard();
                break;
            case 2:
                binding.contentLayout.setVisibility(View.GONE);
                binding.controlsLayout.setVisibility(View.GONE);
                binding.finishedLayout.setVisibility(View.VISIBLE);
        }
    }

}
