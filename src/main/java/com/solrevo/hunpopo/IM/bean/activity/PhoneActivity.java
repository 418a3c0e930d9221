/*
 * Lets the user pick a phone contact and returns it to the caller. On creation it reads every
 * phone-number row from the Contacts provider, removes "+86", keeps numbers that pass
 * CheckEditText.checkPhonetwo, and builds SortModel entries sectioned by the first letter of each
 * name's pinyin. The list is sorted with PinyinComparator and shown through SortAdapter. The
 * SideBar jumps to a letter section, and the SearchEditText narrows the list through filterData.
 * Tapping a row sends back its number and name and closes the activity.
 */
package com.solrevo.hunpopo.IM.bean.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.IM.bean.phone.SortAdapter;
import com.solrevo.hunpopo.IM.bean.phone.SortModel;
import com.solrevo.hunpopo.IM.bean.phone.utils.PinYinKit;
import com.solrevo.hunpopo.IM.bean.phone.utils.PinyinComparator;
import com.solrevo.hunpopo.IM.bean.phone.view.SearchEditText;
import com.solrevo.hunpopo.IM.bean.phone.view.SideBar;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.utils.CheckEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PhoneActivity extends Activity implements View.OnClickListener {
    // 查询联系人姓名和电话号码的列
    public static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER};

    private Activity mContext;

    /**
     * Full contact list, built once in initView; filterData always searches this list, not the
     * adapter's current contents.
     */
    private List<SortModel> sortModelList;

    private SideBar sideBar;
    private TextView dialogTxt, userListNumTxt;

    private ListView sortListView;
    /**
     * Shared by the initial sort and every re-sort in filterData, so both orderings match.
     */
    public PinyinComparator comparator = new PinyinComparator();

    /**
     * Parallel lists filled together in initView: the name at index i belongs to the number at
     * index i, which filledData relies on.
     */
    private ArrayList<String> mContactName, mContactnum;
    private SortAdapter adapter;
    private SearchEditText mSearchEditText;
    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findphone_listviewfragment);
        initView();

    }

    private void initView() {

        sideBar = (SideBar) findViewById(R.id.sild_bar);
        dialogTxt = (TextView) findViewById(R.id.txt_dialog);
        sideBar.setmTextDialog(dialogTxt);
        // The listener reads adapter, which is assigned further down in initView; touches only
        // arrive after onCreate returns, so adapter is set by then.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no entry has that letter, so the list is left where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView = (ListView) findViewById(R.id.list_view_user_list);

        TextView back = (TextView) findViewById(R.id.findphonelistfragment_back);
        back.setOnClickListener(this);

        // With a transparent selector, a pressed row shows no highlight.
        sortListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // 成员排序过的名字和号码的list
                Intent mIntent = new Intent();
                // arg2 is the position in the adapter's current list, so after filtering it picks
                // from the filtered entries. The result code is RESULT_CANCELED, so a caller reads
                // the "phone" and "name" extras from the intent.
                mIntent.putExtra("phone", ((SortModel) adapter.getItem(arg2)).getInfo());
                mIntent.putExtra("name", ((SortModel) adapter.getItem(arg2)).getName());
                setResult(RESULT_CANCELED, mIntent);
                finish();
            }
        });

        // 获取电话本数据载体
        ContentResolver resolver = getContentResolver();
        // Each row of the phone table is one number, so a contact with two numbers yields two
        // entries; no sort order is passed, and the order is set later by the comparator.
        Cursor phoneCursor = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);

        mContactName = new ArrayList<String>();
        mContactnum = new ArrayList<String>();
        // 通信录为非空的
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {

                String phoneNumber = phoneCursor
                        .getString(phoneCursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // 如果电话号码为空则说明该联系人无联系方式，跳过即可。
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }

                // replace removes every "+86" in the string, not only a leading one; trim then
                // drops the spaces left around it, so "+86 " followed by eleven digits becomes
                // just the eleven digits.
                phoneNumber = phoneNumber.replace("+86", "");
                phoneNumber = phoneNumber.trim();

                if (!CheckEditText.checkPhonetwo(phoneNumber)) {
                    // 手机号码无效
                    continue;
                } else {
                    // Column 0 is DISPLAY_NAME because it comes first in PHONES_PROJECTION;
                    // reordering that array would change what is read here.
                    String contactName = phoneCursor
                            .getString(PHONES_DISPLAY_NAME_INDEX);
                    mContactName.add(contactName);
                    mContactnum.add(phoneNumber);
                }

            }
            phoneCursor.close();
        }

        try {
            // 这里进行拼音排序
            sortModelList = filledData(mContactName, mContactnum);
        } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        Collections.sort(sortModelList, comparator);
        adapter = new SortAdapter(this, sortModelList);
        sortListView.setAdapter(adapter);
        mSearchEditText = (SearchEditText) findViewById(R.id.txt_filter_edit);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    // The side bar is shown only while the query is empty.
                    if (s.toString().length() > 0) {
                        sideBar.setVisibility(View.GONE);
                    } else {
                        sideBar.setVisibility(View.VISIBLE);
                    }
                    filterData(s.toString());
                } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Builds one SortModel per index, holding the name, the number and a section letter. That
     * letter is the first character of the name's pinyin, upper-cased, when it is A to Z,
     * otherwise "#". A pinyin string starting with "z" gives "Z"; one starting with "7" gives "#".
     */
    private List<SortModel> filledData(ArrayList<String> mContactName,
                                       ArrayList<String> mContactnum)
            throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination {

        List<SortModel> mSortList = new ArrayList<SortModel>();
        // 添加联系人的姓名和电话
        for (int i = 0; i < mContactName.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(mContactName.get(i));
            sortModel.setInfo(mContactnum.get(i));
            // 汉字转换成拼音
            String pinyin = PinYinKit
                    .getPingYin(mContactName.get(i));
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());

            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * An empty query hands the adapter the full sortModelList. Otherwise a name is kept when it
     * contains the query anywhere, or when its pinyin starts with the query as typed or
     * upper-cased, so typing "zh" also checks for "ZH". The result is re-sorted and pushed to the
     * adapter with updateListView.
     */
    private void filterData(String filterStr) throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination {
        List<SortModel> fSortModels = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            fSortModels = sortModelList;
        } else {
            fSortModels.clear();
            for (SortModel sortModel : sortModelList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr) != -1
                        || PinYinKit.getPingYin(name).startsWith(
                        filterStr)
                        || PinYinKit.getPingYin(name).startsWith(
                        filterStr.toUpperCase())) {
                    fSortModels.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(fSortModels, comparator);
        adapter.updateListView(fSortModels);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener; it closes the activity without
        // setting a result.
        switch (view.getId()) {
            case R.id.findphonelistfragment_back:
                finish();
                break;
        }
    }

    /**
     * 姓名
     */
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPageEnd call in onPause, which uses the same page name.
        MobclickAgent.onPageStart("帮手团（导入）"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("帮手团（导入）"); //统计页面
    }

}
