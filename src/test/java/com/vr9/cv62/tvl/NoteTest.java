/*
 * Robolectric tests of the notes tab in MainActivity and of AddNoteActivity, working on
 * NoteRecordInfo rows in LitePal, the table cleared before each test. After each change the list
 * is measured and laid out by hand through relayout, so its children exist and rows can be read by
 * child index. swipeDelete taps a row's delete menu item directly, using findMenu to locate that
 * menu. shows compares drawables by constant state to tell which state icon a row displays.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.bean.NoteRecordInfo;
import com.vr9.cv62.tvl.note.AddNoteActivity;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 6 and 7: the notes tab of MainActivity and the add-note screen. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    @Before
    public void clean() {
        LitePal.deleteAll(NoteRecordInfo.class);
    }

    private static RecyclerView openNotesTab(MainActivity main) {
        tap(main.findViewById(R.id.rl_main_two));
        RecyclerView list = main.findViewById(R.id.rc_remake_event);
        // The list has to be laid out before getChildAt can see any row.
        relayout(list);
        return list;
    }

    static void relayout(View list) {
        // Exact specs force a fixed 1080 by 1920 size, whatever the window is.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    static String text(RecyclerView list, int row, int id) {
        // Rows are read by child index, which matches list order only while every row fits in the
        // laid-out area, as the two rows here do.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Taps the first item (delete) of the row's swipe menu, as a finger does once it is swiped open. */
    static void swipeDelete(RecyclerView list, int row) {
        // No swipe gesture is made; the first menu child is tapped as if the menu were open, and
        // the relayout drops the removed row from the children.
        tap(findMenu(list.getChildAt(row)).getChildAt(0));
        relayout(list);
    }

    private static SwipeMenuView findMenu(View view) {
        // A SwipeMenuView with no children is passed over, so the search goes on to the one
        // holding the menu items.
        if (view instanceof SwipeMenuView && ((ViewGroup) view).getChildCount() > 0) {
            return (SwipeMenuView) view;
        }
        // Depth-first; the loop condition also stops at leaf views, which end up returning null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SwipeMenuView menu = findMenu(((ViewGroup) view).getChildAt(i));
            if (menu != null) {
                return menu;
            }
        }
        return null;
    }

    private static boolean shows(ImageView view, int drawable) {
        // Drawables from the same resource share a ConstantState, so comparing identity tells
        // which icon the view holds.
        return ContextCompat.getDrawable(view.getContext(), drawable).getConstantState()
                == view.getDrawable().getConstantState();
    }

    /**
     * selectTime, in milliseconds, is what the list sorts and compares with now for the state
     * icon; time is only the shown text.
     */
    private static void saveNote(String remake, String time, long selectTime) {
        NoteRecordInfo note = new NoteRecordInfo();
        note.setRemake(remake);
        note.setTime(time);
        note.setSelectTime(selectTime);
        note.save();
    }

    @Test
    public void notesTabShowsSampleUntilFirstDeleteMarksDoneAndSwipeDeletes() {
        // With haveTryAddNote false the tab shows a single sample row marked by iv_test. Swiping
        // it away toasts and leaves the list empty.
        PreferenceUtil.put("haveTryAddNote", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openNotesTab(main);
        assertEquals(1, list.getChildCount());
        assertEquals("\u905b\u72d7", text(list, 0, R.id.tv_title));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_test).getVisibility());

        swipeDelete(list, 0);
        assertEquals(" 删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getChildCount());

        // Reloaded by event 12: newest first, a future note due, a past one overdue.
        saveNote("剪指甲", "2020.01.02 08:00", 1577923200000L);
        saveNote("喂猫", "明天", System.currentTimeMillis() + 86400000L);
        // Event 12 makes the tab reload from the database, and the sample row does not come back.
        EventBus.getDefault().post(new MessageEvent(12, null));
        relayout(list);
        assertEquals("喂猫", text(list, 0, R.id.tv_title));
        assertEquals("2020.01.02 08:00", text(list, 1, R.id.tv_time));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_test).getVisibility());
        assertTrue(shows(list.getChildAt(0).findViewById(R.id.iv_state), R.mipmap.icon_note_state_1));
        ImageView past = list.getChildAt(1).findViewById(R.id.iv_state);
        assertTrue(shows(past, R.mipmap.icon_note_state_2));

        // Tapping an overdue state icon switches it to state 3 and stores isClick on that note.
        tap(past);
        assertTrue(shows(past, R.mipmap.icon_note_state_3));
        assertTrue(LitePal.where("remake = ?", "剪指甲").find(NoteRecordInfo.class).get(0).isClick());

        // Deleting the first row removes the note due tomorrow from both the list and the
        // database.
        swipeDelete(list, 0);
        assertEquals(1, list.getChildCount());
        List<NoteRecordInfo> left = LitePal.order("id").find(NoteRecordInfo.class);
        assertEquals(1, left.size());
        assertEquals("剪指甲", left.get(0).getRemake());
    }

    @Test
    public void addNoteRefusesEmptyTextAndListsPickedNotesNewestFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openNotesTab(main);

        // First note: the latest year the date picker offers, at the current time.
        AddNoteActivity first = openAddNote(main);
        // With an empty remark, saving toasts and the screen stays open.
        tap(first.findViewById(R.id.tv_save));
        assertEquals("请输入备注!", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        ((EditText) first.findViewById(R.id.et_remake)).setText("打疫苗");
        tap(first.findViewById(R.id.tvEventDate));
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        NumberPicker year = dateDialog.findViewById(R.id.picker_year);
        // The highest year puts this note's date at or after today, later than the second note's
        // midnight. It therefore lists first despite being saved first.
        year.setValue(year.getMaxValue());
        tap(dateDialog.findViewById(R.id.tv_sure));
        assertFalse(dateDialog.isShowing());
        String date = ((TextView) first.findViewById(R.id.tvEventDate)).getText().toString();
        // The date text begins with the year and a dot; with the shown time it forms the row's
        // time text.
        assertTrue(date, date.startsWith(year.getMaxValue() + "."));
        String firstTime = date + " " + ((TextView) first.findViewById(R.id.tvEventTime)).getText();
        tap(first.findViewById(R.id.tv_save));
        assertTrue(first.isFinishing());

        // Second note: today at 00:00 picked in the time dialog.
        AddNoteActivity second = openAddNote(main);
        ((EditText) second.findViewById(R.id.et_remake)).setText("洗澡");
        tap(second.findViewById(R.id.tvEventTime));
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        // The time dialog's custom view holds a layout whose first two children are the hour and
        // minute wheels.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) timeDialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(0);
        ((NumberPicker) wheels.getChildAt(1)).setValue(0);
        tap(((AlertDialog) timeDialog).getButton(Dialog.BUTTON_POSITIVE));
        // The date field keeps today's date, so the row shows it with 00:00.
        String secondTime = ((TextView) second.findViewById(R.id.tvEventDate)).getText() + " 00:00";
        tap(second.findViewById(R.id.tv_save));

        relayout(list);
        // Both notes list in descending order of their picked times.
        assertEquals(2, list.getChildCount());
        assertEquals("打疫苗", text(list, 0, R.id.tv_title));
        assertEquals(firstTime, text(list, 0, R.id.tv_time));
        assertEquals("洗澡", text(list, 1, R.id.tv_title));
        assertEquals(secondTime, text(list, 1, R.id.tv_time));
        assertEquals(2, LitePal.order("id").find(NoteRecordInfo.class).size());
    }

    private static AddNoteActivity openAddNote(MainActivity main) {
        tap(main.findViewById(R.id.iv_add_note));
        // The add button starts AddNoteActivity, which is built from that intent so it sees the
        // same extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddNoteActivity.class, next).setup().get();
    }
}
