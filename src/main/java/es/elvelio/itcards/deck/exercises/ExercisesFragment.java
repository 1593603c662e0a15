/*
 * Runs a word-picking exercise for one deck. onCreate loads the deck and its queue of pending
 * flashcards. showNextFlashcard then takes one card at a time from the queue and shows its prompt,
 * and updateOptions fills a grid of word buttons with the answer's words plus words from the
 * deck's other cards. Tapping a button appends its word to the input, and a text watcher compares
 * the input with the answer: when they match exactly, the card is marked completed and the deck's
 * exercise progress goes up. The calls must run in order: onAttach sets the host, onCreate fills
 * the queue, and onCreateView switches to the exercise or the finished layout.
 */
package es.elvelio.itcards.deck.exercises;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.ShareCompat;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import es.elvelio.itcards.R;
import es.elvelio.itcards.databases.AppDatabase;
import es.elvelio.itcards.deck.LessonPagerActivity;
import es.elvelio.itcards.deck.game.GameActivity;

import app.ui.ActivityHost;
import app.ui.AnalyticsTracker;
import app.ui.AudioPlayer;
import app.ui.BindingUtils;

import app.deck.Deck;
import app.deck.DeckManager;

import app.databinding.ButtonItemBinding;
import app.databinding.ExerciseDetailBinding;

import flashcards.storage.FlashcardRepository;

import flashcards.DeckSyncManager;
import flashcards.Flashcard;

import base.ExerciseBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExercisesFragment extends Fragment {

    /**
     * Deck store used to look up, save and reset the deck and to count completed decks; it is set
     * to null in onDestroyView and set again in onCreate.
     */
    private DeckManager repository;
    private FlashcardRepository cardRepository;
    /**
     * Gives the deck's flashcards (the queue with flag true, the word pool with flag false) and
     * saves each card's completed state.
     */
    private DeckSyncManager exerciseStore;

    /**
     * Working queue: showNextFlashcard removes each card it shows, so the queue shrinks by one per
     * card, and an empty queue leads to the finished screen.
     */
    private List<Flashcard> pendingFlashcards;
    /**
     * Loaded once, on the first updateOptions call, and kept as the pool of distractor words.
     */
    private List<Flashcard> allFlashcards;
    /**
     * Set by showNextFlashcard; the text watcher and markExerciseCompleted read it.
     */
    private Flashcard currentFlashcard;
    private Deck deck;

    private ActivityHost activity;
    private ExerciseDetailBinding binding;
    private ExerciseOptionsAdapter optionsAdapter;

    /**
     * The deck id goes under the same key that onCreate reads back, so the two strings must stay
     * identical.
     */
    static ExercisesFragment newInstance(String deckId) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("es.elvelio.itcards.deck.exercises.ExercisesFragment.exercise_id", deckId);
        ExercisesFragment fragment = new ExercisesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Shows one button per word; updateOptions swaps the list in through setWords followed by
     * notifyDataSetChanged.
     */
    private static class ExerciseOptionsAdapter extends RecyclerView.Adapter<ExerciseOptionViewHolder> {

        private List<String> words;
        private final ExercisesFragment fragment;

        void setWords(List<String> words) {
            this.words = words;
        }

        private ExerciseOptionsAdapter(List<String> words, ExercisesFragment fragment) {
            setWords(words);
            this.fragment = fragment;
        }

        @Override
        public int getItemCount() {
            return words.size();
        }

        @Override
        public ExerciseOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.button_item, parent, false);
            return new ExerciseOptionViewHolder(view, fragment);
        }

        @Override
        public void onBindViewHolder(ExerciseOptionViewHolder holder, int position) {
            String word = words.get(position);

            holder.bindWord(word);
            // The holder is handed to the item layout, and executePendingBindings applies the
            // bound values now instead of on the next frame.
            holder.getBinding().setHolder(holder);
            holder.getBinding().executePendingBindings();
        }
    }

    /**
     * Listens for clicks on the whole item view and appends the word to the fragment's input.
     */
    public static class ExerciseOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ButtonItemBinding binding;
        private final ExercisesFragment fragment;

        ExerciseOptionViewHolder(View view, ExercisesFragment fragment) {
            super(view);
            this.fragment = fragment;

            binding = DataBindingUtil.bind(view);

            view.setOnClickListener(this);
        }

        void bindWord(String word) {
            // Words may hold HTML markup, so they are rendered. The colour and background are
            // reset to the unused style, so a recycled holder that was shown as used looks fresh
            // again.
            binding.wordText.setText(Html.fromHtml(word, Html.FROM_HTML_MODE_LEGACY));
            if (fragment.getContext() != null) {
                binding.wordText.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.textColorSecondary));
                binding.wordText.setBackgroundResource(R.drawable.background_words_exercise);
            }
        }

        @Override
        public void onClick(View view) {
            // Takes the rendered text of the clicked item view, which must be the TextView itself,
            // so markup is gone and surrounding spaces are trimmed.
            String selectedWord = ((TextView) view).getText().toString().trim();

            if (!fragment.binding.input.getText().toString().equals("")) {
                fragment.binding.input.append(" ");
            }
            fragment.binding.input.append(selectedWord);

            if (fragment.getContext() != null) {
                // The button only changes its look; it stays clickable, so the same word can be
                // appended again.
                binding.wordText.setBackgroundResource(R.drawable.background_words_exercise_used);
                binding.wordText.setTextColor(ContextCompat.getColor(fragment.getContext(), android.R.color.white));
            }
        }

        public ButtonItemBinding getBinding() {
            return binding;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement ActivityHost; later code also casts it to ExercisesActivity or
        // ExerciseBaseActivity.
        activity = (ActivityHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three stores are singletons obtained from the host activity.
        repository = DeckManager.getInstance(getActivity());
        cardRepository = FlashcardRepository.getInstance(getActivity());
        exerciseStore = DeckSyncManager.getInstance(getActivity());

        Bundle args = getArguments();
        // Without arguments the host activity is finished and deck stays null.
        if (args != null) {
            // A null id, or missing arguments, leaves deck null.
            String deckId = (String) args.getSerializable("es.elvelio.itcards.deck.exercises.ExercisesFragment.exercise_id");
            if (deckId != null)
                deck = repository.getDeck(deckId);
        } else {
            ((ExercisesActivity) activity).finish();
        }

        pendingFlashcards = exerciseStore.getFlashcards(deck, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The deck and the fragment go to the layout binding; the public actions below (skip,
        // delete, speak, share, exit, open game or lesson) have no callers in this class.
        binding = DataBindingUtil.inflate(inflater, R.layout.exercises_detail, container, false);
        binding.setDeck(deck);
        binding.setFragment(this);

        // Flexbox rows, centred, wrap the word buttons like lines of text.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);

        binding.optionsList.setLayoutManager(flexboxLayoutManager);

        // With nothing pending, the finished layout shows at once, without the markCompletedIfMastered and
        // analytics calls that ensureFlashcards makes.
        if (pendingFlashcards.isEmpty()) {
            setMode(2);
        } else {
            setMode(1);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The database instance is cleared whenever the view goes away.
        AppDatabase.clearInstance();
        // repository is null from here until onCreate runs again.
        repository = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
    }

    /**
     * Mode 1 shows the exercise and attaches the answer watcher; mode 2 shows the finished layout;
     * any other value changes nothing. Mode 1 can lead back into mode 2 through ensureFlashcards.
     */
    public void setMode(int mode) {
        switch (mode) {
            case 1:
                binding.exerciseLayout.setVisibility(View.VISIBLE);
                binding.finishedLayout.setVisibility(View.GONE);
                binding.progressView.setVisibility(View.VISIBLE);
                binding.actionsLayout.setVisibility(View.VISIBLE);

                setupInputWatcher();
                break;

            case 2:
                binding.exerciseLayout.setVisibility(View.GONE);
                binding.finishedLayout.setVisibility(View.VISIBLE);
                binding.progressView.setVisibility(View.GONE);
                binding.actionsLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void setupInputWatcher() {
        // The first card is shown before the watcher is attached; an empty queue shows the end
        // screen instead.
        if (ensureFlashcards()) {
            showNextFlashcard();
        }

        // Check the typed answer against the current flashcard
        binding.input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    String str = currentFlashcard.getAnswer().replaceAll("<br />", "\n");
                    String msgToCheck = s.toString().trim().replaceAll(" +", " ");

                    if (!str.startsWith(msgToCheck)) {
                        binding.inputContainer.setBackground(ContextCompat.getDrawable((ExercisesActivity) activity, R.drawable.background_empty_field_red));
                        AnalyticsTracker.trackWrongAnswer((ExercisesActivity) activity);
                        if (binding.wrongAnswerView.getVisibility() != View.VISIBLE)
                            animateVisibility(true, binding.wrongAnswerView, View.VISIBLE);
                    } else if (str.startsWith(msgToCheck) && !str.equals(msgToCheck)) {
                        binding.inputContainer.setBackground(ContextCompat.getDrawable((ExercisesActivity) activity, R.drawable.background_empty_field_green));
                        if (binding.wrongAnswerView.getVisibility() == View.VISIBLE)
                            animateVisibility(false, binding.wrongAnswerView, View.GONE);
                    } else if (str.equals(msgToCheck) && !currentFlashcard.isCompleted()) {
                        if (binding.wrongAnswerView.getVisibility() == View.VISIBLE) {
                            animateVisibility(false, binding.wrongAnswerView, View.GONE);
                        } else {
                            binding.wrongAnswerView.setVisibility(View.GONE);
                        }

                        binding.inputContainer.setBackground(ContextCompat.getDrawable((ExercisesActivity) activity, R.drawable.background_empty_field_green));

                        animateVisibility(true, binding.solvedView, View.VISIBLE);
                        // markExerciseCompleted runs before animateProgress, so
                        // getProgressExercises already returns the raised value.
                        markExerciseCompleted();
                        animateVisibility(true, binding.successView, View.VISIBLE);
                        animateVisibility(true, binding.animationView, View.VISIBLE);
                        animateVisibility(false, binding.optionsList, View.INVISIBLE);

                        binding.animationView.playAnimation();

                        AnalyticsTracker.trackSolvedExercises((ExercisesActivity) activity, 1);
                        // The queue size no longer includes the current card, because the card was
                        // removed when it was shown.
                        AnalyticsTracker.putAvailableExercises((ExercisesActivity) activity, pendingFlashcards.size(), "AVAILABLE_EXERCISES_DECK_" + deck.getDeckNumber());
                        BindingUtils.animateProgress(binding.progressView, deck.getProgressExercises());
                    }
                } else {
                    // An empty input turns the field white; the wrong-answer view keeps its state.
                    binding.inputContainer.setBackground(ContextCompat.getDrawable((ExercisesActivity) activity, R.drawable.background_empty_field_white));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void shareProgress() {
        // The share text combines the deck's card count, its localized description and a store
        // link built from the package name.
        String playStoreLink = getString(R.string.url_google_play_browser, ((ExercisesActivity) activity).getPackageName());
        String name = BindingUtils.localizedDescription((ExercisesActivity) activity, deck);
        int size = cardRepository.getCardsByDeck(deck).size();

        shareText(getResources().getString(R.string.share_text_flashcards, size, name, playStoreLink));
    }

    private void shareText(String textToShare) {
        Intent sendIntent = new ShareCompat.IntentBuilder((ExercisesActivity) activity)
                .setText(textToShare)
                .setSubject(getString(R.string.app_name))
                .setType("text/plain")
                .getIntent();
        Intent chooserIntent = Intent.createChooser(sendIntent, getString(R.string.share));

        // The chooser starts only if some activity can handle it.
        if (chooserIntent.resolveActivity(((ExercisesActivity) activity).getPackageManager()) != null)
            startActivity(chooserIntent);
    }

    public void saveAndExit() {
        // The deck is reset and the progress bar animated to zero before the host finishes.
        repository.resetDeck(deck);
        BindingUtils.animateProgress(binding.progressView, 0);
        ((ExerciseBaseActivity) activity).finish();
    }

    public void speakInput() {
        // Warn the user when the volume is low
        if (getVolume() <= 5) {
            ActivityHost.showMessage(getString(R.string.sube_el_volumen), ((ExercisesActivity) activity));
        }

        String str = binding.input.getText().toString();

        if (!str.equals("")) {
            AudioPlayer audioPlayer = new AudioPlayer(((ExercisesActivity) activity), str);
            // The flag is the same deck-number test (above 32) that marks phrase decks elsewhere.
            audioPlayer.play(deck.getDeckNumber() > 32);
        }
    }

    /**
     * Get current media volume
     *
     * @return Media volume level
     */
    private int getVolume() {
        AudioManager audioManager = (AudioManager) ((ExercisesActivity) activity).getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 6;
    }

    public void openGame() {
        ((ExercisesActivity) activity).finish();
        Intent myIntent = GameActivity.createIntent(getActivity(), deck.getDeckId());
        this.startActivity(myIntent);
    }

    /**
     * Effect for the visibility of views
     *
     * @param aparecer    Appearing
     * @param v           Layout
     * @param setVisibled Visible
     */
    private void animateVisibility(final boolean aparecer, final View v, final int setVisibled) {
        // The animation is posted to the main looper, so it runs after the current callback.
        // Visibility checks made right after a call still see the old state.
        new Handler(Looper.getMainLooper()).post(() -> ExercisesFragment.this.runVisibilityAnimation(aparecer, v, setVisibled));
    }

    private void runVisibilityAnimation(final boolean aparecer, final View v, final int setVisibled) {
        int animFade = aparecer ? R.anim.fade_in_view : R.anim.fade_out_view;

        Animation anim;
        // activity is null after onDetach; the target state is then applied directly, without
        // animation.
        if (activity != null) {
            anim = AnimationUtils.loadAnimation((ExercisesActivity) activity, animFade);
            v.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // A view that appears becomes visible when the fade-in starts; a view that
                    // disappears is hidden only when the fade-out ends, so the fade stays visible.
                    if (aparecer) {
                        // Visible before the animation starts
                        v.setAlpha(1.0f);
                        v.setVisibility(setVisibled);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!aparecer) {
                        // Invisible after the animation
                        v.setAlpha(0.0f);
                        v.setVisibility(setVisibled);
                    }
                }
            });
        } else {
            if (aparecer) v.setAlpha(1.0f);
            else v.setAlpha(0.0f);
            v.setVisibility(setVisibled);
        }
    }

    public void skipFlashcard() {
        // The current card has already left the queue, so skipping drops it for this session
        // without marking it completed.
        if (ensureFlashcards()) {
            animateVisibility(false, binding.animationView, View.GONE);
            clearInput();
            showNextFlashcard();
        }
    }

    public void deleteLastWord() {
        if (deck.getDeckNumber() > 32) {
            // If string is only one word, clear every word
            String[] wordsDeleted = binding.input.getText().toString().trim().split(" ");
            String newString;

            if (wordsDeleted.length == 1) {
                clearInput();
            } else {
                wordsDeleted = Arrays.copyOf(wordsDeleted, wordsDeleted.length - 1);
                StringBuilder out = new StringBuilder();
                for (String s : wordsDeleted) {
                    out.append(s);
                    out.append(" ");
                }
                newString = out.toString().trim();
                binding.input.setText(newString);
            }
        } else {
            clearInput();
        }
    }

    private boolean ensureFlashcards() {
        // With an empty queue the deck is checked for mastery and the end screen is shown; the
        // false result keeps callers from showing a card.
        if (pendingFlashcards.isEmpty()) {
            BindingUtils.markCompletedIfMastered(deck, (ExercisesActivity) activity);
            showEndOfExercise();
            return false;
        }
        return true;
    }


    private void clearInput() {
        binding.input.setText("");
        // INVISIBLE keeps the views' layout space.
        if (binding.wrongAnswerView.getVisibility() == View.VISIBLE)
            animateVisibility(false, binding.wrongAnswerView, View.INVISIBLE);
        if (binding.successView.getVisibility() == View.VISIBLE)
            animateVisibility(false, binding.successView, View.INVISIBLE);
    }

    public void goToLesson() {
        ((ExercisesActivity) activity).finish();
        Intent lessonPagerIntent = LessonPagerActivity.createIntent((ExercisesActivity) activity, deck.getDeckId());
        this.startActivity(lessonPagerIntent);
    }

    /**
     * Mark current flashcard as complete and update progress
     */
    private void markExerciseCompleted() {
        // Mark as completion on progress
        currentFlashcard.setCompleted(true);
        exerciseStore.updateFlashcard(currentFlashcard);

        // Update the progress of current exercise
        int exercisesProgress = deck.getProgressExercises() + deck.getProgressUnitExercises();
        deck.setProgressExercises(exercisesProgress);
        repository.saveDeck(deck);
    }

    private void showEndOfExercise() {
        // The number of completed decks is sent as global progress before the finished layout
        // shows.
        int globalProgress = repository.getCompletedDecksCount();

        AnalyticsTracker.trackGlobalProgress((ExercisesActivity) activity, globalProgress);

        setMode(2);
    }

    private void showNextFlashcard() {
        animateVisibility(false, binding.solvedView, View.GONE);
        animateVisibility(true, binding.optionsList, View.VISIBLE);

        boolean isPhraseDeck = deck.getDeckNumber() > 32;

        if (isPhraseDeck) {
            binding.input.setHint(getString(R.string.escribe_frase));
        } else {
            binding.input.setHint(getString(R.string.selecciona_la_variante_correcta));
        }

        String phrase = "";

        // Takes the first card in the queue that is not completed and has a non-null message, and
        // removes it. If no card qualifies, the prompt is empty and currentFlashcard keeps its
        // previous card.
        for (int i = 0; i < pendingFlashcards.size(); i++) {
            Flashcard flashcard = pendingFlashcards.get(i);
            if (!flashcard.isCompleted()) {
                phrase = BindingUtils.selectMessage((ExercisesActivity) activity, flashcard);
                if (phrase != null) {
                    currentFlashcard = pendingFlashcards.remove(i);
                    break;
                }
            }
        }

        binding.phraseText.setText(Html.fromHtml(phrase, Html.FROM_HTML_MODE_LEGACY));

        updateOptions();
    }

    private void updateOptions() {
        // The full list is fetched only once and reused for later cards.
        if (allFlashcards == null) {
            allFlashcards = exerciseStore.getFlashcards(deck, false);
        }

        String answer = currentFlashcard.getAnswer();
        Set<String> options = new HashSet<>();

        // Options start with the answer's words; the set merges repeats, so "the cat and the dog"
        // gives four options.
        addAnswerWords(options, answer);

        Set<String> succourOptions = new HashSet<>();
        for (Flashcard alternativeFlashcard : allFlashcards) {
            String alternativeAnswer = alternativeFlashcard.getAnswer();
            addAnswerWords(succourOptions, alternativeAnswer);
        }

        List<String> betterOptions = new ArrayList<>(succourOptions);
        Collections.shuffle(betterOptions);

        // Fill up with random words from the other flashcards until there are at least nine options
        final int minimumSize = 9;
        // The target is nine options, or the answer's word count if that is larger. For a
        // four-word answer, shuffled distractors are added until there are nine; words already
        // present don't count, and if the pool runs out the list stays shorter.
        int finalSize = Math.max(options.size(), minimumSize);

        if (options.size() < finalSize) {
            for (String word : betterOptions) {
                options.add(word);
                if (options.size() == finalSize) {
                    break;
                }
            }
        }

        // The list takes the HashSet's order, so the buttons never follow the answer's word order.
        List<String> optionList = new ArrayList<>(options);

        // The adapter is created once and reused for each later card.
        if (optionsAdapter == null) {
            optionsAdapter = new ExerciseOptionsAdapter(optionList, this);

            binding.optionsList.setAdapter(optionsAdapter);
        } else {
            optionsAdapter.setWords(optionList);
            optionsAdapter.notifyDataSetChanged();
        }
    }

    private void addAnswerWords(Set<String> set, String answer) {
        // Phrase decks (deck number above 32) split answers on single spaces into words; other
        // decks use the whole answer as one option.
        boolean isPhraseDeck = deck.getDeckNumber() > 32;

        if (isPhraseDeck) {
            String[] words = answer.split(" ");
            set.addAll(Arrays.asList(words));
        } else {
            set.add(answer);
        }
    }

}
