/*
 * Shows the home screen with a banner ad and two tiles, one for dishes and one for sweets, each
 * built from the same included layout. Tapping a tile's photo opens FoodActivity and passes the
 * table to read in the "TableName" extra: "food" for dishes and "candy" for sweets.
 */
package com.lordatec.cuisine.tunisienne;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordatec.cuisine.tunisienne.FoodsActivities.FoodActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

// first activity (Home page)
public class FoodTypeActivity extends AppCompatActivity {

    private AdView mAdView;
    /**
     * Holds the table name last chosen; each click listener sets it just before putting it into
     * the intent.
     */
    String tablename;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_type);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000/1111111111");

        // The banner is loaded once per creation with a default request.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        View layoutFood=findViewById(R.id.layout_food);
        View layoutFriandise=findViewById(R.id.layout_friandise);

        // Both tiles use the same view ids, so each lookup is scoped to its own container view; a
        // lookup on the activity would return a single match for both.
        final TextView TxtFoodName=layoutFood.findViewById(R.id.TFood_name);
        final TextView TxtFriandiseName=layoutFriandise.findViewById(R.id.TFood_name);

        final ImageButton ImgBtnFriandise=layoutFriandise.findViewById(R.id.TFood_photo);
        final ImageButton ImgBtnFood=layoutFood.findViewById(R.id.TFood_photo);

        TxtFoodName.setText("أكلات");
        TxtFriandiseName.setText("حلويات");

        ImgBtnFriandise.setImageResource(R.drawable.halawet);
        ImgBtnFood.setImageResource(R.drawable.food);

        ImgBtnFriandise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FoodActivity.class);// New activity
                tablename = "candy";
                intent.putExtra("TableName",tablename);
                startActivity(intent);


            }
        });

        ImgBtnFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FoodActivity.class);// New activity
                tablename = "food";
                intent.putExtra("TableName",tablename);
                startActivity(intent);
            }
        });

    }

}
