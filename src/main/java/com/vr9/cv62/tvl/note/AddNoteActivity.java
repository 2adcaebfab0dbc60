/*
 * A screen for writing a short remark, picking a date and a time, and storing them as a
 * NoteRecordInfo row. initView fills the date and time labels from currentDate, pins the main
 * block's measured height and keeps a character counter in step with the remark. onViewClicked
 * routes taps: the date label opens a wheel picker that is built on first use, the time label
 * opens an hour-minute dialog, cancel closes, and save validates and persists. The two labels are
 * the shared state: save joins their text and parses it with "yyyy.MM.dd HH:mm", so every place
 * that writes them must keep the "yyyy.MM.dd" and "HH:mm" formats.
 */
package com.vr9.cv62.tvl.note;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aitangba.pickdatetime.DatePickDialog;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.NoteRecordInfo;
import com.vr9.cv62.tvl.utils.CommonUtil;

import java.util.Calendar;
import java.util.Date;

public class AddNoteActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.et_remake)
    EditText et_remake;
    @BindView(R.id.ll_add_main)
    LinearLayout ll_add_main;
    @BindView(R.id.tv_remake_tips)
    TextView tv_remake_tips;
    @BindView(R.id.tvEventDate)
    TextView tvEventDate;
    @BindView(R.id.tvEventTime)
    TextView tvEventTime;
    /**
     * Seeds both labels and both pickers; only the date picker's callback replaces it, because the
     * time dialog rewrites just the time label.
     */
    private Date currentDate = new Date();
    /**
     * Built on the first date tap and reused afterwards, so its selectable range is fixed at that
     * moment.
     */
    private TimePickerView datePicker;
    private String remake = "";
    @Override
    protected int getLayout() {
        return R.layout.activity_add_note;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addScaleTouch(tv_cancel);
        addScaleTouch(tv_save);
        tvEventDate.setText(TimeUtils.date2String(currentDate, "yyyy.MM.dd"));
        tvEventTime.setText(TimeUtils.date2String(currentDate, "HH:mm"));
        // The posted task runs after layout, so getHeight returns the measured size; the block is
        // then fixed at that height, and a zero height (not laid out yet) is left alone. The cast
        // assumes the block's parent is a ConstraintLayout.
        ll_add_main.post(new Runnable() {
            @Override
            public void run() {
                if (ll_add_main != null && ll_add_main.getHeight() > 0) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ll_add_main.getLayoutParams();
                    layoutParams.height = ll_add_main.getHeight();
                    ll_add_main.setLayoutParams(layoutParams);
                }
            }
        });
        //设置edittext 字符长度监听
        et_remake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field, not just the change, so typing "hello" shows "5/15" and
                // clearing the field shows "0/15".
                tv_remake_tips.setText(et_remake.getText().toString().length() + "/15");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tvEventDate, R.id.tvEventTime, R.id.tv_cancel, R.id.tv_save})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped here, before any dialog opens or a second save runs.
        if (isFastClick()) return;
        hideSoftKeyBoard();
        switch (view.getId()) {
            case R.id.tvEventDate:
                // First tap builds the picker; later taps reopen the same instance, which keeps
                // the last chosen day.
                if (datePicker == null) {
                    initCalendarDialog();
                }
                datePicker.show();
                break;
            case R.id.tvEventTime:
                showTimeDialog(8, 16);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save: {
                save();
                break;
            }

        }
    }

    /**
     * Only an exactly empty remark is rejected, with a toast and no save; a remark of spaces
     * passes.
     */
    private void save() {
        remake = et_remake.getText().toString();
        if (remake.equals("")) {
            CommonUtil.showToast(this, "请输入备注!");
            return;
        }
        NoteRecordInfo info = new NoteRecordInfo();
        info.setTest(false);
        info.setClick(false);
        info.setRemake(remake);
        // Display text is date and time joined by one space, the same string that is parsed on the
        // next line.
        info.setTime(tvEventDate.getText().toString()+" "+tvEventTime.getText().toString());
        // Parsing with "yyyy.MM.dd HH:mm" only matches because the labels are written as
        // "yyyy.MM.dd" and "HH:mm" everywhere; changing either label format breaks this
        // conversion.
        info.setSelectTime(TimeUtils.string2Millis(tvEventDate.getText().toString()+" "+tvEventTime.getText().toString(),"yyyy.MM.dd HH:mm"));
        info.save();
        // Marks in preferences that a note has been added by hand at least once.
        PreferenceUtil.put("haveTryAddNote", true);

        // Event code 12 announces the new note; it is posted after save(), so listeners find the saved row.
        postEventBus(12, null);
        finish();
    }

    /**
     * Opens at currentDate each time; the chosen time only reaches the label, so reopening starts
     * from currentDate again, not from the last pick.
     */
    private void showTimeDialog(int... types) {
        new DatePickDialog.Builder()
                .setTypes(types)
                .setCurrentDate(currentDate)
                .setOnSureListener(date -> {
                    tvEventTime.setText(TimeUtils.date2String(date, "HH:mm"));
                })
                .show(this);
    }

    /**
     * 选择日期
     */
    private void initCalendarDialog() {
        // Copy of currentDate used both as the initial wheel position and as the source of the
        // range start.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(currentDate);
        Calendar startDate = Calendar.getInstance();
        // The range starts at the currently selected day, so earlier dates cannot be picked.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        // The last selectable day is 30 Dec 2029.
        endDate.set(2029, Calendar.DECEMBER, 30);
        //时间选择器 ，自定义布局
        datePicker = new TimePickerBuilder(this, (date, v) -> {
            currentDate = date;
            tvEventDate.setText(TimeUtils.date2String(date, "yyyy.MM.dd"));
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(20)
                .setLayoutRes(R.layout.pickerview_custom_lunar, v -> {
                    final TextView tv_sure = v.findViewById(R.id.tv_sure);
                    tv_sure.setOnClickListener(v1 -> {
                        datePicker.returnData();
                        datePicker.dismiss();

                    });
                    // When the navigation bar is shown, this spacer takes its height so the wheels
                    // sit above the bar.
                    View viewTag = v.findViewById(R.id.viewTag);
                    if (BarUtils.isNavBarVisible(AddNoteActivity.this)) {
                        ViewGroup.LayoutParams llParams = viewTag.getLayoutParams();
                        llParams.height = BarUtils.getNavBarHeight();
                        viewTag.setLayoutParams(llParams);
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.tv_A2A5AB))
                .setLineSpacingMultiplier(3f)
                .build();
    }
}
