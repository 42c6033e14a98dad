package com.valredor.lejianbangmember.activity.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(0, 0, action, x, 10, 0);
    }

    @Test
    public void graduationDragStepsByTenthsWithinRangeAndTellsListener() {
        Graduation ruler = new Graduation(RuntimeEnvironment.getApplication(), null);
        final List<Float> heard = new ArrayList<Float>();
        ruler.setValueChangeListener(new Graduation.OnValueChangeListener() {
            @Override
            public void onValueChange(float data) {
                heard.add(data);
            }
        });
        ruler.setValue(170);
        float unit = 10 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        ruler.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 500));
        ruler.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 500 - 5.5f * unit));
        assertEquals(175.5f, ruler.getValue(), 0.001f);
        ruler.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 500 + 400 * unit));
        assertEquals(0f, ruler.getValue(), 0f);
        assertEquals(2, heard.size());
        assertEquals(175.5f, heard.get(0), 0.001f);
        ruler.setValue(400);
        assertEquals(300f, ruler.getValue(), 0f);
        assertEquals(2, heard.size());
    }

    @Test
    public void timeButtonCountsDownThenIsUsableAgainAndStopsAtOnce() {
        TimeButton button = new TimeButton(RuntimeEnvironment.getApplication(), null);
        button.setText("get code");
        button.startTimer();
        assertFalse(button.isEnabled());
        assertEquals("60s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals("get code", button.getText().toString());

        button.startTimer();
        button.stopTimer("again");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.isEnabled());
        assertEquals("again", button.getText().toString());
    }

    @Test
    public void clearEditTextEmptiesOnlyWhenItsIconIsTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText field = new ClearEditText(activity, null);
        activity.setContentView(field);
        field.setText("13800138000");
        field.requestFocus();
        assertNotNull(field.getCompoundDrawables()[2]);
        field.layout(0, 0, 400, 60);
        field.onTouchEvent(touch(MotionEvent.ACTION_UP, 10));
        assertEquals("13800138000", field.getText().toString());
        field.onTouchEvent(touch(MotionEvent.ACTION_UP, 395));
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }
}
