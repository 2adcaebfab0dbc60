package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.crop.ImageCropActivity;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The album screen: the chosen photo goes through the crop screen, and each caller's type stores
 * its own preference keys and posts its own event code; a refused or cancelled choice stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllPhotoActivityTest {
    /**
     * Event codes posted during the current test, in posting order.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        // The default bus is shared and rejects a second registration of the same subscriber, so
        // each test registers here and unregisters in tearDown.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        codes.add(event.getMessage());
    }

    @Test
    public void eachTypeStoresItsCropAndPostsItsCode() throws Exception {
        // Each case holds the album's type extra, the preference key for the crop path, and the
        // event code expected.
        String[][] cases = {{"changeHead", "headPath", "4"}, {"setPetPhoto", "setPetPhotoPath", "10"},
                {"petCentre", "petCentrePath", "13"}};
        for (String[] c : cases) {
            // Cleared for each case, so one case's value cannot pass the next; changeHead expects
            // it to stay empty.
            PreferenceUtil.put("initPetPhotoPath", "");
            codes.clear();
            String source = albumPhoto(null);
            String output = pickAndCrop(new Intent().putExtra("type", c[0]));
            assertEquals(c[0], output, PreferenceUtil.getString(c[1], ""));
            // Only the pet photo types also store the uncropped source; changeHead leaves the key
            // empty.
            assertEquals(c[0], "changeHead".equals(c[0]) ? "" : source, PreferenceUtil.getString("initPetPhotoPath", ""));
            assertTrue(c[0], codes.contains(Integer.valueOf(c[2])));
        }
    }

    @Test
    public void refusedEmptyAndCancelledChoicesStoreNothing() throws Exception {
        // An empty album says so, and "done" with nothing chosen is refused.
        AllPhotoActivity empty = Robolectric.buildActivity(AllPhotoActivity.class,
                new Intent().putExtra("type", "setPetPhoto")).setup().get();
        // The album loads off the main thread, so the empty-album toast is awaited rather than
        // read at once.
        waitFor(() -> "相册中暂无照片".equals(ShadowToast.getTextOfLatestToast()));
        tap(empty.findViewById(R.id.tv_sure));
        assertEquals("请先选择一张照片", ShadowToast.getTextOfLatestToast());
        // Nothing chosen means no crop request is started.
        assertNull(shadowOf(empty).getNextStartedActivityForResult());

        // A cancelled crop keeps the album open and drops the choice.
        albumPhoto(null);
        AllPhotoActivity activity = Robolectric.buildActivity(AllPhotoActivity.class,
                new Intent().putExtra("type", "setPetPhoto")).setup().get();
        Intent crop = choose(activity);
        ImageCropActivity cropActivity = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        tap(cropActivity.findViewById(R.id.tv_cancel));
        assertTrue(cropActivity.isFinishing());
        // The crop screen's cancel code is delivered back to the album as its result.
        shadowOf(activity).receiveResult(crop, shadowOf(cropActivity).getResultCode(), null);
        assertFalse(activity.isFinishing());
        assertEquals("", PreferenceUtil.getString("setPetPhotoPath", ""));
        assertFalse(codes.contains(10));
        tap(activity.findViewById(R.id.tv_sure));
        assertEquals("请先选择一张照片", ShadowToast.getTextOfLatestToast());

        // A photo the crop screen cannot read closes it with a message and no result.
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        // A zero-byte file cannot be decoded as an image.
        new FileOutputStream(broken).close();
        ImageCropActivity unreadable = Robolectric.buildActivity(ImageCropActivity.class,
                ImageCropActivity.createIntent(activity, broken.getPath(), broken.getPath() + ".out", "0, 0, 10, 10")).setup().get();
        assertEquals("获取图片错误,请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(unreadable.isFinishing());
    }

    // ---- steps shared with the callers' tests ----

    /** The latest activity started from anywhere, emptying the queue of started activities. */
    static Intent lastStarted() {
        Intent latest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The empty loop body only drains the older entries.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // older ones are dropped
        }
        return latest;
    }

    /**
     * Makes a 300x200 picture the album's (MediaStore's) only photo: PNG, or JPEG with the given
     * EXIF date ("yyyy:MM:dd HH:mm:ss"). Returns the path the album lists.
     */
    static String albumPhoto(String exifDate) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Every existing image is deleted, so the new one is the only photo and sits first in the
        // grid.
        try (Cursor old = resolver.query(images, new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            while (old.moveToNext()) {
                resolver.delete(ContentUris.withAppendedId(images, old.getLong(0)), null, null);
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "pet");
        // The MIME type matches the format written below.
        values.put(MediaStore.Images.Media.MIME_TYPE, exifDate == null ? "image/png" : "image/jpeg");
        Uri uri = resolver.insert(images, values);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(250, 160, 60));
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // The quality of 90 applies to JPEG only; PNG is lossless and ignores it.
            bitmap.compress(exifDate == null ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        String path;
        // The DATA column holds the file path the album lists.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        // EXIF is written after the image bytes because ExifInterface rewrites the JPEG that is
        // already there.
        if (exifDate != null) {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
            exif.saveAttributes();
        }
        return path;
    }

    /** Opens the album with the caller's intent, picks the first photo and crops it; returns the crop file's path. */
    static String pickAndCrop(Intent albumIntent) throws Exception {
        AllPhotoActivity activity = Robolectric.buildActivity(AllPhotoActivity.class, albumIntent).setup().get();
        Intent crop = choose(activity);
        ImageCropActivity cropActivity = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        tap(cropActivity.findViewById(R.id.tv_sure));
        assertEquals(ImageCropActivity.RESULT_CROP_OK, shadowOf(cropActivity).getResultCode());
        String output = crop.getStringExtra("output");
        // The crop file exists and decodes to a real image.
        assertTrue(BitmapFactory.decodeFile(output).getWidth() > 0);
        shadowOf(activity).receiveResult(crop, shadowOf(cropActivity).getResultCode(), null);
        // A successful crop closes the album.
        assertTrue(activity.isFinishing());
        return output;
    }

    /** Waits for the album to load, taps its first photo and "done"; returns the crop request. */
    private static Intent choose(AllPhotoActivity activity) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.rv_photo);
        waitFor(() -> grid.getChildCount() > 0);
        tap(grid.getChildAt(0));
        tap(activity.findViewById(R.id.tv_sure));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 5003 is the crop request code on both the album path and the camera path.
        assertEquals(5003, started.requestCode);
        assertEquals(ImageCropActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    /** Waits (up to 5 s) for the album's loading thread, running what it posts to the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 passes of 10 ms gives the 5 s limit.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling the main looper on each pass runs whatever the loading thread posted to it.
            ShadowLooper.idleMainLooper();
        }
        // Fails if the condition still does not hold when the time is up.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Grants the storage permissions the album asks for, taps the screen's photo view, then the album
     * in its photo dialog; checks the album is asked for under request 101 with the type, then picks
     * and crops there. Returns the crop path.
     */
    static String throughAlbum(Activity screen, int photoView, String type) throws Exception {
        // Granted up front, so the taps below reach the album without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(screen.findViewById(photoView));
        tap(layer(screen).findViewById(R.id.rl_dialog_album));
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(101, album.requestCode);
        assertEquals(type, album.intent.getStringExtra("type"));
        return pickAndCrop(album.intent);
    }

    /**
     * Grants the camera, taps the screen's photo view, then the camera in its photo dialog, twice:
     * backing out of the camera asks for no crop, a shot asks for one under request 5003.
     */
    static void cameraCancelOpensNoCrop(Activity screen, int photoView) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Cancel comes first, so a crop request left over from the shot cannot satisfy the cancel
        // case.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            tap(screen.findViewById(photoView));
            tap(layer(screen).findViewById(R.id.rl_dialog_take_phone));
            ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(102, camera.requestCode);
            shadowOf(screen).receiveResult(camera.intent, result, null);
            ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
            // For the cancelled shot, the pass is no crop request at all.
            assertEquals(result == Activity.RESULT_OK, crop != null && crop.requestCode == 5003);
        }
    }

    /** The newest dialog layer shown over the activity's content. */
    static View layer(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content frame is the dialog added most recently.
        return content.getChildAt(content.getChildCount() - 1);
    }
}
