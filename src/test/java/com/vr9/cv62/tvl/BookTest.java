/*
 * Opens the main screen, switches to the third tab, and for each list row checks its title, taps
 * it and builds the article screen from the intent that was started. It compares that screen's
 * drawable with the expected mipmap, then taps back and checks the page is finishing.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.NoteTest.relayout;
import static com.vr9.cv62.tvl.TestSupport.tap;
import static com.vr9.cv62.tvl.NoteTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the encyclopedia tab lists five articles, each opening its own article screen. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

    /**
     * TITLES and ARTICLES match the list rows by index, row 0 first.
     */
    private static final String[] TITLES = {"仓鼠该怎么养？给你最正确的饲养方法", "狗狗小知识", "猫咪生病的症状",
            "注射狂犬疫苗需要注意什么，以下3点要注意", "仓鼠认人吗"};
    private static final int[] ARTICLES = {R.mipmap.icon_home_book_info_1, R.mipmap.icon_home_book_info_2,
            R.mipmap.icon_home_book_info_3, R.mipmap.icon_home_book_info_4, R.mipmap.icon_home_book_info_5};

    @Test
    public void eachOfTheFiveArticlesOpensItsOwnPageAndBackClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rl_main_three));
        RecyclerView list = main.findViewById(R.id.rv_book);
        relayout(list);
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(TITLES[i], text(list, i, R.id.tv_content));
            tap(list.getChildAt(i).findViewById(R.id.cl_item_main));
            // Each tap starts exactly one screen, so the next queued intent belongs to this row.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(HomeBookInfoActivity.class.getName(), next.getComponent().getClassName());
            HomeBookInfoActivity page = Robolectric.buildActivity(HomeBookInfoActivity.class, next).setup().get();
            ImageView article = page.findViewById(R.id.iv_src);
            // Drawables loaded from the same resource share a constant state, so this checks the
            // resource without comparing pixels.
            assertEquals(ContextCompat.getDrawable(page, ARTICLES[i]).getConstantState(),
                    article.getDrawable().getConstantState());
            assertFalse(page.isFinishing());
            tap(page.findViewById(R.id.iv_back));
            // Only isFinishing is checked; each row builds a fresh page.
            assertTrue(page.isFinishing());
        }
    }
}
