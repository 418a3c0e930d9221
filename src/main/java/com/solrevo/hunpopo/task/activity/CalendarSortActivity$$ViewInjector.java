/*
 * Binds three views of CalendarSortActivity's layout to its fields and attaches click listeners
 * that forward five views to the activity's handler methods. inject has to run after the
 * activity's content view is set, because every id is looked up in source. reset clears the three
 * field references again.
 */
package com.solrevo.hunpopo.task.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class CalendarSortActivity$$ViewInjector
{
    /**
     * Each lookup uses findRequiredView, which fails when the id is absent; the description string
     * names the field and method so that failure points to the binding that broke.
     */
    public static void inject(ButterKnife.Finder finder, final com.solrevo.hunpopo.task.activity.CalendarSortActivity target, Object source)
    {
        View view;
        // One local view variable is reused for each id, so each cast and each listener applies to
        // the view found just above it.
        view = finder.findRequiredView (source, R.id.calendar_textview, "field 'calendarText' and method 'clickCalendar'");
        target.calendarText = ((TextView) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                target.clickCalendar ();
            }
        });
        view = finder.findRequiredView (source, R.id.sort_textview, "field 'sortText' and method 'clickSort'");
        target.sortText = ((TextView) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                target.clickSort ();
            }
        });
        view = finder.findRequiredView (source, R.id.title_right_date, "field 'title_right_date' and method 'clicktodate'");
        target.title_right_date = ((FrameLayout) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                target.clicktodate ();
            }
        });
        // The two title buttons get only a listener and no field, since the activity declares no
        // field for them.
        view = finder.findRequiredView (source, R.id.title_left_btn, "method 'clickback'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                target.clickback ();
            }
        });
        view = finder.findRequiredView (source, R.id.title_right_btn, "method 'clickadd'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                target.clickadd ();
            }
        });
    }

    /**
     * Only the field references are cleared; listeners already set on the views stay attached to
     * them.
     */
    public static void reset(com.solrevo.hunpopo.task.activity.CalendarSortActivity target)
    {
        target.calendarText = null;
        target.sortText = null;
        target.title_right_date = null;
    }
}
