/*
 * Entry screen that lists the decks. onCreate applies the stored night mode, lets DeckManager
 * handle new decks and sets the daily reminder on first start. The fragment returned by
 * createFragment builds its RecyclerView in onCreateView and gives it a fresh LessonAdapter on
 * every onResume.
 */
package es.elvelio.itcards.decks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.deck.Deck;
import app.deck.DeckManager;
import app.lessons.LessonAdapter;
import app.ui.AnalyticsTracker;
import app.ui.BindingUtils;
import app.ui.HostActivity;

import java.util.List;

/**
 * The launcher: seeds the decks on first start and lists them.
 */
public class DecksActivity extends HostActivity {

    /**
     * NotificationsReceiver uses this, so tapping the reminder opens this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, DecksActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored mode applies before the views are made.
        AppCompatDelegate.setDefaultNightMode(AnalyticsTracker.getThemeMode(this));
        super.onCreate(savedInstanceState);
        DeckManager.getInstance(this).notifyNewDecks();
        // The daily reminder is set once, on the first start; a stored state keeps it as it is.
        if (AnalyticsTracker.getInt(this, "REMINDER_STATE") == 0) BindingUtils.scheduleDailyReminder(this, true);
    }

    @Override
    protected Fragment createFragment() {
        return new DecksFragment();
    }

    public static class DecksFragment extends Fragment {
        /**
         * Set in onCreateView and used in onResume, which runs after it while the view exists.
         */
        private RecyclerView list;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            return list;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Read again each time, so progress made in a deck shows on return. Decks above 32 are
            // Spanish phrase decks, which the pager and the statistics count only for "es".
            List<Deck> decks = DeckManager.getInstance(getContext()).getAllDecks();
            // Outside "es" only the first 32 decks are kept. subList returns a view of the list
            // from getAllDecks, not a copy.
            if (!AnalyticsTracker.getLanguage(getContext()).equals("es")) decks = decks.subList(0, 32);
            // A new adapter each time, rather than a refresh of the old one, keeps the list
            // matching what was just read.
            list.setAdapter(new LessonAdapter(decks));
        }
    }
}
