/*
 * Abstract binding for the statistics screen. It exposes the progress image, a loader, and amount
 * and label texts for exercises, mistakes, games and wins, with percentages for exercises and
 * wins. It also exposes study time in hours and minutes, the dark-mode switch, the reset controls,
 * a snackbar anchor and the fragment variable. The constructor stores each of its twenty-one views
 * in the field of the same name, and the subclass supplies them and implements setFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tuyenmonkey.mkloader.MKLoader;

import statistics.StatisticsFragment;

/**
 * Views of the statistics screen plus the fragment that fills them.
 */
public abstract class FragmentStatisticsBinding extends ViewDataBinding {
    /**
     * This is an ImageView, not a progress bar; the subclass sets its drawable level to 10000 only
     * on the first or a full rebind.
     */
    @NonNull
    public final ImageView progressView;

    @NonNull
    public final TextView lessonsCount;

    @NonNull
    public final MKLoader totalsLoader;

    @NonNull
    public final TextView learnedWordsCount;

    @NonNull
    public final TextView exercisesAmount;

    @NonNull
    public final TextView exercisesLabel;

    @NonNull
    public final TextView mistakesAmount;

    @NonNull
    public final TextView mistakesLabel;

    @NonNull
    public final TextView exercisesPercent;

    @NonNull
    public final TextView gamesAmount;

    @NonNull
    public final TextView gamesLabel;

    @NonNull
    public final TextView wonAmount;

    @NonNull
    public final TextView wonLabel;

    @NonNull
    public final TextView wonPercent;

    @NonNull
    public final TextView hoursText;

    @NonNull
    public final TextView minutesText;

    @NonNull
    public final SwitchMaterial darkModeSwitch;

    @NonNull
    public final TextView resetText;

    /**
     * The subclass binds this icon to hideResetConfirm, and resetAcceptIcon to onResetDone.
     */
    @NonNull
    public final ImageView resetConfirmIcon;

    @NonNull
    public final ImageView resetAcceptIcon;

    @NonNull
    public final View snackbarAnchor;

    /**
     * The only variable; null clears the four click listeners on the next rebind.
     */
    @Nullable
    protected StatisticsFragment fragment;

    /**
     * Twenty-one views are passed by position; neighbouring ImageViews and TextViews share types,
     * so an order slip would still compile.
     */
    protected FragmentStatisticsBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView progressView, TextView lessonsCount, MKLoader totalsLoader,
            TextView learnedWordsCount, TextView exercisesAmount, TextView exercisesLabel,
            TextView mistakesAmount, TextView mistakesLabel, TextView exercisesPercent,
            TextView gamesAmount, TextView gamesLabel, TextView wonAmount, TextView wonLabel,
            TextView wonPercent, TextView hoursText, TextView minutesText, SwitchMaterial darkModeSwitch,
            TextView resetText, ImageView resetConfirmIcon, ImageView resetAcceptIcon,
            View snackbarAnchor) {
        super(bindingComponent, root, localFieldCount);
        this.progressView = progressView;
        this.lessonsCount = lessonsCount;
        this.totalsLoader = totalsLoader;
        this.learnedWordsCount = learnedWordsCount;
        this.exercisesAmount = exercisesAmount;
        this.exercisesLabel = exercisesLabel;
        this.mistakesAmount = mistakesAmount;
        this.mistakesLabel = mistakesLabel;
        this.exercisesPercent = exercisesPercent;
        this.gamesAmount = gamesAmount;
        this.gamesLabel = gamesLabel;
        this.wonAmount = wonAmount;
        this.wonLabel = wonLabel;
        this.wonPercent = wonPercent;
        this.hoursText = hoursText;
        this.minutesText = minutesText;
        this.darkModeSwitch = darkModeSwitch;
        this.resetText = resetText;
        this.resetConfirmIcon = resetConfirmIcon;
        this.resetAcceptIcon = resetAcceptIcon;
        this.snackbarAnchor = snackbarAnchor;
    }

    public abstract void setFragment(@Nullable StatisticsFragment fragment);
}
