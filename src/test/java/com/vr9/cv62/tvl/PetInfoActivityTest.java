/*
 * Robolectric tests that drive PetInfoActivity by tapping its rows with TestSupport.tap, working
 * the dialog that AllPhotoActivityTest.layer finds on top, and then checking the stored
 * preferences and the text MainActivity shows. The first test starts with nothing stored, so the
 * activity runs in first-run mode and keeps every value until one final save. The second test
 * stores a finished setup first and opens Home before the edits, so it can check that each change
 * is written at once and that an already open Home screen follows it. Expected dates come from the
 * shared today field.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.AllPhotoActivityTest.albumPhoto;
import static com.vr9.cv62.tvl.AllPhotoActivityTest.lastStarted;
import static com.vr9.cv62.tvl.AllPhotoActivityTest.layer;
import static com.vr9.cv62.tvl.AllPhotoActivityTest.throughAlbum;
import static com.vr9.cv62.tvl.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The pet profile: on first run it collects the values and writes them together on save; after
 * setup each change is stored at once and the Home tab follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetInfoActivityTest {
    /**
     * Captured once per test instance. The date dialogs are saved without picking anything, so
     * every expected date is built from this moment.
     */
    private final Calendar today = Calendar.getInstance();

    @Before
    public void setUp() throws Exception {
        // Clears statics left by earlier tests, so activities from another test never receive this
        // test's updates.
        TestSupport.fresh();
    }

    @Test
    public void firstRunSavesTheProfileShownOnHome() throws Exception {
        // With no stored preferences the activity opens in first-run mode. The back arrow is
        // hidden, so save is the only way on.
        PetInfoActivity activity = Robolectric.buildActivity(PetInfoActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_back).getVisibility());
        // An empty form is refused with a toast, and no activity is started.
        tap(activity.findViewById(R.id.tv_save));
        assertEquals("至少填入一项信息才可完成哦～", ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted());

        // The name dialog refuses an empty name and stays attached (its parent is not null). Once
        // text is entered, save detaches it and the row shows the name.
        tap(activity.findViewById(R.id.cl_pet_name));
        View dialog = layer(activity);
        tap(dialog.findViewById(R.id.tv_save));
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog.getParent());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("豆豆");
        tap(dialog.findViewById(R.id.tv_save));
        assertNull(dialog.getParent());
        assertEquals("豆豆", text(activity, R.id.tv_pet_name));

        // The label shows "GG" for the cl_gg choice, while the value stored on save is a different
        // string (see the mSex check below). Label text and stored value are not the same.
        tap(activity.findViewById(R.id.cl_sex));
        tap(layer(activity).findViewById(R.id.cl_gg));
        tap(layer(activity).findViewById(R.id.tv_save));
        assertEquals("GG", text(activity, R.id.tv_sex));

        // Both date dialogs are saved at their starting position, which is expected to be today.
        // Rows here use "." as the separator, while Home uses "/".
        tap(activity.findViewById(R.id.cl_birth));
        tap(layer(activity).findViewById(R.id.tv_save));
        tap(activity.findViewById(R.id.cl_home_date));
        tap(layer(activity).findViewById(R.id.tv_save));
        assertEquals(date("."), text(activity, R.id.tv_birth));
        assertEquals(date("."), text(activity, R.id.tv_home_date));

        // The head photo comes from the camera or the album, cropped; on first run it is held until save.
        AllPhotoActivityTest.cameraCancelOpensNoCrop(activity, R.id.iv_head_photo);
        albumPhoto(null);
        String head = throughAlbum(activity, R.id.iv_head_photo, "changeHead");
        // Nothing is persisted before save: the head path and the name are still empty although
        // both were chosen.
        assertEquals("", PreferenceUtil.getString("headPath", ""));
        assertEquals("", PreferenceUtil.getString("mName", ""));

        // One save finishes the activity, clears firstIntoMain and writes every field together.
        // The birth year and the home day serve as samples of the date fields.
        tap(activity.findViewById(R.id.tv_save));
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceUtil.getBoolean("firstIntoMain", true));
        assertEquals(head, PreferenceUtil.getString("headPath", ""));
        assertEquals("公", PreferenceUtil.getString("mSex", ""));
        assertEquals(today.get(Calendar.YEAR), PreferenceUtil.getInt("mBirthYear", 0));
        assertEquals(today.get(Calendar.DAY_OF_MONTH), PreferenceUtil.getInt("mHomeDay", 0));
        Intent main = lastStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Home is built from the very intent that save started, so it shows what save stored.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("豆豆", text(home, R.id.tv_pet_name));
        assertEquals(date("/"), text(home, R.id.tv_birth));
        // The home date is today and Home counts 1 day, so the day of arrival is counted.
        assertEquals("已与你相伴了1天", text(home, R.id.tv_home_date));
        // The GG choice draws the sex icon from icon_home_sex_body.
        assertEquals(R.mipmap.icon_home_sex_body, shadowOf(((ImageView) home.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editsAfterSetupAreStoredAtOnceAndReachHome() throws Exception {
        // A stored false firstIntoMain plus a name puts the activity in edit mode. Home is created
        // first so the test can check that a screen already open updates.
        PreferenceUtil.put("firstIntoMain", false);
        PreferenceUtil.put("mName", "豆豆");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        PetInfoActivity activity = Robolectric.buildActivity(PetInfoActivity.class).setup().get();
        // In edit mode save is hidden and back is shown, because each dialog stores its own value.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_save).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_back).getVisibility());

        tap(activity.findViewById(R.id.cl_pet_name));
        EditText name = layer(activity).findViewById(R.id.et_name);
        // The name dialog is prefilled with the stored name.
        assertEquals("豆豆", name.getText().toString());
        name.setText("花花");
        tap(layer(activity).findViewById(R.id.tv_save));
        // Stored and shown on Home without any tap on the activity's save.
        assertEquals("花花", PreferenceUtil.getString("mName", ""));
        assertEquals("花花", text(home, R.id.tv_pet_name));

        tap(activity.findViewById(R.id.cl_sex));
        tap(layer(activity).findViewById(R.id.cl_gg));
        tap(layer(activity).findViewById(R.id.tv_save));
        assertEquals("公", PreferenceUtil.getString("mSex", ""));
        assertEquals(R.mipmap.icon_home_sex_body, shadowOf(((ImageView) home.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());

        tap(activity.findViewById(R.id.cl_home_date));
        tap(layer(activity).findViewById(R.id.tv_save));
        // The home date dialog's default (today) is stored as separate fields, checked here by
        // year.
        assertEquals(today.get(Calendar.YEAR), PreferenceUtil.getInt("mHomeYear", 0));
        assertEquals("已与你相伴了1天", text(home, R.id.tv_home_date));

        tap(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the expected date text. The month is 0-based, hence the +1, and %02d pads, so month
     * index 2 and day 7 become "03" and "07".
     */
    private String date(String separator) {
        return String.format("%d%s%02d%s%02d", today.get(Calendar.YEAR), separator,
                today.get(Calendar.MONTH) + 1, separator, today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Casts without checking, so an id whose view is not a TextView throws ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
