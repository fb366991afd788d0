/*
 * Hosts a bottom-navigation screen for one recipe table, whose name comes from the launching
 * intent's "TableName" extra, and shows a banner ad. The extra picks which menu is inflated. The
 * fragments swapped in read that same extra from this activity's intent to choose what to load.
 * Selecting a menu item replaces the content container with either the full recipe grid or the
 * favorites list.
 */
package com.lordatec.cuisine.tunisienne.FoodsActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lordatec.cuisine.tunisienne.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class FoodActivity extends AppCompatActivity {

    private BottomNavigationView bottomNavigation;
    private FragmentManager fragmentManager;
    private Fragment fragment;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);

        Intent i = getIntent();
        // This can be null if the launcher set no such extra.
        String table = i.getStringExtra("TableName");

        // The Mobile Ads SDK is initialized before the banner below asks for an ad.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        bottomNavigation = findViewById(R.id.bottom_navigation);

        // "candy" gets its own menu; "food" and any other name use the food menu.
        switch ( table ) {
            case "candy": bottomNavigation.inflateMenu(R.menu.bottom_menu);
            break;
            case "food": bottomNavigation.inflateMenu(R.menu.food_menu);
            break;
            default:
                bottomNavigation.inflateMenu(R.menu.food_menu);
        }

        fragmentManager = getSupportFragmentManager();
        // A new fragment instance is built on every selection, so each tab switch reloads its data
        // from the database.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.first_fragment:
                        fragment = new TabCandy();
                        break;
                    case R.id.favoris_fragment:
                        fragment = new FoodFavoris();
                        break;
                }
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_container, fragment, "fragment");
                fragmentTransaction.commit();
                return true;
            }
        });
        // This must follow the listener setup, because selecting the item in code fires the
        // listener, and that is what puts the first fragment on screen at startup.
        bottomNavigation.setSelectedItemId(R.id.first_fragment);
    }
}
