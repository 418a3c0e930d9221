/*
 * Checks the registration guide screen reached from the tools tab. setUp opens it with the phone
 * permission granted and waits for the five offices of the default city. The tests then read
 * office rows, filter by district through the popup, switch city through CityList and place calls
 * through the confirm dialogs. awaitOffices is the sync point after every reload: it waits until
 * the adapter and the laid-out RecyclerView both hold the expected count, so indexes passed to
 * getChildAt match adapter positions. names and text read only what is currently on screen.
 */
package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrevo.hunpopo.registration.WeddingRegistration;
import com.solrevo.hunpopo.registration.citylist.CityList;
import com.solrevo.hunpopo.utils.MySPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp") // all offices of a city on screen
public class ToolsRegistrationTest {

    /**
     * The registration screen started in setUp; every helper reads its views from it.
     */
    private Activity registration;

    @Before
    public void setUp() {
        AppRun.start();
        MySPUtils.put(RuntimeEnvironment.getApplication(), "firstStart", false);
        // CALL_PHONE is granted up front, since it is the permission an ACTION_CALL intent needs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        registration = AppRun.start(ToolsTest.openTool(2));
        assertEquals(WeddingRegistration.class, registration.getClass());
        awaitOffices(5);
    }

    @After
    public void tearDown() {
        AppRun.finish();
    }

    private RecyclerView offices() {
        return (RecyclerView) registration.findViewById(R.id.rl_registration);
    }

    private void awaitOffices(final int count) {
        // The adapter's count and the number of laid-out children must both match, so a reload
        // counts as finished only once its rows are on screen.
        AppRun.until(() -> offices().getAdapter() != null && offices().getAdapter().getItemCount() == count
                && offices().getChildCount() == count);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads laid-out rows only; the tall screen qualifier puts all of them on screen.
        for (int i = 0; i < offices().getChildCount(); i++) {
            names.add(((TextView) offices().getChildAt(i).findViewById(R.id.tv_registration_name)).getText().toString());
        }
        return names;
    }

    private String text(int id) {
        return ((TextView) registration.findViewById(id)).getText().toString();
    }

    /** Opens the district popup and picks the row with the given label. */
    private void pickDistrict(String label) {
        registration.findViewById(R.id.fl_registration_area).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_country_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each label comes from a fresh view that the adapter builds with no view to reuse.
            labels.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // The popup lists the no-filter entry first, then the city's districts.
        assertEquals("[不限区域, 东城区, 西城区, 朝阳区, 海淀区, 丰台区]", labels.toString());
        int position = labels.indexOf(label);
        // Clicks the row at the label's adapter position, as a tap on the list would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void officesOfTheCityWithAddressHoursAndPhones() {
        assertEquals("北京市", text(R.id.home_location_text));
        assertEquals("[东城区婚姻登记处, 西城区婚姻登记处, 朝阳区婚姻登记处, 海淀区婚姻登记处, 丰台区婚姻登记处]",
                names().toString());
        List<String> haidian = AppRun.texts(offices().getChildAt(3));
        assertTrue(haidian.toString(), haidian.contains("地    址：北京市海淀区示例路4号"));
        assertTrue(haidian.toString(), haidian.contains("工作时间：周一至周五 9:00-17:00"));
        assertTrue(haidian.toString(), haidian.contains("联系电话：010-0000-0401    010-0000-0402    010-0000-0403"));
        assertTrue(AppRun.texts(offices().getChildAt(1)).contains("特色服务：可预约登记时段"));
        // Scrolled through a short list, Fengtai's office, which lists no phone, takes a row
        // that showed another office's numbers.
        offices().setLayoutParams(new LinearLayout.LayoutParams(-1, offices().getChildAt(0).getHeight()));
        offices().requestLayout();
        AppRun.settle(0);
        // Forty scrolls of an eighth of a one-row-tall list move five rows, more than the four
        // needed to bring the last office into view.
        for (int i = 0; i < 40; i++) {
            offices().scrollBy(0, offices().getHeight() / 8);
            AppRun.settle(0);
        }
        View fengtai = offices().getChildAt(offices().getChildCount() - 1);
        assertEquals("丰台区婚姻登记处", ((TextView) fengtai.findViewById(R.id.tv_registration_name)).getText().toString());
        // The reused row's phone text must be cleared rather than keep the earlier office's
        // numbers.
        assertEquals("", ((TextView) fengtai.findViewById(R.id.tv_registration_phone)).getText().toString());
    }

    @Test
    public void districtFilterShowsTheDistrictOrAllAgain() {
        pickDistrict("海淀区");
        awaitOffices(1);
        assertEquals("[海淀区婚姻登记处]", names().toString());
        assertEquals("海淀区", text(R.id.tv_area));
        // Fengtai's office lists no phone: tapping its phone row opens nothing.
        pickDistrict("丰台区");
        // awaitOffices(1) would pass at once with the Haidian row still shown, so this wait checks
        // the name instead.
        AppRun.until(() -> names().toString().equals("[丰台区婚姻登记处]"));
        // The latest dialog before the tap; if the tap opened a dialog, that one would replace it.
        Dialog shown = ShadowDialog.getLatestDialog();
        offices().getChildAt(0).findViewById(R.id.rl_registration_phone).performClick();
        assertEquals(shown, ShadowDialog.getLatestDialog());
        pickDistrict("不限区域");
        awaitOffices(5);
        assertEquals("不限区域", text(R.id.tv_area));
    }

    @Test
    public void changeCityThroughTheCityList() {
        registration.findViewById(R.id.home_location_text).performClick();
        Activity cities = AppRun.follow();
        assertEquals(CityList.class, cities.getClass());
        ListView list = (ListView) cities.findViewById(R.id.lv_city_list);
        // The default city comes first in the list.
        assertEquals("北京市", list.getAdapter().getItem(0));
        int shanghai = -1;
        // Finds Shanghai's position by scanning the adapter items; if there are several matches,
        // the last one wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("上海市".equals(list.getAdapter().getItem(i))) {
                shanghai = i;
            }
        }
        // No row view is passed; the position alone selects the city.
        list.performItemClick(null, shanghai, shanghai);
        assertTrue(cities.isFinishing());
        // Passes CityList's result code and data to the registration screen's result handling
        // through its shadow.
        shadowOf(registration).receiveResult(new Intent(registration, CityList.class),
                shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // Shanghai has two offices, and the header follows the chosen city.
        awaitOffices(2);
        assertEquals("上海市", text(R.id.home_location_text));
        assertEquals("[黄浦区婚姻登记中心, 徐汇区婚姻登记中心]", names().toString());
    }

    private Intent confirmCall(String expectedTitle) {
        // Asserts the confirm dialog's message, confirms it and returns the intent that confirming
        // started.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(expectedTitle, ((TextView) dialog.findViewById(R.id.tv_promptMsg)).getText().toString());
        dialog.findViewById(R.id.btnConfirm).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void callAnOfficeWithOneOrSeveralNumbersAndTheErrorLine() {
        offices().getChildAt(0).findViewById(R.id.rl_registration_phone).performClick();
        // An office with a single number asks for confirmation with that number, and dialing
        // strips its dashes.
        Intent call = confirmCall("010-0000-0101");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01000000101", call.getDataString());

        offices().getChildAt(3).findViewById(R.id.rl_registration_phone).performClick();
        // An office with several numbers opens a picker instead; tapping the second number calls
        // it without a further confirm.
        Dialog numbers = ShadowDialog.getLatestDialog();
        assertEquals("010-0000-0403", ((TextView) numbers.findViewById(R.id.tv_phone_three)).getText().toString());
        numbers.findViewById(R.id.tv_phone_two).performClick();
        assertEquals("tel:01000000402", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        registration.findViewById(R.id.rl_error_correction).performClick();
        // The error-correction line shows its service hours under the number; only the digits
        // reach the tel: URI.
        assertEquals("tel:10000000000", confirmCall("100-0000-0000\n\n服务时间（10:00~21:00)").getDataString());
    }
}
