/*
 * Binds ToolsFragment's title and grid views from the layout by id, casting each to its field
 * type; reset nulls both fields again.
 */
package com.solrevo.hunpopo.task.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class ToolsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ToolsFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = (TextView) view;
        // Fails through findRequiredView if tools_grid is missing from source.
        view = finder.findRequiredView(source, R.id.tools_grid, "field 'toolsGrid'");
        target.toolsGrid = (GridView) view;
    }

    public static void reset(ToolsFragment target) {
        target.titleName = null;
        target.toolsGrid = null;
    }
}
