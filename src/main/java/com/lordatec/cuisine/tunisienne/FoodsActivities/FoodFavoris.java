/*
 * Lists the recipes flagged as favorites in the table named by the host activity's "TableName"
 * extra, and opens a detail screen for the tapped one. The list is read from the database when the
 * view is built. On a later resume the fragment is detached and re-attached, so the view is
 * rebuilt and the list picks up favorites changed while away. The firstVisit flag stops that
 * rebuild on the first display.
 */
package com.lordatec.cuisine.tunisienne.FoodsActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lordatec.cuisine.tunisienne.Main22Activity;
import com.lordatec.cuisine.tunisienne.MyAdapter;
import com.lordatec.cuisine.tunisienne.Objects.FoodObject;
import com.lordatec.cuisine.tunisienne.R;
import com.lordatec.cuisine.tunisienne.SQLiteDatabase.DatabaseAccess;

import java.util.ArrayList;

public class FoodFavoris extends Fragment {

    ArrayList<FoodObject> FoodList = new ArrayList<>();
    /**
     * True right after the view is built and false once the first resume has passed; it tells
     * onResume whether to rebuild.
     */
    private boolean firstVisit;

    public FoodFavoris() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_food_favoris,container,false);
        firstVisit = true;

        Intent i = getActivity().getIntent();
        String table = i.getStringExtra("TableName");

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(v.getContext());
        // This opens the shared connection that getFavoredItems queries; the query needs it open
        // first.
        databaseAccess.openDatabase();

        FoodList = databaseAccess.getFavoredItems(table);
        ListView listv = v.findViewById(R.id.list_favorite);
        MyAdapter myadapter = new MyAdapter(v.getContext(), FoodList, table);
        listv.setAdapter(myadapter);
        myadapter.notifyDataSetChanged();
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The recipe's fields travel as extras, so the next screen gets them without
                // another query, and the table name is passed along too.
                Intent i = new Intent(view.getContext(), Main22Activity.class);

                // Send the position of the clicked list item to Main22Activity.
                i.putExtra("position", position);

                // The click position indexes FoodList directly, which holds because the adapter
                // was built from this same list.
                int mRecipeID = FoodList.get(position).getId();
                String mName = FoodList.get(position).getName();
                String mIngredient = FoodList.get(position).getIngredients();
                String mPreparation = FoodList.get(position).getPreparation();
                String mTP = FoodList.get(position).getTempsPreparation();
                int misFavored = FoodList.get(position).getIsFavored();
                byte[] mImage = FoodList.get(position).getImage();

                i.putExtra("id_candy", mRecipeID);
                i.putExtra("name", mName);
                i.putExtra("desc", mIngredient);
                i.putExtra("how", mPreparation);
                i.putExtra("time_preparation", mTP);
                i.putExtra("isFavored", misFavored);
                i.putExtra("img", mImage);
                i.putExtra("TableName", table);

                startActivity(i);
            }
        });


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: the first display runs onCreateView (flag true), then onResume (flag set false).
        // After returning from the detail screen, onResume sees false and detaches and
        // re-attaches. That reruns onCreateView, which sets true again, so the resume that follows
        // only resets the flag instead of rebuilding in a loop.
        if(firstVisit) {
            firstVisit = false;
        } else {
            /* Detach and attach the fragment to reload its content */
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }
    }
}
