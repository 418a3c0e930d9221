/*
 * Retained fragment that builds one data provider from its arguments and keeps it across
 * configuration changes. getArguments must be non-null. If both keys are present, the provider
 * built from eedpt_key replaces the date-based one because it is checked second. If neither key is
 * present, getDataProvider returns null.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ExampleExpandableDataProviderFragment extends Fragment {
    private AbstractExpandableDataProvider mDataProvider;

    // this method is only called once for this fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // retain this fragment
        setRetainInstance(true);
        // create data provider
        String eedpt_key=getArguments().getString("eedpt_key");
        String datefragment=getArguments().getString("datefragment");
        if(datefragment!=null&&datefragment.length()!=0)
        {
            mDataProvider=new DateExpandableDataProvider(getActivity(),datefragment);
        }
        if (eedpt_key!=null&&eedpt_key.length()!=0)
        {
            mDataProvider=new ExampleExpandableDataProvider(getActivity(),eedpt_key);
        }
    }

    public AbstractExpandableDataProvider getDataProvider() {
        return mDataProvider;
    }
}
