/*
 * Base screen that puts the main drawer layout in place, adds the subclass's fragment to its
 * content frame and wires the drawer's menu items. onCreate binds the layout, sets itself as the
 * navigation state and sets every click listener, since the binding wires none. onResume and
 * onPause measure the visible time and add it to the stored play time. The statistics item goes on
 * the back stack, and onDismiss goes back through that stack before it finishes the activity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import es.elvelio.itcards.R;
import es.elvelio.itcards.about.AboutActivity;
import es.elvelio.itcards.decks.DecksActivity;

import app.databinding.MainBinding;

import statistics.StatisticsFragment;

/**
 * Shows the main layout with its drawer and puts the fragment of createFragment() in its content.
 */
public abstract class HostActivity extends LocaleActivity implements ActivityHost, LanguageListener {
    private MainBinding binding;
    /**
     * Set on each resume and read on the next pause.
     */
    private long resumedAt;

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        binding.setNavigationState(this);
        setContentView(binding.getRoot());
        // After a recreation the fragment manager restores the fragment itself; adding it again
        // would put a second copy in the content frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, createFragment()).commit();
        }
        binding.menuIcon.setOnClickListener(v -> binding.drawer.openDrawer(GravityCompat.START));
        binding.closeButton.setOnClickListener(v -> binding.drawer.closeDrawer(GravityCompat.START));
        binding.itemHome.setOnClickListener(v -> startActivity(DecksActivity.createIntent(this)));
        binding.itemDecks.setOnClickListener(v -> startActivity(DecksActivity.createIntent(this)));
        binding.itemStats.setOnClickListener(v -> {
            binding.drawer.closeDrawer(GravityCompat.START);
            // The back stack entry lets onDismiss and the back key return to the previous content.
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, StatisticsFragment.newInstance())
                    .addToBackStack(null).commit();
        });
        binding.itemSettings.setOnClickListener(v ->
                LanguageDialogFragment.newInstance(this, this).show(getSupportFragmentManager(), null));
        binding.footerText.setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        binding.footerIcon.setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // elapsedRealtime does not jump when the wall clock is changed, so the measured time stays
        // correct.
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Integer division drops partial seconds: a 2.9-second visit adds 2.
        AnalyticsTracker.addPlayTime(this, (SystemClock.elapsedRealtime() - resumedAt) / 1000);
    }

    @Override
    public void onLanguageChanged() {
        // Closes the drawer after a language change.
        binding.drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Goes back to the previous content, or leaves the screen when there is none.
     */
    @Override
    public void onDismiss() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
