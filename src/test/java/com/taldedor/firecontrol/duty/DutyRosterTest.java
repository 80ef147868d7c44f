/*
 * Tests the duty-roster adapters, a tag-style and a name-list style for each of three unit levels.
 * Each adapter is attached to a RecyclerView in a host activity. rows() and groups() build beans
 * for two units from lenient JSON, and each person's id is made of a prefix, group key and row
 * number, so a name or a tap can be traced to its group. check() inspects row 1's names, their
 * taps, and the tel and video callbacks. It then swaps in an empty bean to confirm that refreshed
 * rows drop stale names.
 */
package com.taldedor.firecontrol.duty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.TestSupport;
import com.taldedor.firecontrol.bean.DutyDaDuiListBean;
import com.taldedor.firecontrol.bean.DutyXiaoFangZhanListBean;
import com.taldedor.firecontrol.bean.DutyZhiDuiListBean;
import com.taldedor.firecontrol.view.duty_list.adapter.*;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J24: the duty-roster adapters (both styles per unit level), attached as their caller would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DutyRosterTest {
    /**
     * Group keys used by zhiDui for both the current groups and the newOnDuty copies.
     */
    private static final String[] ZHIDUI = {"chiefList", "commanderList", "commandAssistantList",
            "commandCenterList", "informationStaffList", "combatSupportList"};
    /**
     * Records listener calls as kind plus position, e.g. tel1.
     */
    private final List<String> taps = new ArrayList<>();
    private AppCompatActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** ",key:[{id:'<p><key><row>',title:'名<p><key><row>'}]" per key. */
    private static String groups(String p, int row, String... keys) {
        // For example, p "new", key chiefList and row 1 give id newchiefList1 and title
        // 名newchiefList1. The leading comma lets the result follow another field directly.
        StringBuilder json = new StringBuilder();
        for (String key : keys) {
            String id = p + key + row;
            json.append(String.format(",%s:[{id:'%s',title:'名%s'}]", key, id, id));
        }
        return json.toString();
    }

    /** Units 单位0 and 单位1, each with the groups the body gives it. */
    private static <T> List<T> rows(Class<T> type, IntFunction<String> body) {
        List<T> rows = new ArrayList<>();
        for (int row = 0; row < 2; row++) {
            // Gson's fromJson reads leniently, which allows the unquoted keys and single quotes.
            rows.add(new Gson().fromJson("{company:{title:'单位" + row + "'}" + body.apply(row) + "}", type));
        }
        return rows;
    }

    /**
     * Row 1: unit name; per (view id, group) the name and its tap's page, eId and no track viewing;
     * phone and video taps; then row 1 refreshed to a unit without a name or people shows none of them.
     */
    @SuppressWarnings("unchecked")
    private void check(RecyclerView.Adapter<?> adapter, List<?> data, Object... viewIdThenGroup) throws Exception {
        // A new list for each call, so no rows are recycled from the previous adapter.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Idling runs layout; the h1000dp qualifier on the class leaves room for position 1 to be
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is used because its ids end in 1, so the expected names and the callback position
        // both carry that digit.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("单位1", ((TextView) row.findViewById(R.id.tvUnitName)).getText().toString());
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        for (int i = 0; i < viewIdThenGroup.length; i += 2) {
            // Group key plus the row digit, e.g. chiefList1.
            String id = viewIdThenGroup[i + 1] + "1";
            // Each view id is a container whose first child is the person's name view.
            TextView name = (TextView) ((ViewGroup) row.findViewById((Integer) viewIdThenGroup[i])).getChildAt(0);
            assertEquals("名" + id, name.getText().toString());
            TestSupport.click(name);
            assertEquals("pages/Team/Summary/person", sdk.lastPage);
            assertEquals(id, sdk.lastArguments.getString("eId"));
            assertFalse(sdk.lastArguments.getBoolean("viewTrack"));
        }
        // Cleared so that only this row's two clicks are counted.
        taps.clear();
        TestSupport.click(row.findViewById(R.id.llTel));
        TestSupport.click(row.findViewById(R.id.llVideo));
        assertEquals(Arrays.asList("tel1", "video1"), taps);

        // Swaps in a bean from the no-arg constructor, with no name and no groups. The original is
        // put back at the end because both adapters in a test share this list.
        Object unit = data.get(1);
        ((List<Object>) data).set(1, unit.getClass().getDeclaredConstructor().newInstance());
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("", ((TextView) row.findViewById(R.id.tvUnitName)).getText().toString());
        for (int i = 0; i < viewIdThenGroup.length; i += 2) {
            assertEquals(0, ((ViewGroup) row.findViewById((Integer) viewIdThenGroup[i])).getChildCount());
        }
        ((List<Object>) data).set(1, unit);
    }

    @Test
    public void zhiDui() throws Exception {
        // Besides the shared groups, zhiDui has leaderInChargeList and a newOnDuty object whose
        // groups use the "new" prefix. substring(1) drops the leading comma so that object begins
        // with a key.
        List<DutyZhiDuiListBean> data = rows(DutyZhiDuiListBean.class, r -> groups("", r, ZHIDUI)
                + groups("", r, "leaderInChargeList") + ",newOnDuty:[{" + groups("new", r, ZHIDUI).substring(1) + "}]");
        DutyZhiDuiListAdapter tags = new DutyZhiDuiListAdapter(host, data);
        tags.setOnItemTelClickListener((v, p) -> taps.add("tel" + p));
        tags.setOnItemClickListener((v, p) -> taps.add("video" + p));
        // The tag adapter is checked on five of the groups; the name-list adapter below covers
        // leaderInChargeList, all six shared groups and their new copies.
        check(tags, data, R.id.tflLeader1, "chiefList", R.id.tflLeader2, "commanderList", R.id.tflLeader3,
                "commandAssistantList", R.id.tflLeader4, "commandCenterList", R.id.tflLeader5, "informationStaffList");

        DutyZhiDuiListAdapter2 names = new DutyZhiDuiListAdapter2(host, data);
        names.setOnItemTelClickListener((v, p) -> taps.add("tel" + p));
        names.setOnItemClickListener((v, p) -> taps.add("video" + p));
        check(names, data, R.id.rvDaiBanShouZhang, "leaderInChargeList",
                R.id.rvZhiBanShouZhang1, "chiefList", R.id.rvZhiBanShouZhang2, "newchiefList",
                R.id.rvZhiHuiZhang1, "commanderList", R.id.rvZhiHuiZhang2, "newcommanderList",
                R.id.rvZhiHuiZhuLi1, "commandAssistantList", R.id.rvZhiHuiZhuLi2, "newcommandAssistantList",
                R.id.rvZhiHuiZhongXin1, "commandCenterList", R.id.rvZhiHuiZhongXin2, "newcommandCenterList",
                R.id.rvXinXiCanMou1, "informationStaffList", R.id.rvXinXiCanMou2, "newinformationStaffList",
                R.id.rvZhanQinBaoZhang1, "combatSupportList", R.id.rvZhanQinBaoZhang2, "newcombatSupportList");
    }

    @Test
    public void daDui() throws Exception {
        // Only two groups per unit at this level.
        List<DutyDaDuiListBean> data = rows(DutyDaDuiListBean.class, r -> groups("", r, "foremanList", "watchList"));
        DutyDaDuiListAdapter tags = new DutyDaDuiListAdapter(host, data);
        tags.setOnItemTelClickListener((v, p) -> taps.add("tel" + p));
        tags.setOnItemClickListener((v, p) -> taps.add("video" + p));
        check(tags, data, R.id.tflLeader, "foremanList", R.id.tflDutyer, "watchList");

        DutyDaDuiListAdapter2 names = new DutyDaDuiListAdapter2(host, data);
        names.setOnItemTelClickListener((v, p) -> taps.add("tel" + p));
        names.setOnItemClickListener((v, p) -> taps.add("video" + p));
        // The name-list style shows the same groups under different view ids.
        check(names, data, R.id.rvTongXunYuan, "foremanList", R.id.rvZhiBanGanBu, "watchList");
    }

    @Test
    public void xiaoFangZhan() throws Exception {
        // As with daDui, two groups per unit, checked against the tag and the name-list views.
        List<DutyXiaoFangZhanListBean> data = rows(DutyXiaoFangZhanListBean.class,
                r -> groups("", r, "cadresDutyList", "warMemberList"));
        DutyXiaoFangZhanListAdapter tags = new DutyXiaoFangZhanListAdapter(host, data);
        tags.setOnItemTelClickListener((v, p) -> taps.add("tel" + p));
        tags.setOnItemClickListener((v, p) -> taps.add("video" + p));
        check(tags, data, R.id.tflDutyer, "cadresDutyList", R.id.tflMail, "warMemberList");

        DutyXiaoFangZhanListAdapter2 names = new DutyXiaoFangZhanListAdapter2(host, data);
        names.setOnItemTelClickListener((v, p) -> taps.add("tel" + p));
        names.setOnItemClickListener((v, p) -> taps.add("video" + p));
        check(names, data, R.id.rvZhiBanGanBu, "cadresDutyList", R.id.rvTongXunYuan, "warMemberList");
    }
}
