/*
 * Resolves data-binding classes for the app's layouts using two static tables. One pairs each
 * layout resource id with its name and with the root view tag "layout/<name>_0". The other pairs
 * each BR field id with its name. getDataBinder looks a layout id up, checks that the inflated
 * root carries the matching tag and builds the binding class for that name, and getLayoutId goes
 * the other way, from a tag to an id. Both tables fill once, when their holder class is first
 * used.
 */
package es.elvelio.itcards;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ButtonItemBindingImpl;
import app.databinding.ExerciseDetailBindingImpl;
import app.databinding.FlashcardDetailBindingImpl;
import app.databinding.FragmentStatisticsBindingImpl;
import app.databinding.GameDetailBindingImpl;
import app.databinding.GlossaryItemBindingImpl;
import app.databinding.LanguageDialogBindingImpl;
import app.databinding.LessonBindingImpl;
import app.databinding.LessonPagerBindingImpl;
import app.databinding.MainBindingImpl;
import app.databinding.TimerBindingImpl;

/** Hand-written stand-in for the app's generated mapper: layout id and root tag -> binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * An unknown layout id returns null. A known id needs a root tagged exactly "layout/<name>_0",
     * so for activity_main the tag must be "layout/activity_main_0". No tag throws
     * RuntimeException and any other tag throws IllegalArgumentException, both before any binding
     * is built.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = InnerLayoutIdLookup.NAMES.get(layoutId);
        if (name == null) {
            return null;
        }
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        // The switch keys on the name taken from NAMES, so each case string must match an add call
        // in InnerLayoutIdLookup. A layout registered there without a case here falls to default
        // and yields null.
        switch (name) {
            case "activity_lesson_pager":
                return new LessonPagerBindingImpl(component, view);
            case "activity_main":
                return new MainBindingImpl(component, view);
            case "lesson_details_fragment":
                return new LessonBindingImpl(component, view);
            case "lesson_item":
                return new TimerBindingImpl(component, view);
            case "glossary_item":
                return new GlossaryItemBindingImpl(component, view);
            case "button_item":
                return new ButtonItemBindingImpl(component, view);
            case "exercises_detail":
                return new ExerciseDetailBindingImpl(component, view);
            case "flashcard_detail":
                return new FlashcardDetailBindingImpl(component, view);
            case "game_detail":
                return new GameDetailBindingImpl(component, view);
            case "fragment_statistics":
                return new FragmentStatisticsBindingImpl(component, view);
            case "interface_language_selector":
                return new LanguageDialogBindingImpl(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverses the tag check: "layout/game_detail_0" yields R.layout.game_detail, while null or an
     * unregistered tag yields 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer id = InnerLayoutIdLookup.KEYS.get(tag);
        return id == null ? 0 : id;
    }

    /**
     * Returns the field name registered for a BR id, or null for any id not put in InnerBrLookup,
     * since SparseArray.get returns null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.KEYS.get(localId);
    }

    /**
     * Only the base-adapters mapper is listed beside this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Reverse table for BR ids, read only by convertBrIdToString. The capacity 11 matches the
     * eleven entries, and SparseArray grows if more are put.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> KEYS = new SparseArray<>(11);

        static {
            KEYS.put(BR._all, "_all");
            KEYS.put(BR.activity, "activity");
            KEYS.put(BR.deck, "deck");
            KEYS.put(BR.lesson, "lesson");
            KEYS.put(BR.fragment, "fragment");
            KEYS.put(BR.card, "card");
            KEYS.put(BR.handler, "handler");
            KEYS.put(BR.holder, "holder");
            KEYS.put(BR.navigationState, "navigationState");
            KEYS.put(BR.flashcard, "flashcard");
            KEYS.put(BR.timer, "timer");
        }
    }

    /**
     * KEYS and NAMES are filled together through add, so every layout appears in both, and a tag
     * built from a name always maps back to the same id.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> KEYS = new HashMap<>(11);
        static final SparseArray<String> NAMES = new SparseArray<>(11);

        static {
            add("activity_lesson_pager", R.layout.activity_lesson_pager);
            add("activity_main", R.layout.activity_main);
            add("lesson_details_fragment", R.layout.lesson_details_fragment);
            add("lesson_item", R.layout.lesson_item);
            add("glossary_item", R.layout.glossary_item);
            add("button_item", R.layout.button_item);
            add("exercises_detail", R.layout.exercises_detail);
            add("flashcard_detail", R.layout.flashcard_detail);
            add("game_detail", R.layout.game_detail);
            add("fragment_statistics", R.layout.fragment_statistics);
            add("interface_language_selector", R.layout.interface_language_selector);
        }

        /**
         * Writes both directions at once. The tag format built here must stay identical to the one
         * getDataBinder compares against, or every known layout would fail its tag check.
         */
        private static void add(String name, int layoutId) {
            KEYS.put("layout/" + name + "_0", layoutId);
            NAMES.put(layoutId, name);
        }
    }
}
