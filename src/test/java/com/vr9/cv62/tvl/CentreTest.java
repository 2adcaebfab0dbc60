/*
 * Saves one record of each of the four kinds straight through LitePal, then drives the tab's list
 * screens and the add screen. The first test opens the kinds from last to first, so the screen
 * left at the end is the weight list. It then adds a weight, checks the refusals, the refreshed
 * order and swipe delete, and ends with the privacy link in settings. The second test builds the
 * add screen directly with a "pos" extra, including the photo path through the camera and album
 * helpers, and checks what each save stored, in id order.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.AllPhotoActivityTest.albumPhoto;
import static com.vr9.cv62.tvl.AllPhotoActivityTest.throughAlbum;
import static com.vr9.cv62.tvl.NoteTest.relayout;
import static com.vr9.cv62.tvl.NoteTest.swipeDelete;
import static com.vr9.cv62.tvl.TestSupport.tap;
import static com.vr9.cv62.tvl.NoteTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.settings.ui.SettingActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.bean.CentreRecordInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 9: the care centre tab, its four record lists and the add-record screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CentreTest {

    /**
     * Index i is the kind opened from cl_centre_i and the type the add screen stores for pos i, as
     * both tests check.
     */
    private static final String[] KINDS = {"体重", "驱虫", "疫苗", "洗护"};

    @Before
    public void clean() {
        TestSupport.fresh();
        LitePal.deleteAll(CentreRecordInfo.class);
    }

    @After
    public void noParams() {
        // Puts back empty params after each test, since the first test sets a privacy policy
        // entry.
        BFYConfig.setParams(new JSONObject(), "0");
    }

    /**
     * Builds the screen from the next queued started intent and checks its class; with nothing
     * started, next is null and the test fails.
     */
    private static <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static AddCentreInfoActivity addScreen(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCentreInfoActivity.class).putExtra("pos", pos);
        return Robolectric.buildActivity(AddCentreInfoActivity.class, intent).setup().get();
    }

    /**
     * et_address takes the value (the weight, for weight records) and et_remake the remark;
     * tv_save then checks and saves them.
     */
    private static void fill(Activity add, String value, String remark) {
        ((EditText) add.findViewById(R.id.et_address)).setText(value);
        ((EditText) add.findViewById(R.id.et_remake)).setText(remark);
        tap(add.findViewById(R.id.tv_save));
    }

    @Test
    public void eachKindListsOnlyItsRecordsAndAddsAndSwipeDeletesWeights() throws Exception {
        // Gives the settings screen a policy link to open at the end of the test.
        BFYConfig.setParams(new JSONObject().put("PrivacyPolicy", "http://127.0.0.1/privacy"), "0");
        for (int i = 0; i < 4; i++) {
            CentreRecordInfo record = new CentreRecordInfo();
            record.setLongTime(String.valueOf(1000 + i));
            record.setType(KINDS[i]);
            record.setPhotoPath("");
            // Only the weight record carries a value, later shown with a "kg" suffix.
            record.setAddress(i == 0 ? "4.2" : "");
            record.setRemake("记录" + i);
            record.setLTime(1500);
            record.setYear(2024);
            record.setMonth(3);
            record.setDay(i + 1);
            record.save();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.rl_main_four));
        PetCentreInfoActivity weights = null;
        // Each kind's screen must show only its own single record; the weight screen, opened last,
        // is the one kept.
        for (int i = 3; i >= 0; i--) {
            tap(main.findViewById(main.getResources().getIdentifier("cl_centre_" + i, "id", main.getPackageName())));
            PetCentreInfoActivity screen = follow(PetCentreInfoActivity.class);
            assertEquals(KINDS[i], ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
            RecyclerView list = screen.findViewById(R.id.rv_pet_centre_info);
            relayout(list);
            assertEquals(1, list.getChildCount());
            assertEquals("记录" + i, text(list, 0, R.id.tv_remake));
            weights = screen;
        }
        RecyclerView list = weights.findViewById(R.id.rv_pet_centre_info);
        assertEquals("4.2kg", text(list, 0, R.id.tv_end));
        // The record's month and day fields joined with a dot: 3 and 1.
        assertEquals("3.1", text(list, 0, R.id.tv_bottom));

        tap(weights.findViewById(R.id.cl_add));
        AddCentreInfoActivity add = follow(AddCentreInfoActivity.class);
        // Each refused save leaves the screen open, so the same screen is filled again.
        fill(add, "3.456", "");
        assertEquals("请输入备注！", ShadowToast.getTextOfLatestToast());
        fill(add, "abc", "称重");
        assertEquals("体重格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        fill(add, "3.456", "称重");
        assertTrue(add.isFinishing());

        // Event 14 refreshed the weight list: the new record (dated today) comes before the 2024 one.
        relayout(list);
        assertEquals(2, list.getChildCount());
        assertEquals("称重", text(list, 0, R.id.tv_remake));
        // The value is cut, not rounded, to two decimals: 3.456 shows as 3.45.
        assertEquals("3.45kg", text(list, 0, R.id.tv_end));

        // Removing the new row leaves only the earlier weight record in the list.
        swipeDelete(list, 0);
        assertEquals(1, list.getChildCount());
        assertEquals("记录0", text(list, 0, R.id.tv_remake));
        assertEquals(1, LitePal.where("type=?", "体重").find(CentreRecordInfo.class).size());
        // Four rows remain: the three other kinds plus the earlier weight record.
        assertEquals(4, LitePal.order("id").find(CentreRecordInfo.class).size());

        // The privacy dot shows until the policy is opened from the settings screen.
        View dot = main.findViewById(R.id.viewTag);
        assertEquals(View.VISIBLE, dot.getVisibility());
        tap(main.findViewById(R.id.iv_setting));
        // Pausing before opening settings lets resume below act as the return to the main screen.
        controller.pause();
        SettingActivity settings = follow(SettingActivity.class);
        ArrayList<View> privacy = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(privacy, "隐私政策", View.FIND_VIEWS_WITH_TEXT);
        tap(privacy.get(0));
        assertEquals("http://127.0.0.1/privacy", shadowOf(settings).getNextStartedActivity().getDataString());
        controller.resume();
        // After the policy has been opened, coming back to the main screen hides the dot.
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void weightIsRequiredTruncatedToTwoDecimalsOtherKindsKeepTheirText() throws Exception {
        // pos 0 is the weight kind, for which an empty value is refused with a toast.
        AddCentreInfoActivity weight = addScreen(0);
        fill(weight, "", "称重");
        assertEquals("请输入体重！", ShadowToast.getTextOfLatestToast());
        assertFalse(weight.isFinishing());
        fill(weight, "2.1", "称重");
        // Each valid save uses a new screen: 1.059 is stored as 1.05 and 5 as 5.0, so weights are
        // read as numbers and cut to two decimals.
        fill(addScreen(0), "1.059", "称重");
        fill(addScreen(0), "5", "称重");
        // Kinds other than weight accept an empty value and store it as typed.
        fill(addScreen(1), "", "驱虫药");
        // A photo record takes the photo's EXIF date and time.
        AddCentreInfoActivity vaccine = addScreen(2);
        // The camera helper starts a crop but never finishes it, so no photo from it is stored.
        AllPhotoActivityTest.cameraCancelOpensNoCrop(vaccine, R.id.iv_add_src);
        // Passing an EXIF date makes the album photo a JPEG carrying that date.
        albumPhoto("2024:05:06 10:20:30");
        String crop = throughAlbum(vaccine, R.id.iv_add_src, "petCentre");
        // The vaccine value keeps all three decimals, since only weights are cut.
        fill(vaccine, "3.456", "狂犬");

        List<CentreRecordInfo> saved = LitePal.order("id").find(CentreRecordInfo.class);
        assertEquals(5, saved.size());
        // Expected values in save order; only the three weight rows were converted.
        String[] addresses = {"2.1", "1.05", "5.0", "", "3.456"};
        String[] types = {"体重", "体重", "体重", "驱虫", "疫苗"};
        for (int i = 0; i < 5; i++) {
            assertEquals(addresses[i], saved.get(i).getAddress());
            assertEquals(types[i], saved.get(i).getType());
        }
        assertEquals(crop, saved.get(4).getPhotoPath());
        // The time comes from the photo's EXIF tag, written with dots and without leading zeros on
        // month and day.
        assertEquals("2024.5.6 10:20:30", saved.get(4).getTime());
    }
}
