/*
 * Runs a letter-guessing game over the translations of one deck. onCreate loads the deck from the
 * argument id along with its pending translations, and onCreateView opens the keyboard and picks
 * the game or finished layout. setupInput attaches a watcher that feeds each typed character to
 * guessLetter, which reveals matching blanks or counts a mistake, allowing five per card. A fully
 * revealed answer is saved through the stats store and the deck is saved. nextCard draws a random
 * pending card, hasCards ends the game when none remain, and setState, as a PurchaseCallback
 * method, also opens the lesson in state 0.
 */
package es.elvelio.itcards.deck.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.ExerciseBaseActivity;

import billing.PurchaseCallback;
import billing.PurchasePopup;

import app.databinding.GameDetailBinding;

import flashcards.storage.FlashcardRepository;

import com.google.android.material.snackbar.Snackbar;

import app.ui.ActivityHost;
import app.ui.AnalyticsTracker;
import app.ui.AudioPlayer;
import app.ui.BindingUtils;

import app.deck.Deck;
import app.deck.DeckManager;

import dialogs.ImageDialog;

import es.elvelio.itcards.R;
import es.elvelio.itcards.databases.AppDatabase;
import es.elvelio.itcards.deck.LessonPagerActivity;

import games.StatsSyncManager;
import games.Translation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import purchase.PurchaseDialog;

public class GameFragment extends Fragment implements PurchaseCallback {

    static final String ARG_GAME_ID = "es.elvelio.itcards.deck.game.GameFragment.game_id";
    private DeckManager repository;
    /**
     * The current answer, with line breaks and no-break spaces turned into plain spaces.
     * guessLetter indexes it in step with guessedLetters.
     */
    private String answer;
    /**
     * Translations not yet drawn, plus unsolved ones put back by skipCard. nextCard removes the
     * card it shows and refills the list from the store when it is empty.
     */
    private List<Translation> pendingCards;
    private StatsSyncManager gameStore;
    private Deck deck;
    /**
     * Mistakes still allowed on the current card. nextCard resets it to 5, and at 0 further typing
     * only shows the start-another message.
     */
    private int mistakesLeft = 5;
    private Translation currentCard;
    private ActivityHost host;
    /**
     * One entry per answer character: spaces, punctuation and digits as themselves, revealed
     * letters as the letter, hidden ones as "_" plus a narrow no-break space. The answer is solved
     * when no hidden entry is left.
     */
    private List<String> guessedLetters;
    /**
     * Letters already tried on the current card, stored both as typed and in uppercase; nextCard
     * clears it.
     */
    private List<String> attemptedLetters;
    private GameDetailBinding binding;

    private PurchasePopup purchasePopup;

    static GameFragment newInstance(String gameId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_GAME_ID, gameId);
        GameFragment fragment = new GameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (ActivityHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = DeckManager.getInstance((GameActivity) host);
        gameStore = StatsSyncManager.getInstance((GameActivity) host);
        if (getArguments() != null) {
            String deckId = (String) getArguments()
                    .getSerializable(ARG_GAME_ID);
            if (deckId != null) {
                deck = repository.getDeck(deckId);

            }
        } else {
            ((GameActivity) host).finish();
        }
        // Pending translations are fetched here so onCreateView can choose between the game and
        // the finished layout.
        pendingCards = gameStore.getTranslations(deck, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.game_detail, container,
                false);
        binding.setDeck(deck);
        binding.setFragment(this);
        // Focuses the letter input and asks for the soft keyboard so the player can type at once.
        binding.letterInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) ((GameActivity) host).getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(binding.letterInput, InputMethodManager.SHOW_IMPLICIT);
        }
        if (pendingCards.isEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        return binding.getRoot();
    }

    @Override
    public void setState(int state) {
        switch (state) {
            case 0:
                openLesson(repository.getAllDecks());
                break;
            case 1:
                binding.gameLayout.setVisibility(View.VISIBLE);
                binding.finishedLayout.setVisibility(View.GONE);
                binding.progressView.setVisibility(View.VISIBLE);
                binding.controlsLayout.setVisibility(View.VISIBLE);
                setupInput();
                break;
            case 2:
                binding.gameLayout.setVisibility(View.GONE);
                binding.finishedLayout.setVisibility(View.VISIBLE);
                binding.progressView.setVisibility(View.GONE);
                binding.controlsLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the purchase popup so it does not outlive the fragment.
        if (purchasePopup != null) {
            purchasePopup.dismiss();
        }
        AppDatabase.clearInstance();
        repository = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    public void close() {
        ((GameActivity) host).finish();
    }

    public void requestUnlock() {
        // Full-version users, and decks numbered below 2, go straight to the lesson. Everyone else
        // gets a purchase dialog, and one popup is reused across calls.
        if (AnalyticsTracker.isFullVersion((GameActivity) host) || deck.getDeckNumber() < 2) {
            openLesson(repository.getAllDecks());
        } else {
            if (purchasePopup == null) {
                purchasePopup = new PurchasePopup((GameActivity) host, GameFragment.this);
            }
            FragmentManager manager = GameFragment.this.getParentFragmentManager();
            PurchaseDialog dialogFragmentExercise = new PurchaseDialog(purchasePopup);
            dialogFragmentExercise.show(manager, "purchasePopUp");
        }
    }

    private void openLesson(List<Deck> allDecks) {
        // Uses this deck's number as an index into the full deck list, so the list's order must
        // match the deck numbering.
        String idSelected = allDecks.get(deck.getDeckNumber()).getDeckId();
        startActivity(LessonPagerActivity
                .createIntent((GameActivity) host, idSelected));
    }

    public void showImage() {
        String image = currentCard.getPicture();
        // "no_picture" marks a card without an image; a snackbar says so instead of opening the
        // image dialog.
        if (!image.equals("no_picture")) {
            FragmentManager manager = GameFragment.this.getParentFragmentManager();
            ImageDialog dialogFragmentExercise = ImageDialog.newInstance(BindingUtils.localizedLabel((GameActivity) host, currentCard), image);
            dialogFragmentExercise.show(manager, "DialogFlashcard");
        } else {
            showSnackbar(getString(R.string.tarjeta_sin_imagen));
        }
    }

    public void speakAnswer() {
        String answer = currentCard.getAnswer();
        new AudioPlayer((GameActivity) host, answer).play(false);
    }

    /**
     * Resets the deck's game stats, done flag and game progress, saves the deck and closes the
     * screen.
     */
    public void resetProgress() {
        gameStore.resetDeck(deck);
        deck.setDeckDone(false);
        deck.setProgressGames(0);
        BindingUtils.animateProgress(binding.progressView, 0);
        repository.saveDeck(deck);
        ((ExerciseBaseActivity) host).finish();
    }

    public void skipCard() {
        if (hasCards()) {
            // An unsolved card goes back into the pending list so it can be drawn again later,
            // possibly right away after the shuffle.
            if (!currentCard.isSolved()) {
                pendingCards.add(currentCard);
            }
            nextCard();
        }

    }

    /**
     * Besides checking, this ends the game when nothing is pending: it marks the deck completed if
     * mastered and shows the finished layout.
     */
    private boolean hasCards() {
        if (!pendingCards.isEmpty()) {
            return true;
        } else {
            BindingUtils.markCompletedIfMastered(deck, (GameActivity) host);
            giveUp();
        }
        return false;
    }

    private void giveUp() {
        // Logs the completed-deck count, hides the soft keyboard if a view has focus, then shows
        // the finished layout.
        logCompletedDecks();
        View view = ((GameActivity) host).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) ((GameActivity) host).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        setState(2);
    }

    private void nextCard() {
        // Resets the mistake counter and hides the mistakes image, preloading the first-mistake
        // drawable that guessLetter reveals when 4 mistakes remain.
        mistakesLeft = 5;
        binding.mistakesImage.setVisibility(View.INVISIBLE);
        binding.mistakesImage.setImageDrawable(ContextCompat.getDrawable((GameActivity) host, R.drawable.one_mistake));
        binding.letterInput.setText("");
        AnalyticsTracker.logCardShown(this.getContext());
        if (this.attemptedLetters == null) {
            this.attemptedLetters = new ArrayList<>();
        } else {
            if (!attemptedLetters.isEmpty()) {
                attemptedLetters.clear();
            }
        }
        if (pendingCards == null || pendingCards.isEmpty()) {
            pendingCards = gameStore.getTranslations(deck, true);
        }
        // Shuffling and then removing index 0 draws a random card and takes it out of the pending
        // list.
        Collections.shuffle(pendingCards);
        currentCard = pendingCards.remove(0);
        String value = BindingUtils.localizedLabel((GameActivity) host, currentCard);
        // "<br />" becomes a line break in the question but a space in the answer, and no-break
        // spaces become plain spaces. Both therefore show as visible gaps rather than blanks to
        // guess.
        binding.questionText.setText(value.replaceAll("<br />", "\n"));
        answer = currentCard.getAnswer();
        answer = answer.replaceAll("<br />", " ");
        answer = answer.replaceAll("\u00A0", " ");
        showAnswerBlanks();
    }

    private void showAnswerBlanks() {
        guessedLetters = new ArrayList<>();
        for (int i = 0; i < answer.length(); i++) {
            String chr = Character.toString(answer.charAt(i));
            // Spaces, the listed punctuation, digits and the dash are shown as they are, and every
            // other character becomes a blank. For "ciao!" the list is four blanks followed by
            // "!".
            if (chr.equals(" ") || chr.equals(",") ||
                    chr.equals("/") || chr.equals("?") ||
                    chr.equals("¿") || chr.equals("¡") ||
                    chr.equals("(") || chr.equals(")") ||
                    chr.equals("!") || chr.equals(".") ||
                    chr.equals("'") ||
                    chr.equals("0") || chr.equals("1") || chr.equals("2") ||
                    chr.equals("3") || chr.equals("4") || chr.equals("5") ||
                    chr.equals("6") || chr.equals("7") || chr.equals("8") ||
                    chr.equals("9") || chr.equals(";") || chr.equals(":") ||
                    chr.equals("–")) {
                guessedLetters.add(chr);
            } else guessedLetters.add("_\u202F");
        }
        StringBuilder gl = new StringBuilder();
        for (String inp_char : guessedLetters) {
            gl.append(inp_char);
        }
        binding.answerText.setText(gl.toString());
    }

    private void showSnackbar(String text) {
        Snackbar snackbar =
                Snackbar.make(binding.snackbarContainer, text, Snackbar.LENGTH_SHORT);
        snackbar.setAnchorView(binding.snackbarAnchor);
        snackbar.setTextColor(ContextCompat.getColor((GameActivity) host, android.R.color.white));
        snackbar.setBackgroundTint(ContextCompat.getColor((GameActivity) host, R.color.colorPrimaryDark));
        snackbar.show();
    }

    private void setupInput() {
        // On each change that leaves the field non-empty, the watcher sends the field's last
        // character to guessLetter, since only nextCard clears the field. Once the card is solved
        // or lost, typing only shows the start-another message.
        binding.letterInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                if (length > 0) {
                    if (mistakesLeft == 0 || !guessedLetters.contains("_\u202F")) {
                        showSnackbar(getString(R.string.inicia_otra_partida));
                    } else {
                        guessLetter(String.valueOf(s.toString().charAt(length - 1)));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing to do here
            }

        });
        // The first card is drawn only if something is pending; otherwise hasCards has already
        // switched to the finished layout.
        if (hasCards()) {
            nextCard();
        }
        BindingUtils.animateProgress(binding.progressView, deck.getProgressGames());
        // A deck that is already done ends the game at once.
        if (deck.isDeckDone()) {
            giveUp();
        }
    }

    private void logCompletedDecks() {
        int completedDecks = repository.getCompletedDecksCount();
        AnalyticsTracker.logCompletedDecks((GameActivity) host, completedDecks);
    }

    private void guessLetter(String letter) {
        if (guessedLetters == null) {
            guessedLetters = new ArrayList<>();
        }
        // Repeating a tried letter costs nothing, and because the uppercase form is stored too,
        // typing "a" and then "A" counts only once.
        if (!attemptedLetters.contains(letter)) {
            attemptedLetters.add(letter);
            attemptedLetters.add(letter.toUpperCase());
            // A lowercase guess matches both cases, and each position keeps the answer's own case:
            // guessing "c" in "Ciao" reveals "C".
            if (answer.contains(letter) || answer.contains(letter.toUpperCase())) {
                // guessedLetters has one entry per answer character, so i indexes both lists.
                for (int i = 0; i < guessedLetters.size(); i++) {
                    String chr = Character.toString(answer.charAt(i));
                    if (chr.equals(letter)) {
                        guessedLetters.set(i, letter);
                    }
                    if (chr.equals(letter.toUpperCase())) {
                        guessedLetters.set(i, letter.toUpperCase());
                    }
                }
                StringBuilder gl = new StringBuilder();
                for (String inp_char : guessedLetters) gl.append(inp_char);
                binding.answerText.setText(gl.toString());
                // With no blank left the card is solved: it is recorded, the progress bar is
                // animated and the answer is spoken.
                if (!guessedLetters.contains("_\u202F")) {
                    recordAnswer();
                    BindingUtils.animateProgress(binding.progressView, deck.getProgressGames());
                    showSnackbar(getString(R.string.lo_has_conseguido));
                    AnalyticsTracker.logGameWon(this.getContext());
                    speakAnswer();
                }
            } else {
                // Each miss lowers the counter. The image appears at the first miss, changes with
                // each miss up to the fifth, and the fifth also shows the loss message.
                mistakesLeft--;
                if (mistakesLeft == 4) {
                    binding.mistakesImage.setVisibility(View.VISIBLE);
                } else if (mistakesLeft == 3) {
                    binding.mistakesImage.setImageDrawable(ContextCompat.getDrawable((GameActivity) host, R.drawable.two_mistakes));
                } else if (mistakesLeft == 2) {
                    binding.mistakesImage.setImageDrawable(ContextCompat.getDrawable((GameActivity) host, R.drawable.three_mistakes));
                } else if (mistakesLeft == 1) {
                    binding.mistakesImage.setImageDrawable(ContextCompat.getDrawable((GameActivity) host, R.drawable.four_mistakes));
                } else if (mistakesLeft == 0) {
                    binding.mistakesImage.setImageDrawable(ContextCompat.getDrawable((GameActivity) host, R.drawable.five_mistakes));
                    showSnackbar(getString(R.string.has_perdido));
                }
            }
        }
    }

    private void recordAnswer() {
        // Marks the card solved, stores it, updates the deck stats from the store, drops the card
        // from the pending list and saves the deck.
        currentCard.setSolved(true);
        gameStore.insert(currentCard);
        gameStore.updateDeckStats(deck);
        pendingCards.remove(currentCard);
        repository.saveDeck(deck);
    }

    private void shareText(String mDataToShare) {
        Intent sendIntent = new ShareCompat.IntentBuilder((GameActivity) host)
                .setText(mDataToShare)
                .setSubject(getString(R.string.app_name))
                .setType("text/plain")
                .getIntent();
        Intent chooser = Intent.createChooser(sendIntent, getString(R.string.share));
        // Try to invoke the intent.
        if (chooser.resolveActivity(((GameActivity) host).getPackageManager()) != null) {
            startActivity(chooser);
        }
    }

    public void shareProgress() {
        // Builds the same share text as the flashcard screen: store link, localized deck name and
        // the deck's flashcard count.
        String url = getString(R.string.url_google_play_browser, ((GameActivity) host).getPackageName());
        String deckName = BindingUtils.localizedDescription((GameActivity) host, deck);
        int cardsNumber = FlashcardRepository.getInstance((GameActivity) host).getCardsByDeck(deck).size();
        shareText(getResources().getString(R.string.share_text_flashcards, cardsNumber, deckName, url));
    }
}
