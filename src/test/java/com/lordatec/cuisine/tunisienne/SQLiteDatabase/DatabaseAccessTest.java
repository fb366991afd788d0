/*
 * Robolectric tests of DatabaseAccess against the bundled cuisine database. Each test clears the
 * singleton and opens the database through JobsTest's helpers. They check that the database file
 * is copied on first open, that each row is complete and unflagged, that favourites are filtered
 * by table, and that adding or removing a favourite changes only the row with that id.
 */
package com.lordatec.cuisine.tunisienne.SQLiteDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.lordatec.cuisine.tunisienne.JobsTest;
import com.lordatec.cuisine.tunisienne.Objects.FoodObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessTest {

    private DatabaseAccess database;

    @Before
    public void openTheBundledDatabase() throws Exception {
        // The singleton must be cleared before it is opened; otherwise an instance cached by an
        // earlier test would be reused.
        JobsTest.freshDatabase();
        database = JobsTest.database();
    }

    /**
     * Flags are collected in getAllRecords order, so an index in this list matches a row position.
     */
    private List<Integer> flags(String table) {
        List<Integer> flags = new ArrayList<>();
        for (FoodObject row : database.getAllRecords(table)) {
            flags.add(row.getIsFavored());
        }
        return flags;
    }

    @Test
    public void bundledRecipesAreCopiedOnFirstOpen() {
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(MyDatabase.DbName).isFile());
        for (String table : new String[] {"food", "candy"}) {
            ArrayList<FoodObject> rows = database.getAllRecords(table);
            // At least three rows are required because these tests and JobsTest flag rows with ids
            // 1 to 3.
            assertTrue(rows.size() >= 3);
            for (FoodObject row : rows) {
                assertTrue(row.getName().length() > 0 && row.getIngredients().length() > 0 && row.getPreparation().length() > 0);
                assertNotNull(row.getTempsPreparation());
                assertNotNull(row.getCreation_Date());
                assertEquals(0, row.getIsFavored());
                // The stored image bytes must decode to a bitmap, so each row's picture can be
                // shown.
                assertNotNull(BitmapFactory.decodeByteArray(row.getImage(), 0, row.getImage().length));
            }
        }
    }

    @Test
    public void favouritesAreTheFlaggedRowsOfTheNamedTableOnly() {
        assertTrue(database.getFavoredItems("food").isEmpty());
        database.addFavoris(2, "food");
        // Candy row 3 is flagged so that a filter ignoring the table name would return two rows
        // and fail.
        database.addFavoris(3, "candy");
        ArrayList<FoodObject> favourites = database.getFavoredItems("food");
        assertEquals(1, favourites.size());
        assertEquals(2, favourites.get(0).getId());
        assertEquals(database.getCurrentItem(2, "food").getName(), favourites.get(0).getName());
    }

    @Test
    public void addAndRemoveChangeOnlyTheRowWithThatId() {
        database.addFavoris(1, "food");
        database.addFavoris(2, "food");
        database.removeFavoris(1, "food");
        List<Integer> food = flags("food");
        // remove(int) removes by index, so this takes out the second row's flag, which must be 1.
        // Every flag left, including row 1, which was added and then removed, must be 0.
        assertEquals(Integer.valueOf(1), food.remove(1));
        assertTrue(food.stream().allMatch(flag -> flag == 0));
        assertTrue(flags("candy").stream().allMatch(flag -> flag == 0));
    }
}
