package es.elvelio.itcards.deck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.databinding.LessonPagerBinding;
import app.deck.Deck;
import app.deck.DeckManager;
import app.ui.ActivityHost;
import app.ui.AnalyticsTracker;
import app.ui.LocaleActivity;

import es.elvelio.itcards.databases.AppDatabase;

import java.util.List;

/**
 * One page per deck, each a LessonDetailFragment, opened at the deck whose id createIntent put in
 * the extras.
 */
public class LessonPagerActivity extends LocaleActivity implements ActivityHost {

    /**
     * Creates an Intent to start this activity and receive the deck_id.
     */
    public static Intent createIntent(Context context, String deckId) {
        Intent intent = new Intent(context, LessonPagerActivity.class);
        // LessonDetailFragment.newInstance stores the id under this same key. A String is
        // Serializable, so onCreate reads it back with getSerializableExtra.
        intent.putExtra("es.elvelio.itcards.deck.LessonPagerActivity.deck_id", deckId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LessonPagerBinding binding = LessonPagerBinding.inflate(getLayoutInflater());
        View contentView = binding.getRoot();
        binding.setActivity(this);
        setContentView(contentView);


        // Get the deck_id from the intent
        String deckId = (String) getIntent()
                .getSerializableExtra("es.elvelio.itcards.deck.LessonPagerActivity.deck_id");

        // Set the ViewPager to the current position of the deck
        int initialPosition = DeckManager.getInstance(this).getDeck(deckId).getDeckNumber() - 1;

        // Page position is the index into this list, so it must hold at least pageCount decks.
        final List<Deck> decks = DeckManager.getInstance(this).getAllDecks();

        // The full version has more pages, and more still for Spanish
        final int pageCount;
        if (AnalyticsTracker.isFullVersion(this)) {
            pageCount = AnalyticsTracker.getLanguage(this).equals("es") ? 39 : 32;
        } else {
            pageCount = 2;
        }

        // pageCount is fixed when onCreate runs. The deck with number 3 starts at page 2, because
        // initialPosition is deckNumber - 1.
        binding.pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return pageCount;
            }

            @Override
            public Fragment createFragment(int position) {
                Deck deck = decks.get(position);
                return LessonDetailFragment.newInstance(deck.getDeckId());
            }
        });


        // Set the current page to the selected deck, without animation
        binding.pager.setCurrentItem(initialPosition, false);
    }

    @Override
    protected void onDestroy() {
        // The fragments also clear the database instance when they are torn down.
        super.onDestroy();

        // Release the database instance
        AppDatabase.clearInstance();
    }
}
