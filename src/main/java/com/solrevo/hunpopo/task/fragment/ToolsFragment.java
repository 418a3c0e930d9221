/*
 * Shows a grid of tools and opens the matching screen when an item is tapped. The grid's items
 * come from ToolsAdapter, and onItemClick maps positions 0 to 3 to activities by index, so the
 * adapter's item order and this switch must stay in step.
 */
package com.solrevo.hunpopo.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.registration.WeddingRegistration;
import com.solrevo.hunpopo.task.activity.InvitationActivity;
import com.solrevo.hunpopo.task.adapter.ToolsAdapter;
import com.solrevo.hunpopo.utils.client.LoginUtil;
import com.solrevo.hunpopo.widget.giftbook.GiftBook_MainActivity;
import com.solrevo.hunpopo.widget.kalendar.KalendarMainActivity;

public class ToolsFragment extends Fragment implements AdapterView.OnItemClickListener{

    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.tools_grid)
    GridView toolsGrid;

    private ToolsAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_tools,container,false);
        ButterKnife.inject(this, mainView);
        titleName.setText("工具");

        adapter = new ToolsAdapter(getActivity());
        toolsGrid.setAdapter(adapter);
        // The fragment itself is the click listener, so taps arrive in onItemClick below.
        toolsGrid.setOnItemClickListener(this);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views when the view is torn down; they are bound again on the next
        // onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond 3 fall through the switch and do nothing.
        switch (position){
            case 0://婚现历

                startActivity(new Intent(getActivity(), KalendarMainActivity.class));
                break;
            case 1://婚宴请柬
                // Positions 1 and 3 open their screens only when LoginUtil.loginSkip returns true;
                // on false nothing is started from here.
                if (LoginUtil.loginSkip(getActivity())){
                    startActivity(new Intent(getActivity(), InvitationActivity.class));
                }
                break;
            case 2://登记指南
                startActivity(new Intent(getActivity(), WeddingRegistration.class));
                break;
            case 3://礼簿管理
                if (LoginUtil.loginSkip(getActivity())){
                    startActivity(new Intent(getActivity(), GiftBook_MainActivity.class));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause under the same page name.
        MobclickAgent.onPageStart("工具");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("工具");
    }
}
