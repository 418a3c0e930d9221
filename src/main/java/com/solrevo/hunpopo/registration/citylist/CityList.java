/*
 * Lists city names from the local city database, ordered by their pinyin column, and returns the
 * tapped name as extra "city" with result code 2. The title bar's back button finishes with no
 * result set.
 */
package com.solrevo.hunpopo.registration.citylist;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.registration.SQLdm;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出城市库中的城市（按拼音排序），选中后以结果码 2 和 "city" 返回
 */
public class CityList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        ((TextView) findViewById(R.id.title_name)).setText("选择城市");
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Row order matches this list, so a click's position indexes it directly.
        final List<String> cities = new ArrayList<String>();
        SQLiteDatabase db = SQLdm.openDatabase(this);
        // When openDatabase gives null the list stays empty.
        if (db != null) {
            // Only name is read; pinyin just orders the rows, and the query runs on the main
            // thread during onCreate.
            Cursor c = db.rawQuery("select name from city order by pinyin", null);
            while (c.moveToNext()) {
                cities.add(c.getString(0));
            }
            c.close();
            // All names are copied out first, so the cursor and database can close before the list
            // is shown.
            db.close();
        }
        ListView list = (ListView) findViewById(R.id.lv_city_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(2, new Intent().putExtra("city", cities.get(position)));
                finish();
            }
        });
    }
}
