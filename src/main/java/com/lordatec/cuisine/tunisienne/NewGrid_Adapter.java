/*
 * Feeds a grid with FoodObject cells, each showing the decoded image, the name and a favorite
 * marker whose colour reflects the stored flag for that id and table. Tapping the marker opens the
 * database and toggles the flag at once, with no confirmation, repainting the marker red when
 * added and black when removed.
 */
package com.lordatec.cuisine.tunisienne;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lordatec.cuisine.tunisienne.Objects.FoodObject;
import com.lordatec.cuisine.tunisienne.SQLiteDatabase.DatabaseAccess;

import java.util.ArrayList;

public class NewGrid_Adapter extends BaseAdapter {

    ArrayList<FoodObject> FoodList = new ArrayList<FoodObject>();
    private Context context;
    private String TableName;


    public NewGrid_Adapter(Context context, ArrayList<FoodObject> mylist,String TableName) {
        this.FoodList=mylist;
        this.context=context;
        this.TableName=TableName;
    }

    @Override
    public int getCount() {
        return FoodList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Cells are filled from FoodList by position in getView; this returns null for every index
        // and getItemId returns 0.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root layout parameters declared in item_grid
            // are not applied.
            convertView = inflater.inflate(R.layout.item_grid, null);
        }

        ImageView imageV= convertView.findViewById(R.id.ImgBtn_food);
        TextView tv2= convertView.findViewById(R.id.txtFoodName);
        final ImageView item_favoris= convertView.findViewById(R.id.item_favoris);



        // Instanciate DatabaseAccess class
        final DatabaseAccess db=DatabaseAccess.getInstance(convertView.getContext());

        // Re-registered on each bind so a recycled cell acts on the item at its current position.
        item_favoris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // if not favored
                db.openDatabase();
                // A stored 0 means not favored; any other value is treated as favored and removed.
                if(db.getCurrentItem(FoodList.get(position).getId(),TableName).getIsFavored()==0) {
                    db.addFavoris(FoodList.get(position).getId(),TableName);

                    item_favoris.setColorFilter(ActivityCompat.getColor(v.getContext(), android.R.color.holo_red_dark));
                }else{
                    db.removeFavoris(FoodList.get(position).getId(),TableName);
                    item_favoris.setColorFilter(ActivityCompat.getColor(v.getContext(), android.R.color.black));
                }

            }
        });

        // Initial colour: only a flag of 1 is red, everything else black.
        if(db.getCurrentItem(FoodList.get(position).getId(),TableName).getIsFavored()==1){
            item_favoris.setColorFilter(ActivityCompat.getColor(convertView.getContext(), android.R.color.holo_red_dark));
        }else{
            item_favoris.setColorFilter(ActivityCompat.getColor(convertView.getContext(), android.R.color.black));
        }

        // getImage is called twice, once for the bytes and once for their length.
        imageV.setImageBitmap(BitmapFactory.decodeByteArray(FoodList.get(position).getImage(),0,FoodList.get(position).getImage().length));
        tv2.setText(FoodList.get(position).getName());
        return convertView;
    }
}
