/*
 * Shows every flashcard of one deck in a plain RecyclerView, each row bound through the
 * glossary_item layout. The deck id travels in the intent extra written by createIntent and read
 * in onCreate, so both must use the same key. Opening the screen marks the deck's glossary
 * progress full and saves the deck before the list is built.
 */
package es.elvelio.itcards.deck.glossary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.GlossaryItemBinding;
import app.deck.Deck;
import app.deck.DeckManager;
import app.ui.LocaleActivity;

import es.elvelio.itcards.R;

import flashcards.storage.Flashcard;
import flashcards.storage.FlashcardRepository;

import java.util.List;

/**
 * Lists a deck's words: Italian, translation and due date.
 */
public class GlossaryActivity extends LocaleActivity {

    /**
     * Callers should start the screen through this method, so the deck id sits under the exact key
     * onCreate reads.
     */
    public static Intent createIntent(Context context, String deckId) {
        Intent intent = new Intent(context, GlossaryActivity.class);
        intent.putExtra("es.elvelio.itcards.deck.glossary.GlossaryActivity.deck_id", deckId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cards are read once here and the adapter closes over this list, so changes made
        // elsewhere while the screen is open do not show.
        Deck deck = DeckManager.getInstance(this).getDeck(getIntent().getStringExtra("es.elvelio.itcards.deck.glossary.GlossaryActivity.deck_id"));
        List<Flashcard> cards = FlashcardRepository.getInstance(this).getCardsByDeck(deck);
        // Reading the glossary completes its part of the deck's progress.
        deck.setProgressGlossary(10000);
        // 10000 is the full value on the same scale that DeckSyncManager and StatsSyncManager
        // divide among a deck's cards. Saving at once means DecksFragment, which reads decks again
        // in onResume, shows the new progress on return.
        DeckManager.getInstance(this).saveDeck(deck);

        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating through DataBindingUtil ties the binding to the root view, which lets
                // onBindViewHolder get it back from itemView without a holder field.
                GlossaryItemBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.glossary_item, parent, false);
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(binding.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                GlossaryItemBinding binding = DataBindingUtil.getBinding(holder.itemView);
                binding.setFlashcard(cards.get(position));
                // Applying the binding now rather than on the next frame keeps a recycled row from
                // briefly showing the previous card.
                binding.executePendingBindings();
            }

            @Override
            public int getItemCount() {
                return cards.size();
            }
        });
        setContentView(list);
    }
}
