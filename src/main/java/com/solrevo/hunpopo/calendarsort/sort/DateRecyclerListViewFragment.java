/*
 * Hosts the RecyclerView for one day's task list and reads the shared data provider from a sibling
 * fragment found by tag. onViewCreated wraps the item adapter in expandable, drag-drop and swipe
 * adapters, attaches the matching managers, and subscribes to provider loads and list drags;
 * onDestroyView undoes all of it. Adapter events come back through the EventListener methods,
 * which change the provider or the expansion state and then redraw the whole list.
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

import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.task.activity.AddTaskActivity;

/**
 * The tasks of one day (CalendarFragment): open, done and overdue sections from the provider of
 * the fragment tagged "data provider_date"; swipe or the buttons complete, undo, delete and edit.
 * It tells the listener when the list starts scrolling, so the calendar can fold.
 */
public class DateRecyclerListViewFragment extends Fragment implements DateExpandableDraggableSwipeableItemAdapter.EventListener {

    public interface RecyclerViewStartListener {
        void RecyclerViewStart();
    }

    private static final String FRAGMENT_TAG_DATA_PROVIDER_DATE = "data provider_date";

    private RecyclerView mRecyclerView;
    private RecyclerViewExpandableItemManager mExpandableManager;
    private RecyclerViewDragDropManager mDragDropManager;
    private RecyclerViewSwipeManager mSwipeManager;
    private RecyclerViewTouchActionGuardManager mTouchGuardManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private DateExpandableDraggableSwipeableItemAdapter mAdapter;
    private AbstractExpandableDataProvider mProvider;
    private RecyclerViewStartListener mStartListener;

    public void setRecyclerViewStartListener(RecyclerViewStartListener listener) {
        mStartListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The provider fragment must be added under this tag before the view is created; if it is
        // missing, findFragmentByTag returns null and getDataProvider throws.
        mProvider = ((ExampleExpandableDataProviderFragment) getFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG_DATA_PROVIDER_DATE)).getDataProvider();

        mTouchGuardManager = new RecyclerViewTouchActionGuardManager();
        // Vertical scroll touches are held back while an item animation runs.
        mTouchGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mTouchGuardManager.setEnabled(true);
        // No saved expansion state is restored.
        mExpandableManager = new RecyclerViewExpandableItemManager(null);
        mDragDropManager = new RecyclerViewDragDropManager();
        mSwipeManager = new RecyclerViewSwipeManager();

        mAdapter = new DateExpandableDraggableSwipeableItemAdapter(mExpandableManager, mProvider, getActivity());
        mAdapter.setEventListener(this);
        // Wrapping order is expandable innermost, then drag-drop, then swipe outermost. Only the
        // outermost wrapper is set on the RecyclerView, and it is the one released in
        // onDestroyView.
        mWrappedAdapter = mExpandableManager.createWrappedAdapter(mAdapter);
        mWrappedAdapter = mDragDropManager.createWrappedAdapter(mWrappedAdapter);
        mWrappedAdapter = mSwipeManager.createWrappedAdapter(mWrappedAdapter);

        SwipeDismissItemAnimator animator = new SwipeDismissItemAnimator();
        // With change animations off, notifyDataSetChanged redraws rows in place without
        // cross-fading them.
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);

        // The touch guard is attached before the swipe and drag-drop managers, so its touch
        // listener is registered first.
        mTouchGuardManager.attachRecyclerView(mRecyclerView);
        mSwipeManager.attachRecyclerView(mRecyclerView);
        mDragDropManager.attachRecyclerView(mRecyclerView);
        mExpandableManager.attachRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when a finger drag begins, not on settling or idle, once per drag
                // start. With no listener set, nothing happens.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && mStartListener != null) {
                    mStartListener.RecyclerViewStart();
                }
            }
        });
        // Each finished network load redraws the whole list. The null check covers a load that
        // arrives once onDestroyView has cleared mAdapter.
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
        // Unsubscribing first stops the provider from calling back into this fragment after its
        // view is gone.
        mProvider.setOnNetLoadedLitener(null);
        if (mDragDropManager != null) {
            mDragDropManager.release();
        }
        if (mSwipeManager != null) {
            mSwipeManager.release();
        }
        if (mTouchGuardManager != null) {
            mTouchGuardManager.release();
        }
        if (mExpandableManager != null) {
            mExpandableManager.release();
        }
        if (mRecyclerView != null) {
            // The animator and adapter are detached from the RecyclerView before the wrapper chain
            // is released.
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
        }
        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        }
        // Nulling the adapter makes a late provider callback skip its refresh.
        mAdapter = null;
        super.onDestroyView();
    }

    /**
     * Clicks, pins and removals reported by the adapter need no action here.
     */
    @Override
    public void onItemViewClicked(View v, boolean pinned) {
    }

    @Override
    public void onGroupItemRemoved(int groupPosition) {
    }

    @Override
    public void onChildItemRemoved(int groupPosition, int childPosition) {
    }

    @Override
    public void onGroupItemPinned(int groupPosition) {
    }

    @Override
    public void onChildItemPinned(int groupPosition, int childPosition) {
    }

    @Override
    public void onCompleteTask(int groupPosition) {
        mExpandableManager.collapseGroup(groupPosition); // the task moves; its buttons stay with no other
        // Removing a group shifts every later group position, so a full notify is used rather than
        // a ranged one.
        mProvider.removeGroupItem(groupPosition);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEditTask(int groupPosition) {
        // AddTaskActivity gets the task code, the position as a String and, under the key
        // selectedSort, this fragment's selectedDate argument; getArguments() must be non-null.
        Intent intent = new Intent(getActivity(), AddTaskActivity.class);
        intent.putExtra("status", "edit");
        intent.putExtra("from", "CalendarFragment");
        intent.putExtra("taskCode", mProvider.getGroupItem(groupPosition).getTaskCode());
        intent.putExtra("position", "" + groupPosition);
        intent.putExtra("selectedSort", getArguments().getString("selectedDate"));
        startActivity(intent);
    }

    @Override
    public void onDeletGroup(int groupPosition) {
        // The provider is not touched here; this only drops the group's expanded state and
        // redraws.
        mExpandableManager.collapseGroup(groupPosition);
        mAdapter.notifyDataSetChanged();
    }

    /** Further posts of a task: the server offers no page after the posts a task comes with. */
    @Override
    public void onNextGroup(int groupPosition) {
    }

    @Override
    public void onOpenCompletedTask(View view) {
        // The adapter's done-task setting changes, then every row is rebound to reflect it.
        mAdapter.setIsHideCompletedTask();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGoFeedActivity(int groupPosition, int childPosition) {
        // Opens the post of the tapped child, using the id from getPostUmengId.
        GoFeedActivityUtil.goFeedActivity(getActivity(), mProvider.getChildItem(groupPosition, childPosition).getPostUmengId());
    }
}
