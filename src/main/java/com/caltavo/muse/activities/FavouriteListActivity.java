/*
 * Shows the favourites screen: after preparing the database through AppController, it loads the
 * Favourite rows whose Active column is set, hands them to FavouriteListAdapter and lays them out
 * in a vertical RecyclerView under a toolbar titled My Favourites.
 */
package com.caltavo.muse.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.adapters.FavouriteListAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.Favourite;
import com.caltavo.muse.database.FavouriteDao;
import com.caltavo.muse.greenDao.AppController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FavouriteListActivity extends BaseActivity {

    List<Favourite> favouriteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_list);
        RecyclerView rvFav = findViewById(R.id.favourite_list);
        favouriteList = new ArrayList<>();
        // Called before any DAO access below.
        AppController.CreateMaster(this);

        QueryBuilder<Favourite> qBuilderFav = AppController.getDaoSession(this).getFavouriteDao()
                .queryBuilder()
                .where(FavouriteDao.Properties.Active.eq(true));

        getToolBar(this, "My Favourites", View.VISIBLE, View.INVISIBLE, View.INVISIBLE,
                View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);

        favouriteList = qBuilderFav.list();

        // queryDeep appends this raw WHERE text to greenDAO's deep select, where T is the alias of
        // the Favourite table, so the bound value 1 matches active rows as SQLite stores booleans.
        favouriteList = AppController.getDaoSession(this).getFavouriteDao().queryDeep(
                " WHERE T." + FavouriteDao.Properties.Active.columnName + "=?",
                "1");

        FavouriteListAdapter favouriteListAdapter = new FavouriteListAdapter(this,favouriteList);

        rvFav.setAdapter(favouriteListAdapter);
        rvFav.setLayoutManager(new LinearLayoutManager(this));
    }
}
