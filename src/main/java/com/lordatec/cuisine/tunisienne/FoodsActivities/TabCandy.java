/*
 * Shows every recipe of the table named by the host activity's "TableName" extra in a grid, and
 * opens a detail screen for the tapped one. Before leaving, it records the grid's first visible
 * position. When the fragment resumes later, it reloads all records, attaches a fresh adapter and
 * scrolls back to that position. The firstVisit flag skips this reload on the first resume, since
 * onCreateView has just loaded the data.
 */
package com.lordatec.cuisine.tunisienne.FoodsActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lordatec.cuisine.tunisienne.Main22Activity;
import com.lordatec.cuisine.tunisienne.NewGrid_Adapter;
import com.lordatec.cuisine.tunisienne.Objects.FoodObject;
import com.lordatec.cuisine.tunisienne.R;
import com.lordatec.cuisine.tunisienne.SQLiteDatabase.DatabaseAccess;

import java.util.ArrayList;

public class TabCandy extends Fragment {

    ArrayList<FoodObject> FoodList = new ArrayList<>();
    /**
     * This is the first visible grid position saved at the last tap and restored in onResume; it
     * stays 0 until an item is tapped.
     */
    int index;
    private boolean firstVisit;

    public TabCandy(){
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        firstVisit = true;
        View v = inflater.inflate(R.layout.activity_tab_food,container,false);
        Intent i = getActivity().getIntent();
        final String table = i.getStringExtra("TableName");

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(v.getContext());
        // This opens the shared connection used both by getAllRecords below and by the reload in
        // onResume.
        databaseAccess.openDatabase();

        FoodList = databaseAccess.getAllRecords(table);
        final GridView gridView = v.findViewById(R.id.FoodGrid);
        NewGrid_Adapter gridAdapter = new NewGrid_Adapter(v.getContext(), FoodList, table);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(view.getContext(), Main22Activity.class);

                // Send the position of the clicked grid item to Main22Activity.
                i.putExtra("position", position);

                // The click position indexes FoodList directly, which holds because the adapter
                // was built from this list.
                int mRecipeID = FoodList.get(position).getId();
                String mName = FoodList.get(position).getName();
                String mIngredient = FoodList.get(position).getIngredients();
                String mPreparation = FoodList.get(position).getPreparation();
                int misFavored = FoodList.get(position).getIsFavored();
                byte[] mImage = FoodList.get(position).getImage();

                i.putExtra("id_candy", mRecipeID);
                i.putExtra("name", mName);
                i.putExtra("desc", mIngredient);
                i.putExtra("how", mPreparation);
                i.putExtra("isFavored", misFavored);
                i.putExtra("img", mImage);
                i.putExtra("TableName", table);

                // The position is taken just before leaving, so the grid can come back to the same
                // scroll spot. For example, if item 12 was the top visible one, setSelection(12)
                // brings it back to the top.
                index = gridView.getFirstVisiblePosition();

                startActivity(i);


            }
        });


        return v;
    }

    @Override
    public void onResume() {

        Intent i = getActivity().getIntent();
        String table = i.getStringExtra("TableName");

        super.onResume();
        if(firstVisit) {
            firstVisit = false;
        } else {
            // Rows are reloaded so record changes made while away show up. The field is replaced
            // so that later taps index the new rows.
            FoodList = DatabaseAccess.getInstance(getContext()).getAllRecords(table);
            // The grid is found through the activity because it lives in this fragment's view
            // inside the activity's layout.
            GridView gridView = getActivity().findViewById(R.id.FoodGrid);
            NewGrid_Adapter gridAdapter = new NewGrid_Adapter(getContext(), FoodList, table);
            gridView.setAdapter(gridAdapter);
            gridView.setSelection(index);
        }
    }
}
