package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.deck.Deck;
import app.lessons.LessonAdapter;
import es.elvelio.itcards.R;
import testutil.Singletons;

/** The hand-written bindings inflate through DataBindingUtil and the mappers, and bind their views. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    @Test
    public void lessonRowShowsTheDeck() {
        Deck deck = new Deck();
        deck.setDeckNumber(1);
        deck.setThemeEs("Saludos");
        LessonAdapter adapter = new LessonAdapter(Collections.singletonList(deck));
        FrameLayout parent = new FrameLayout(context);
        LessonAdapter.LessonHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);

        TimerBindingBase binding = holder.getBinding();
        assertEquals("Lección 1", binding.lessonName.getText().toString());
        assertEquals("Saludos", binding.timerText.getText().toString());
        assertEquals(R.id.level_background, binding.levelBackground.getId());
        assertEquals(R.id.timer_lock, binding.icon.getId());
    }

    @Test
    public void mainLayoutBindsItsDrawer() {
        MainBinding binding = MainBinding.inflate(LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme)));
        assertEquals(R.id.drawer, binding.getRoot().getId());
        assertEquals(R.id.item_settings, binding.itemSettings.getId());
        assertEquals(R.id.footer_text, binding.footerText.getId());
        assertNotNull(binding.drawer.findViewById(R.id.contentFrame));
    }
}
