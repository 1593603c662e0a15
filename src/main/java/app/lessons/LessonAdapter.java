/*
 * Lists the given decks with one lesson_item row each. onCreateViewHolder inflates the binding and
 * LessonHolder keeps it. onBindViewHolder sets the deck and the holder as the row's timer, then
 * binds at once. A tap reads the deck back from the binding and opens its pager only when the deck
 * is free or the full version is owned.
 */
package app.lessons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TimerBindingBase;
import app.deck.Deck;
import app.ui.AnalyticsTracker;

import es.elvelio.itcards.R;
import es.elvelio.itcards.deck.LessonPagerActivity;

import java.util.List;

/**
 * One row a deck; an open deck's row opens its pager.
 */
public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.LessonHolder> {
    /**
     * The list is kept as passed and not copied, so changes to it are shown only after the adapter
     * is told of them.
     */
    private final List<Deck> decks;

    public LessonAdapter(List<Deck> decks) {
        this.decks = decks;
    }

    @Override
    public LessonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        TimerBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.lesson_item, parent, false);
        return new LessonHolder(binding);
    }

    @Override
    public void onBindViewHolder(LessonHolder holder, int position) {
        holder.binding.setLesson(decks.get(position));
        holder.binding.setTimer(holder);
        // Binding at once writes the new deck before the row is drawn, so a recycled row never
        // shows its previous deck for a frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return decks.size();
    }

    public static class LessonHolder extends RecyclerView.ViewHolder {
        private final TimerBindingBase binding;

        LessonHolder(TimerBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
            // One listener per holder, set at creation; it reads the current deck on each tap, so
            // it stays right when the row is rebound.
            itemView.setOnClickListener(this::onClick);
        }

        public TimerBindingBase getBinding() {
            return binding;
        }

        // Same rule as BindingUtils.setLessonBackground: without the full version only decks 1 and 2 open.
        private void onClick(View view) {
            Deck deck = binding.getLesson();
            // Example: deck 3 without the full version does nothing, while deck 2 always opens.
            // The flag is read fresh from preferences on each tap, so a purchase takes effect on
            // the next tap.
            if (deck.getDeckNumber() <= 2 || AnalyticsTracker.isFullVersion(view.getContext())) {
                view.getContext().startActivity(LessonPagerActivity.createIntent(view.getContext(), deck.getDeckId()));
            }
        }
    }
}
