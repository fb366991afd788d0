package com.lordatec.cuisine.tunisienne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lordatec.cuisine.tunisienne.FoodsActivities.FoodActivity;
import com.lordatec.cuisine.tunisienne.FoodsActivities.TabCandy;
import com.lordatec.cuisine.tunisienne.SQLiteDatabase.DatabaseAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The jobs of the app, each driven through its screens from where a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /** DatabaseAccess outlives a test in this JVM: each test starts on a fresh copy of cuisine.db. */
    @Before
    public void freshDatabase() throws Exception {
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the activity that {@code from} asked for, as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Taps the home screen's pane of the table and opens the screen it asks for. */
    static ActivityController<FoodActivity> openTable(String table) {
        FoodTypeActivity home = Robolectric.buildActivity(FoodTypeActivity.class).setup().get();
        View pane = home.findViewById(table.equals("food") ? R.id.layout_food : R.id.layout_friandise);
        pane.findViewById(R.id.TFood_photo).performClick();
        return next(home, FoodActivity.class);
    }

    @Test
    public void launcherShowsSplashThenHomeWithBothPanes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long start = System.nanoTime();
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class, launch).setup().get();
        assertEquals(Splashscreen.class.getName(), launch.getComponent().getClassName());
        assertTrue(splash.findViewById(R.id.logo).isShown());

        splash.splashTread.join();
        assertTrue(System.nanoTime() - start >= 700_000_000L);
        assertTrue(splash.isFinishing());
        FoodTypeActivity home = next(splash, FoodTypeActivity.class).get();

        View food = home.findViewById(R.id.layout_food);
        View candy = home.findViewById(R.id.layout_friandise);
        assertEquals("أكلات", ((TextView) food.findViewById(R.id.TFood_name)).getText().toString());
        assertEquals("حلويات", ((TextView) candy.findViewById(R.id.TFood_name)).getText().toString());
        assertEquals(R.drawable.food, shadowOf(((ImageButton) food.findViewById(R.id.TFood_photo)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.halawet, shadowOf(((ImageButton) candy.findViewById(R.id.TFood_photo)).getDrawable()).getCreatedFromResId());
        assertTrue(home.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void eachPaneOpensItsTableWithItsMenuAndTheGrid() {
        for (String table : new String[] {"food", "candy"}) {
            FoodActivity tabs = openTable(table).get();
            assertEquals(table, tabs.getIntent().getStringExtra("TableName"));
            BottomNavigationView navigation = tabs.findViewById(R.id.bottom_navigation);
            // bottom_menu names its first tab after sweets, food_menu after dishes.
            assertEquals(table.equals("candy") ? "حلويات" : "أكلات",
                    navigation.getMenu().findItem(R.id.first_fragment).getTitle().toString());
            assertTrue(navigation.getMenu().findItem(R.id.favoris_fragment).isVisible());
            assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TabCandy);
            assertTrue(tabs.findViewById(R.id.FoodGrid).isShown());
            assertTrue(tabs.findViewById(R.id.adView) instanceof AdView);
        }
    }
}
