/*
 * Loads the task categories from the server and shows them in a cover-flow gallery; selecting one
 * sets up the task list below it. getTaskSort posts a signed request with the stored token, checks
 * the signature on the reply, then decodes and parses it into TaskSortBean. Only on code 10000
 * with a non-empty list does it call initGallery. Each selection adds a data-provider fragment
 * keyed by the item's task code and replaces the list fragment in fl_sort_taks_list, passing the
 * position. setView, called from outside, rebuilds the data-provider fragment with the last
 * selected task code.
 */
package com.solrevo.hunpopo.task.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.TaskSortBean;
import com.solrevo.hunpopo.calendarsort.glfancycoverflowgallery.FancyCoverFlow;
import com.solrevo.hunpopo.calendarsort.glfancycoverflowgallery.ImageAdapter;
import com.solrevo.hunpopo.calendarsort.sort.ExampleExpandableDataProviderFragment;
import com.solrevo.hunpopo.calendarsort.sort.RecyclerListViewFragment;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.task.activity.CalendarSortActivity;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SortFragment extends Fragment {

    /**
     * Tags used with the host activity's fragment manager; the data-provider fragment is added
     * without a container, so its tag is its only handle in the manager.
     */
    private static final String FRAGMENT_TAG_DATA_PROVIDER = "data provider";
    private static final String FRAGMENT_LIST_VIEW = "list view";// list view fragment

    private FancyCoverFlow mFancyCoverFlow;
    private ImageAdapter adapter;
    private List<TaskSortBean.DataEntity> taskSortList = null;
    /**
     * Task code of the last selected item as a string, kept so setView can rebuild the
     * data-provider fragment for the same category.
     */
    private String dataProvier;
    private RecyclerListViewFragment recyclerListViewFragment;
    private ExampleExpandableDataProviderFragment eedpt;

    private BaseRequest request = new BaseRequest();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_sort, container, false);
        ButterKnife.inject(this, mainView);

        mFancyCoverFlow = (FancyCoverFlow) mainView.findViewById(R.id.fancyCoverFlow);
        getTaskSort();
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void getTaskSort() {
        // The request carries an empty data string, and the sign is computed over that same empty
        // string, so the two must change together.
        String data = "";
        String postSign = MD5Utils.sign("", "YOUR_APP_SECRET");
        String token = (String) MySPUtils.get(getActivity(), "token", "");
        Params params = new Params();
        params.put("serviceId", "S_03_01");
        params.put("data", data);
        params.put("sign", postSign);
        request.post("http://api.example/app/accept", token, params, new TaskRequestCallback(getActivity()) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                if (getActivity() == null) { // the screen was left before the reply
                    return;
                }
                String data = (String) result.get("result");
                GBase gBase = new Gson().fromJson(data, GBase.class);
                // The reply is a GBase wrapper: its data is checked against its sign first, and
                // only a verified payload is decoded with EncryptUtils and parsed; a mismatch
                // shows a toast and stops.
                boolean b = MD5Utils.verify(gBase.getData(), gBase.getSign(), "YOUR_APP_SECRET");
                if (!b) {
                    ToastUtils.showShort(getActivity(),"验证有误");
                    return;
                }
                String json = EncryptUtils.decodeStr(gBase.getData());
                TaskSortBean taskSortBean = new Gson().fromJson(json, TaskSortBean.class);
                switch (taskSortBean.getCode()) {
                    case 10000:
                        final List<TaskSortBean.DataEntity> list = taskSortBean.getData();
                        // A null or empty list leaves the gallery without an adapter and shows no
                        // message.
                        if (null!= list && list.size()!=0){
                            initGallery(list);
                        }
                        break;
                    default:
                        MyToastUtils.showShort(getActivity(),taskSortBean.getMsg());
                        break;
                }
            }
        });
    }

    /**
     * Needs the host to be CalendarSortActivity, and the cast fails otherwise. A blank selected
     * sort starts at item 0; any other value must be a decimal index, since parseInt throws on
     * anything else.
     */
    private void initGallery(final List<TaskSortBean.DataEntity> list){
        adapter = new ImageAdapter(getActivity(),list);
        mFancyCoverFlow.setAdapter(adapter);

        CalendarSortActivity activity = (CalendarSortActivity) getActivity();
        String selectsort = activity.getSelectedSort();
        if (StringUtils.isBlank(selectsort)){
            mFancyCoverFlow.setSelection(0);
        }else {
            mFancyCoverFlow.setSelection(Integer.parseInt(selectsort));
        }

        mFancyCoverFlow.setCallbackDuringFling(false);
        mFancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                eedpt = new ExampleExpandableDataProviderFragment();
                // The task code becomes a string by concatenation (for example, a code of 7
                // becomes "7"), and the same string is both remembered and passed under eedpt_key.
                dataProvier = "" + list.get(position).getTaskCode();
                final Bundle args = new Bundle();
                args.putString("eedpt_key", "" + list.get(position).getTaskCode());
                eedpt.setArguments(args);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(eedpt, FRAGMENT_TAG_DATA_PROVIDER)
                        .commit();

                CalendarSortActivity activity = (CalendarSortActivity) getActivity();
                recyclerListViewFragment = new RecyclerListViewFragment();
                Bundle bundle = new Bundle();
                // The list fragment gets the gallery position, not the task code, as selectedSort;
                // replace swaps out the previous list fragment in the container.
                bundle.putString("selectedSort", "" + position);
                recyclerListViewFragment.setArguments(bundle);

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_sort_taks_list, recyclerListViewFragment, FRAGMENT_LIST_VIEW)
                        .commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("任务（类别）");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("任务（类别）");
    }

    public void setView(String sort) {
        // Does nothing until a selection has created the list fragment, which also means eedpt and
        // dataProvier are set. The current data-provider fragment is removed in one commit, and a
        // new one for the same task code is added in another.
        if (null != recyclerListViewFragment) {
            int i = Integer.parseInt(sort);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .remove(eedpt)
                    .commit();
            eedpt = new ExampleExpandableDataProviderFragment();
            final Bundle args = new Bundle();
            args.putString("eedpt_key", dataProvier);
            eedpt.setArguments(args);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(eedpt, FRAGMENT_TAG_DATA_PROVIDER)
                    .commit();
        }
    }
}
