/*
 * Hosts the RecyclerView for one category's tasks and reads the shared data provider from a
 * sibling fragment found by tag. The SortItemAdapter is wrapped only in an expandable adapter,
 * with no drag, swipe or touch guard. onViewCreated builds the list and subscribes, onDestroyView
 * unsubscribes and releases, and the EventListener methods change the provider or the expansion
 * state before redrawing the whole list.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.task.activity.AddTaskActivity;

/**
 * The tasks of one category (SortFragment), from the provider of the fragment tagged "data provider".
 */
public class RecyclerListViewFragment extends Fragment implements SortItemAdapter.EventListener {

    private static final String FRAGMENT_TAG_DATA_PROVIDER = "data provider";

    private RecyclerView mRecyclerView;
    private RecyclerViewExpandableItemManager mExpandableManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private SortItemAdapter mAdapter;
    private AbstractExpandableDataProvider mProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The provider fragment must already be added under this tag; otherwise getDataProvider is
        // called on null.
        mProvider = ((ExampleExpandableDataProviderFragment) getFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG_DATA_PROVIDER)).getDataProvider();
        mExpandableManager = new RecyclerViewExpandableItemManager(null);
        // The adapter gets this fragment as its listener at construction, so its button taps land
        // in the methods below.
        mAdapter = new SortItemAdapter(mProvider, getActivity(), this);
        mWrappedAdapter = mExpandableManager.createWrappedAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mWrappedAdapter);
        mExpandableManager.attachRecyclerView(mRecyclerView);
        // Each finished network load redraws the list. The check skips loads that arrive after
        // onDestroyView has nulled mAdapter.
        mProvider.setOnNetLoadedLitener(new AbstractExpandableDataProvider.OnNetLoadedLitener() {
            @Override
            public void onNetLoaded() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing comes first so the provider stops calling into a fragment whose view is
        // gone.
        mProvider.setOnNetLoadedLitener(null);
        if (mExpandableManager != null) {
            mExpandableManager.release();
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        }
        mAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onCompleteTask(int groupPosition) {
        mExpandableManager.collapseGroup(groupPosition); // the task moves; its buttons stay with no other
        // Group positions after this one shift, hence a full notify.
        mProvider.removeGroupItem(groupPosition);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeletGroup(int groupPosition) {
        // SortItemAdapter has already deleted the item from the provider before calling here, so
        // this only collapses the group and redraws.
        mExpandableManager.collapseGroup(groupPosition);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEditTask(int groupPosition) {
        // The extras mark the edit as coming from SortFragment and pass the position as a String,
        // plus this fragment's selectedSort argument; getArguments() must be non-null.
        Intent intent = new Intent(getActivity(), AddTaskActivity.class);
        intent.putExtra("status", "edit");
        intent.putExtra("from", "SortFragment");
        intent.putExtra("taskCode", mProvider.getGroupItem(groupPosition).getTaskCode());
        intent.putExtra("position", "" + groupPosition);
        intent.putExtra("selectedSort", getArguments().getString("selectedSort"));
        startActivity(intent);
    }

    @Override
    public void onGoFeedActivity(int groupPosition, int childPosition) {
        // Opens the tapped post using the id from getPostUmengId.
        GoFeedActivityUtil.goFeedActivity(getActivity(), mProvider.getChildItem(groupPosition, childPosition).getPostUmengId());
    }
}
