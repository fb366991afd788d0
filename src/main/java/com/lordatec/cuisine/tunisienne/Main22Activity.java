/*
 * Shows one recipe's detail screen, taking its id, name, image bytes, description, steps and table
 * name from the launching intent, and lets the user add or remove it from favorites. The favorite
 * state is read from DatabaseAccess by id and table each time it is needed, both when the screen
 * is built and on every tap, so the heart colour follows the stored flag rather than a cached
 * value. A banner ad loads on creation and an interstitial is preloaded so it can be shown when
 * the screen is closed.
 */
package com.lordatec.cuisine.tunisienne;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.lordatec.cuisine.tunisienne.SQLiteDatabase.DatabaseAccess;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Main22Activity extends AppCompatActivity {

    ImageView Favoris_Icon;

    final DatabaseAccess db = DatabaseAccess.getInstance(this);

    private AdView mAdView;
    /**
     * Reloaded after every close by its listener, so a later stop finds a fresh ad ready.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("sssss", "onStop");
        // An interstitial is shown when this screen stops because it is closing, not when the app
        // is only sent to the background; if none has loaded yet, nothing is shown.
        if (isFinishing() && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main22);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        // Loading starts at creation because isLoaded in onStop only succeeds once a request has
        // completed.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        MobileAds.initialize(this, "ca-app-pub-0000000000000000/1111111111");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The database is opened before any getCurrentItem call below.
        db.openDatabase();

        // get values from itent using key
        int id_candy = getIntent().getIntExtra("id_candy",0);
        String name=getIntent().getStringExtra("name");
        // The image extra must be present, since its length is read when the bitmap is decoded
        // below.
        byte[] img= getIntent().getByteArrayExtra("img");
        String desc=getIntent().getStringExtra("desc");
        String how=getIntent().getStringExtra("how");

        // Table name and id together select the row; both are captured by the favorite listener
        // below, so they stay fixed for this screen.
        final String TableName=getIntent().getStringExtra("TableName");

        // use the toolbar as action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // disable text title
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // references
        ImageView imgV1 = findViewById(R.id.imgV1);
        TextView txtname1 = findViewById(R.id.txtname1);
        TextView txtdesc1 = findViewById(R.id.txtdesc1);
        TextView txtdesc_how = findViewById(R.id.txtdesc_how);

        // Referene for Favoris
        Favoris_Icon=findViewById(R.id.icon_favoris);

        // if not favored
        if(db.getCurrentItem(id_candy,TableName).getIsFavored()==0){
            // A stored flag of 0 means not favored and shows a white heart; any other value shows
            // dark red.
            Favoris_Icon.setColorFilter(ActivityCompat.getColor(getApplicationContext(), android.R.color.white));
        }else{
            Favoris_Icon.setColorFilter(ActivityCompat.getColor(getApplicationContext(), android.R.color.holo_red_dark));
        }

        // sets data
        imgV1.setImageBitmap(BitmapFactory.decodeByteArray(img,0,img.length));
        txtname1.setText(name);
        txtdesc1.setText(desc);
        txtdesc_how.setText(how);

        Favoris_Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The flag is read again here instead of trusting the icon colour, so the choice
                // between add and remove follows the database.
                if(db.getCurrentItem(id_candy,TableName).getIsFavored()==0){
                    // Adding takes effect at once, while removal below waits for a confirmation
                    // dialog.
                    db.addFavoris(id_candy,TableName);

                    Favoris_Icon.setColorFilter(ActivityCompat.getColor(getApplicationContext(), android.R.color.holo_red_dark));
                    Toast.makeText(getApplicationContext()," Ajouté avec succès",Toast.LENGTH_SHORT).show();
                }else{
                    new AlertDialog.Builder(view.getContext(),AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                            .setTitle("Suppression de Favori")
                            .setMessage("Vous êtes sûr?")

                            .setPositiveButton("Supprimer", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                        // Runs only when the positive button is pressed;
                                        // cancelling leaves both the row and the icon unchanged.
                                        db.removeFavoris(id_candy,TableName);
                                        Favoris_Icon.setColorFilter(ActivityCompat.getColor(getApplicationContext(), android.R.color.white));
                                }})
                            .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // nothing to do when cancel
                                }})
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        });


        // close this screen
        ImageButton ic_back=findViewById(R.id.ic_back) ;
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity is what makes isFinishing true in onStop, so leaving via
                // this button can trigger the interstitial.
                finish();
            }
        });


    }

}
