/*
 * Robolectric tests of photo records that seed rows straight into LitePal through record(), read
 * them back through records(), and check what MainActivity's home list, AddEventActivity and
 * AddEventSuccessActivity show or store. Each test starts from TestSupport.fresh(), with the
 * first-run flag stored as false and storage permissions granted. Album photos, the last started
 * activity and dialog layers come from AllPhotoActivityTest's helpers. List rows are read through
 * row(), which scrolls and runs the main looper before taking the holder.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.AllPhotoActivityTest.albumPhoto;
import static com.vr9.cv62.tvl.AllPhotoActivityTest.lastStarted;
import static com.vr9.cv62.tvl.AllPhotoActivityTest.layer;
import static com.vr9.cv62.tvl.AllPhotoActivityTest.throughAlbum;
import static com.vr9.cv62.tvl.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.adapter.HomePetAdapter;
import com.vr9.cv62.tvl.bean.UserRecordInfo;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.FileUtil;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Photo records: the Home tab's list, adding a record from a cropped album photo, and the record
 * screen's delete and share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeRecordTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        PreferenceUtil.put("firstIntoMain", false);
        // Granted up front because adding a photo and writing the share card both go through
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void homeListsPlaceholdersThenRecordsNewestFirstCountedFromHomeDate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_pet_info);
        // With no records the list still holds two rows, and the second carries a fixed slogan in
        // its date field; tapping the first row opens nothing.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("用心记录美好生活", text(row(list, 1), R.id.tv_date));
        tap(row(list, 0));
        assertNull(lastStarted());

        // The home date is the reference for the day counts. 2020.3.1 lies 51 days after 2020.1.10
        // (21 days left in January, 29 in leap-year February and 1 in March), so it shows as the
        // 52nd day. 2020.1.10 itself is day 1, and 2020.1.5 is 5 days before.
        PreferenceUtil.put("mHomeYear", 2020);
        PreferenceUtil.put("mHomeMonth", 1);
        PreferenceUtil.put("mHomeDay", 10);
        // Saved out of date order, so the newest-first order checked below comes from the dates
        // and not from insertion order.
        record(2020, 1, 10, "b", "到家");
        record(2020, 1, 5, "c", "");
        record(2020, 3, 1, "a", "今天去公园散步了很开心");
        // Event 11 makes the home list reload from the database, and idling the looper lets that
        // reload and the relayout run.
        EventBus.getDefault().post(new MessageEvent(11, null));
        ShadowLooper.idleMainLooper();

        assertEquals(3, list.getAdapter().getItemCount());
        // The 11-character remark is cut to its first 8 characters plus an ellipsis, while the
        // short remark and the empty one show in full.
        String[][] rows = {{"2020.3.1", "这是你们相伴的第52天", "今天去公园散步了..."},
                {"2020.1.10", "这是你们相伴的第1天", "到家"}, {"2020.1.5", "这是它到家的前5天", ""}};
        for (int i = 0; i < rows.length; i++) {
            View row = row(list, i);
            assertEquals(rows[i][0], text(row, R.id.tv_time));
            assertEquals(rows[i][1], text(row, R.id.tv_date));
            assertEquals(rows[i][2], text(row, R.id.tv_remake));
            // Only the last row shows its bottom spacer.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.v_bottom).getVisibility());
        }

        // A real row opens the record screen in main mode with the tapped record, here the newest
        // one, whose photo path is a.
        tap(row(list, 0));
        Intent open = lastStarted();
        assertEquals(AddEventSuccessActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("isMain", open.getStringExtra("type"));
        assertEquals("a", ((UserRecordInfo) open.getSerializableExtra("userInfo")).getPhotoPath());
    }

    @Test
    public void addingNeedsAPhotoThenSavesTheCropWithPlaceRemarkAndPhotoDate() throws Exception {
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        // Saving with no photo only toasts and writes nothing.
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请上传宠物照片", ShadowToast.getTextOfLatestToast());
        assertTrue(records().isEmpty());

        // Checks that cancelling the camera from the photo button opens no crop screen before the
        // album route is taken.
        AllPhotoActivityTest.cameraCancelOpensNoCrop(add, R.id.iv_add_photo);
        // The next album pick carries this EXIF date, and throughAlbum returns the path of the
        // cropped copy the screen keeps.
        albumPhoto("2021:03:07 14:05:09");
        String crop = throughAlbum(add, R.id.iv_add_photo, "setPetPhoto");
        // The shooting time comes from the photo's EXIF date.
        assertEquals("2021.3.7 14:05:09", ((TextView) add.findViewById(R.id.tv_detail_time)).getText().toString());
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("公园");
        ((EditText) add.findViewById(R.id.et_detail_remake)).setText("散步");
        tap(add.findViewById(R.id.tv_save));

        // A successful save finishes the screen and stores a record whose year, month and day come
        // from the EXIF date without zero padding, so 03 and 07 become 3 and 7.
        assertTrue(add.isFinishing());
        UserRecordInfo saved = records().get(0);
        assertEquals(crop, saved.getPhotoPath());
        assertEquals("公园", saved.getAddress());
        assertEquals("散步", saved.getRemake());
        assertEquals("2021.3.7", saved.getYear() + "." + saved.getMonth() + "." + saved.getDay());
        Intent success = lastStarted();
        // The success screen opened right after adding shows its title and hides delete, the
        // reverse of opening an existing record from home.
        AddEventSuccessActivity shown = Robolectric.buildActivity(AddEventSuccessActivity.class, success).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_delete).getVisibility());
        assertEquals("2021.3.7 14:05:09", text(shown, R.id.tv_time));
        assertEquals("公园", text(shown, R.id.tv_address));
        assertEquals("散步", text(shown, R.id.tv_remake));
    }

    @Test
    public void deleteAfterConfirmRemovesTheRecordAndItsPhotoTwinsAndRefreshesHome() {
        // Two records share the photo path same, and deleting one of them removes both, which
        // leaves only kept.
        UserRecordInfo kept = record(2020, 1, 1, "kept", "");
        UserRecordInfo gone = record(2020, 2, 1, "same", "");
        record(2020, 2, 2, "same", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_pet_info);
        assertEquals(3, list.getAdapter().getItemCount());

        AddEventSuccessActivity screen = open(gone);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_title).getVisibility());
        // Cancelling the confirmation layer deletes nothing.
        tap(screen.findViewById(R.id.tv_delete));
        tap(layer(screen).findViewById(R.id.tv_cancel));
        assertEquals(3, records().size());

        tap(screen.findViewById(R.id.tv_delete));
        // Confirming finishes the screen and deletes both records with the shared path. It also
        // refreshes the still-open home list to the single remaining row, which shows kept's date.
        tap(layer(screen).findViewById(R.id.tv_save));
        assertTrue(screen.isFinishing());
        assertEquals(1, records().size());
        assertEquals("kept", records().get(0).getPhotoPath());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(kept.getTime(), text(row(list, 0), R.id.tv_time));
    }

    @Test
    public void shareRendersTheCardToAPngAndHandsItToWeChat() {
        // Mounted external storage is needed before the card can be written to the picture folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The photo path ends in a numeric name, and the share card is written under
        // getBasePicPath as that name plus .png, which is where the assertions below look.
        AddEventSuccessActivity screen = open(record(2021, 3, 7, FileUtil.IMG_CACHE2 + "1615097109000", "散步"));
        tap(screen.findViewById(R.id.tv_share_friend));
        Intent friend = lastStarted();
        assertEquals(Intent.ACTION_SEND, friend.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", friend.getComponent().getClassName());
        File card = new File(CommonUtil.getBasePicPath(), "1615097109000.png");
        // The card is the cl_bg view drawn to a bitmap, so its width equals that view's laid-out
        // width.
        assertEquals(screen.findViewById(R.id.cl_bg).getWidth(), BitmapFactory.decodeFile(card.getPath()).getWidth());
        // The image reaches WeChat as a FileProvider content URI rather than a file path.
        assertTrue(((Uri) friend.getParcelableExtra(Intent.EXTRA_STREAM)).toString()
                .startsWith("content://" + screen.getPackageName() + ".fileprovider/"));
        assertTrue(PreferenceUtil.getBoolean("banAd", false));

        // The moments share reuses the card; without WeChat it says so and lets ads show again.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric refuses to start an activity that no installed app
        // handles, which is how the missing WeChat case is produced. The unchanged file time
        // proves the card is not drawn again.
        long rendered = card.lastModified();
        tap(screen.findViewById(R.id.tv_share_friend_circle));
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(rendered, card.lastModified());
        assertEquals(false, PreferenceUtil.getBoolean("banAd", true));
    }

    /**
     * Binds a row to a record whose photo loads in the background, then rebinds it to a record
     * with no photo. The default image must stay in place even after the first load finishes.
     */
    @Test
    public void rowReboundWithoutPhotoKeepsItsDefaultWhenTheOldLoadEnds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first record points at a file from albumPhoto, so its bind starts a photo load.
        List<UserRecordInfo> rows = Arrays.asList(record(2020, 1, 1, albumPhoto(null), ""));
        HomePetAdapter adapter = new HomePetAdapter(main, rows, position -> { });
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(main.findViewById(R.id.rv_pet_info), 0);
        adapter.onBindViewHolder(holder, 0);
        // The list handed to the adapter is changed in place, as a reused holder sees after its
        // data changes.
        rows.set(0, record(2020, 1, 2, "", ""));
        adapter.onBindViewHolder(holder, 0);
        // About two seconds of real time, idling the main looper every 20 ms, gives the background
        // load room to finish and post its result.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ImageView photo = holder.itemView.findViewById(R.id.iv_src);
        // The holder must still show the default pet icon, not the old photo.
        assertEquals(R.mipmap.icon_pet_default_1, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    /**
     * Opens the record screen in main mode, the mode in which delete is shown.
     */
    private static AddEventSuccessActivity open(UserRecordInfo record) {
        Intent intent = new Intent().putExtra("userInfo", record).putExtra("type", "isMain");
        return Robolectric.buildActivity(AddEventSuccessActivity.class, intent).setup().get();
    }

    /** Saves a record the way AddEventActivity fills it. */
    private static UserRecordInfo record(int year, int month, int day, String photo, String remark) {
        UserRecordInfo record = new UserRecordInfo();
        record.setPhotoPath(photo);
        record.setAddress("");
        record.setTime(year + "." + month + "." + day);
        record.setRemake(remark);
        // LTime is the day gap getGapCount reports between the record date and a fixed later date,
        // so it does not depend on today.
        record.setLTime(CommonUtil.getGapCount(CommonUtil.getDate(year, month, day, "-"), "2028-02-17"));
        record.setYear(year);
        record.setMonth(month);
        record.setDay(day);
        // save() inserts the row and gives it the id that records() orders by.
        record.save();
        return record;
    }

    private static List<UserRecordInfo> records() {
        // Ordered by id, which is insertion order, so index 0 is the oldest remaining record.
        return LitePal.order("id").find(UserRecordInfo.class);
    }

    /** The list row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and idling make the RecyclerView bind and lay out the row.
        // findViewHolderForAdapterPosition returns null for a position with no attached holder,
        // which would throw on the next step.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so it finds views anywhere in the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
