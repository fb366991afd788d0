/*
 * Binds each FoodObject in a favorites list to a single_row view, showing its decoded image, its
 * name and a heart whose colour comes from the favored flag stored for that id and table. Tapping
 * the heart asks for confirmation, then flips the stored flag through DatabaseAccess and, when the
 * context is a FragmentActivity, replaces main_container with a new FoodFavoris fragment so the
 * list is rebuilt from the database. The list, context and table name are fixed at construction.
 */
package com.lordatec.cuisine.tunisienne;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lordatec.cuisine.tunisienne.FoodsActivities.FoodFavoris;
import com.lordatec.cuisine.tunisienne.Objects.FoodObject;
import com.lordatec.cuisine.tunisienne.SQLiteDatabase.DatabaseAccess;

import java.util.ArrayList;

    public class MyAdapter extends ArrayAdapter {

        /**
         * Same list that is passed to the superclass, so positions in getView index both the
         * adapter data and this field.
         */
        ArrayList<FoodObject> FoodList = new ArrayList<FoodObject>();
        private Context context;
        private String TableName;


        public MyAdapter(Context context, ArrayList<FoodObject> mylist,String TableName) {
            super(context, R.layout.single_row,R.id.tv1,mylist);
            this.FoodList=mylist;
            this.context=context;
            this.TableName=TableName;
        }
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row=convertView;
            // Recycled rows are reused as they are; only a null convertView inflates a new one,
            // using parent for layout parameters without adding the row to it.
            if(row==null){
                //Instaniate our layout
                LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row=inflater.inflate(R.layout.single_row,parent,false);
            }

            //get references
            ImageView imageV1= row.findViewById(R.id.imageView);
            TextView tv1= row.findViewById(R.id.tv1);

            final ImageView img_Favorite= row.findViewById(R.id.img_Favorite);
            // Instanciate DatabaseAccess class
            final DatabaseAccess db=DatabaseAccess.getInstance(row.getContext());




            // single delete favoris from Favoris List on click
            img_Favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener is set anew on every bind, and the final position it captures
                    // is the one this row shows now, so a recycled row acts on its current item.
                    new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                            .setTitle("Suppression de Favori")
                            .setMessage("Vous êtes sûr?")
                            .setPositiveButton("Supprimer", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The database is opened here before the flag is read; the
                                    // choice between add and remove is made from the stored flag
                                    // at the moment of confirmation.
                                    db.openDatabase();
                                    // if not favored
                                    if(db.getCurrentItem(FoodList.get(position).getId(),TableName).getIsFavored()==0) {
                                        db.addFavoris(FoodList.get(position).getId(),TableName);

                                        img_Favorite.setColorFilter(ActivityCompat.getColor(getContext(), android.R.color.holo_red_dark));
                                    }else{
                                        db.removeFavoris(FoodList.get(position).getId(),TableName);
                                        img_Favorite.setColorFilter(ActivityCompat.getColor(getContext(), android.R.color.white));
                                    }



                                    // Only a FragmentActivity has a support fragment manager, so
                                    // other contexts get the icon change without a list refresh.
                                    if (getContext() instanceof FragmentActivity) {
                                        // refresh Favoris List
                                        FoodFavoris newFragment = new FoodFavoris();
                                        // Go Back to Favoris
                                        FragmentTransaction transaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                                        // Replace whatever is in the fragment_container view with this fragment,
                                        // and add the transaction to the back stack so the user can navigate back
                                        transaction.replace(R.id.main_container, newFragment,"FoodFavoris");
                                        // Pushing onto the back stack means Back returns to the
                                        // previous fragment state rather than leaving the screen.
                                        transaction.addToBackStack("FoodFavoris");
                                        transaction.commit();
                                    }
                                }})
                            .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // nothing to do when cancel
                                }})
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });

            // Here only a flag of exactly 1 turns the heart red; 0 or any other value shows white.
            if(db.getCurrentItem(FoodList.get(position).getId(),TableName).getIsFavored()==1){
                img_Favorite.setColorFilter(ActivityCompat.getColor(row.getContext(), android.R.color.holo_red_dark));
            }else{
                img_Favorite.setColorFilter(ActivityCompat.getColor(row.getContext(), android.R.color.white));
            }

            // The image bytes are decoded on every bind, with no caching between rows.
            imageV1.setImageBitmap(BitmapFactory.decodeByteArray(FoodList.get(position).getImage(),0,FoodList.get(position).getImage().length));
            tv1.setText(FoodList.get(position).getName());
            return row;
    }



   }
