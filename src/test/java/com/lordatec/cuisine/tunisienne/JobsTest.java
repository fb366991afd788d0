/*
 * Robolectric tests that drive the app's user flows through its real activities: splash to home,
 * home panes to the tabbed table screen, grid cells and hearts, the recipe screen, and the
 * favourites list. Shared helpers send touches through the window and start whatever activity the
 * current one asked for, using the intent that Robolectric recorded. They also move activity
 * controllers through their lifecycle steps in the order the system would, so reloads driven by
 * resume are exercised. Favourite state is checked in the database as well as in the views. Before
 * each test, the database singleton is cleared by reflection.
 */
package com.lordatec.cuisine.tunisienne;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lordatec.cuisine.tunisienne.FoodsActivities.FoodActivity;
import com.lordatec.cuisine.tunisienne.FoodsActivities.TabCandy;
import com.lordatec.cuisine.tunisienne.Objects.FoodObject;
import com.lordatec.cuisine.tunisienne.SQLiteDatabase.DatabaseAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** The jobs of the app, each driven through its screens from where a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Runs before each test, so favourites flagged by an earlier test cannot change what a later
     * one sees.
     */
    @Before
    public void startOnAFreshDatabase() throws Exception {
        freshDatabase();
    }

    /** DatabaseAccess outlives a test in this JVM: each test starts on a fresh copy of cuisine.db. */
    public static void freshDatabase() throws Exception {
        // The field is static, so set takes null as its target object; clearing it drops the
        // cached DatabaseAccess left behind by an earlier test.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Taps the middle of the view with a touch sent through its window, as a finger would. */
    static void tap(View view) {
        // The event is dispatched to the root view, so the point must be in window coordinates.
        // For example, a view at (100, 200) that is 80 wide and 40 high is tapped at (140, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up are 50 ms apart, well below the long-press timeout, so the view treats them
        // as a click. Metastate 0 means no modifier keys.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Views post their click handling on ACTION_UP, so the main looper must run before the
        // click has any effect; idling for a second also lets short delayed work finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts the activity that {@code from} asked for, as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the recorded intent, so each launch can be read only
        // once. The tests use peekNextStartedActivity to check that no launch happened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent so that its extras, such as TableName,
        // reach it; setup drives it from create through resume and makes it visible.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Taps the home screen's pane of the table and opens the screen it asks for. */
    static ActivityController<FoodActivity> openTable(String table) {
        FoodTypeActivity home = Robolectric.buildActivity(FoodTypeActivity.class).setup().get();
        // Only "food" picks the food pane; any other string picks the sweets pane. Both panes
        // contain a view with the same TFood_photo id, so the search is scoped to the chosen pane.
        View pane = home.findViewById(table.equals("food") ? R.id.layout_food : R.id.layout_friandise);
        tap(pane.findViewById(R.id.TFood_photo));
        return next(home, FoodActivity.class);
    }

    public static DatabaseAccess database() {
        // After freshDatabase, this is the first call in a test, so it creates the instance that
        // later calls in the same test share. openDatabase must run before any query.
        DatabaseAccess database = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        database.openDatabase();
        return database;
    }

    static int flag(String table, int id) {
        // Returns 1 when the row is favoured and 0 when it is not, as the assertions throughout
        // expect.
        return database().getCurrentItem(id, table).getIsFavored();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void assertTint(int colorResource, View image) {
        int color = image.getContext().getColor(colorResource);
        // The assertion compares the color and mode of the filter, so the image must have been
        // tinted with exactly that color in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), ((ImageView) image).getColorFilter());
    }

    /** Taps the button of that name in the favourite removal dialog that is showing. */
    static void answer(String button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Suppression de Favori", shadowOf(dialog).getTitle().toString());
        // "Supprimer" maps to the positive button and any other name to the negative one. The
        // label check on the next line makes a misspelled name fail instead of silently tapping
        // the other button.
        Button tapped = dialog.getButton(button.equals("Supprimer") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
        assertEquals(button, tapped.getText().toString());
        tapped.performClick();
        // Idling runs the effects of the click, such as closing the dialog and updating the
        // database, before the caller asserts anything.
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the recipe screen that the tap on {@code list} asked for, pausing the tabs behind it. */
    static ActivityController<Main22Activity> openRecipe(ActivityController<FoodActivity> tabs, AbsListView list, int position) {
        // getChildAt indexes only the children on screen, so the first visible position is
        // subtracted. For example, with position 2 first on screen, position 3 is child 1.
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        // This follows the order used when one activity launches another: the caller pauses, the
        // new activity starts, and only then does the caller stop.
        tabs.pause();
        ActivityController<Main22Activity> recipe = next(tabs.get(), Main22Activity.class);
        tabs.stop();
        return recipe;
    }

    /** Closes the recipe screen with its back button and resumes the tabs, as the system would. */
    static void closeRecipe(ActivityController<Main22Activity> recipe, ActivityController<FoodActivity> tabs) {
        tap(recipe.get().findViewById(R.id.ic_back));
        // If the back button did not finish the activity, the lifecycle steps that follow would
        // not match what the system does.
        assertTrue(recipe.get().isFinishing());
        recipe.pause();
        // The tabs resume before the recipe stops, as when a finishing activity reveals the one
        // below it. The resume is what makes the tabs reload the data the tests check afterwards.
        tabs.restart().start().resume();
        recipe.stop().destroy();
        shadowOf(getMainLooper()).idle();
    }

    static ListView openFavourites(ActivityController<FoodActivity> tabs) {
        ((BottomNavigationView) tabs.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.favoris_fragment);
        shadowOf(getMainLooper()).idle();
        return tabs.get().findViewById(R.id.list_favorite);
    }

    @Test
    public void launcherShowsSplashThenHomeWithBothPanes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the following assertion proves that
        // Splashscreen is the launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long start = System.nanoTime();
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class, launch).setup().get();
        assertEquals(Splashscreen.class.getName(), launch.getComponent().getClassName());
        assertTrue(splash.findViewById(R.id.logo).isShown());

        // Joining the splash thread waits out its delay. The check after it requires at least 0.7
        // seconds, that is 700,000,000 ns, since the splash was built.
        splash.splashTread.join();
        assertTrue(System.nanoTime() - start >= 700_000_000L);
        assertTrue(splash.isFinishing());
        FoodTypeActivity home = next(splash, FoodTypeActivity.class).get();

        View food = home.findViewById(R.id.layout_food);
        View candy = home.findViewById(R.id.layout_friandise);
        assertEquals("أكلات", text(food, R.id.TFood_name));
        assertEquals("حلويات", text(candy, R.id.TFood_name));
        // getCreatedFromResId checks which drawable resource each pane's button was inflated from.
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
            // Both tables open in the same fragment class; only the menu and the TableName extra
            // differ.
            assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TabCandy);
            assertTrue(tabs.findViewById(R.id.FoodGrid).isShown());
            assertTrue(tabs.findViewById(R.id.adView) instanceof AdView);
        }
    }

    @Test
    public void gridShowsEveryRowWithItsNameImageAndHeart() {
        // The row is flagged before the grid is built, so the first render must already show it as
        // favoured.
        database().addFavoris(2, "candy");
        for (String table : new String[] {"food", "candy"}) {
            GridView grid = openTable(table).get().findViewById(R.id.FoodGrid);
            ArrayList<FoodObject> rows = database().getAllRecords(table);
            assertEquals(rows.size(), grid.getAdapter().getCount());
            for (int i = 0; i < rows.size(); i++) {
                // getChildAt(i) reaches only cells that are laid out, so this loop relies on every
                // row fitting on the default screen size.
                View cell = grid.getChildAt(i);
                assertEquals(rows.get(i).getName(), text(cell, R.id.txtFoodName));
                assertEquals(64, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.ImgBtn_food)).getDrawable()).getBitmap().getWidth());
                // Only candy row 2 should be red; food row 2 stays black, which shows that
                // favourites are kept per table.
                boolean favoured = table.equals("candy") && rows.get(i).getId() == 2;
                assertTint(favoured ? android.R.color.holo_red_dark : android.R.color.black, cell.findViewById(R.id.item_favoris));
            }
        }
    }

    @Test
    public void gridHeartFlipsTheFavourite() {
        FoodActivity tabs = openTable("food").get();
        // The second cell shows the row with id 2.
        View heart = ((GridView) tabs.findViewById(R.id.FoodGrid)).getChildAt(1).findViewById(R.id.item_favoris);
        tap(heart);
        // A tap on the heart must not also open the recipe screen.
        assertNull(shadowOf(tabs).peekNextStartedActivity());
        assertEquals(1, flag("food", 2));
        assertTint(android.R.color.holo_red_dark, heart);
        tap(heart);
        assertEquals(0, flag("food", 2));
        assertTint(android.R.color.black, heart);
    }

    /** A short screen, so that the grid scrolls. */
    @Test
    @Config(qualifiers = "h250dp")
    public void gridCellOpensTheRecipeAndTheGridComesBackReloadedInPlace() {
        ActivityController<FoodActivity> tabs = openTable("candy");
        GridView grid = tabs.get().findViewById(R.id.FoodGrid);
        // With the 250dp-high screen the grid can scroll, so selecting position 2 moves it to the
        // top; the assertion that follows confirms it.
        grid.setSelection(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, grid.getFirstVisiblePosition());
        // This takes index 3 of getAllRecords, which assumes the grid lists the rows in the same
        // order.
        FoodObject row = database().getAllRecords("candy").get(3);
        // The adapter is kept so the test can show later that returning from the recipe installs a
        // new one.
        Object shown = grid.getAdapter();

        ActivityController<Main22Activity> recipe = openRecipe(tabs, grid, 3);
        Main22Activity screen = recipe.get();
        View page = screen.findViewById(android.R.id.content);
        assertEquals(row.getName(), text(page, R.id.txtname1));
        assertEquals(row.getIngredients(), text(page, R.id.txtdesc1));
        assertEquals(row.getPreparation(), text(page, R.id.txtdesc_how));
        assertEquals(64, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgV1)).getDrawable()).getBitmap().getWidth());
        assertTrue(screen.findViewById(R.id.adView) instanceof AdView);
        // The heart starts unfavoured, so this single tap adds the favourite without a dialog.
        tap(screen.findViewById(R.id.icon_favoris));

        closeRecipe(recipe, tabs);
        GridView reloaded = tabs.get().findViewById(R.id.FoodGrid);
        // A new adapter and an unchanged first visible position show that the grid reloaded
        // without jumping back to the top. Child 1 is still position 3, now red.
        assertNotSame(shown, reloaded.getAdapter());
        assertEquals(2, reloaded.getFirstVisiblePosition());
        assertTint(android.R.color.holo_red_dark, reloaded.getChildAt(1).findViewById(R.id.item_favoris));
    }

    @Test
    public void recipeHeartAddsAtOnceAndRemovesOnlyWhenConfirmed() {
        ActivityController<FoodActivity> tabs = openTable("food");
        View heart = openRecipe(tabs, tabs.get().findViewById(R.id.FoodGrid), 0).get().findViewById(R.id.icon_favoris);
        // On the recipe screen an unfavoured heart is white, whereas in the grid it is black.
        assertTint(android.R.color.white, heart);
        tap(heart);
        assertEquals(1, flag("food", 1));
        assertTint(android.R.color.holo_red_dark, heart);
        assertEquals(" Ajouté avec succès", ShadowToast.getTextOfLatestToast());

        tap(heart);
        // "Annuler" leaves both the flag and the tint as they were; only "Supprimer" clears them.
        answer("Annuler");
        assertEquals(1, flag("food", 1));
        assertTint(android.R.color.holo_red_dark, heart);
        tap(heart);
        answer("Supprimer");
        assertEquals(0, flag("food", 1));
        assertTint(android.R.color.white, heart);
    }

    @Test
    public void favouritesListOnlyFavouredRowsAndShowChangesMadeOnTheRecipe() {
        // One food row and one candy row are flagged, but the food tab must list only the food
        // one.
        database().addFavoris(3, "food");
        database().addFavoris(1, "candy");
        ActivityController<FoodActivity> tabs = openTable("food");
        ListView list = openFavourites(tabs);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(database().getCurrentItem(3, "food").getName(), text(list.getChildAt(0), R.id.tv1));
        assertTint(android.R.color.holo_red_dark, list.getChildAt(0).findViewById(R.id.img_Favorite));

        ActivityController<Main22Activity> recipe = openRecipe(tabs, list, 0);
        assertEquals(database().getCurrentItem(3, "food").getName(), text(recipe.get().findViewById(android.R.id.content), R.id.txtname1));
        tap(recipe.get().findViewById(R.id.icon_favoris));
        answer("Supprimer");
        closeRecipe(recipe, tabs);
        // After the tabs resume, the list is rebuilt from the database and the removed row is
        // gone.
        assertEquals(0, ((ListView) tabs.get().findViewById(R.id.list_favorite)).getAdapter().getCount());
    }

    @Test
    public void favouritesHeartRemovesTheRowWhenConfirmed() {
        database().addFavoris(1, "candy");
        database().addFavoris(2, "candy");
        ActivityController<FoodActivity> tabs = openTable("candy");
        ListView list = openFavourites(tabs);
        assertEquals(2, list.getAdapter().getCount());
        // The heart inside a list row asks for confirmation and must not open the recipe screen.
        tap(list.getChildAt(0).findViewById(R.id.img_Favorite));
        assertNull(shadowOf(tabs.get()).peekNextStartedActivity());
        answer("Supprimer");
        assertEquals(0, flag("candy", 1));
        // The list is looked up again after the change rather than reusing the earlier reference.
        ListView rebuilt = tabs.get().findViewById(R.id.list_favorite);
        assertEquals(1, rebuilt.getAdapter().getCount());
        assertEquals(database().getCurrentItem(2, "candy").getName(), text(rebuilt.getChildAt(0), R.id.tv1));
    }
}
