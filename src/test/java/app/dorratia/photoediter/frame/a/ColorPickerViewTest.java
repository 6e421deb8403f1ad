/*
 * Tests ColorPickerView's mapping from touch point to colour, its sizing and its saved state,
 * calling the view's methods directly. Native graphics mode makes drawing produce real pixels.
 * setUp measures the picker against a 450px exact spec and lays it out as a 400px square centred
 * at (200,200). The touch helper sends one ACTION_DOWN at a point and reads the picked colour back
 * as HSV.
 */
package app.dorratia.photoediter.frame.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class ColorPickerViewTest {
    private ColorPickerView picker;

    @Before
    public void setUp() {
        picker = new ColorPickerView(RuntimeEnvironment.getApplication());
        int spec = View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY);
        picker.measure(spec, spec);
        // 50px are kept for the arrow, so the picker is 400px square: wheel radius 116, ring 136 to 176
        assertEquals(400, picker.getMeasuredWidth());
        // Layout fixes the centre at (200,200), and every touch coordinate below is measured from
        // that point.
        picker.layout(0, 0, 400, 400);
    }

    private float[] touch(float x, float y) {
        // A single ACTION_DOWN at time 0, with no move or up, is enough to update getColor().
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        float[] hsv = new float[3];
        Color.colorToHSV(picker.getColor(), hsv);
        return hsv;
    }

    @Test
    public void wheelSetsHueAndSaturationAndRingSetsValue() {
        // 58px right of centre is half the 116px wheel radius. At that angle the hue is 180 and at
        // that distance the saturation is 0.5, with value staying at 1.
        float[] hsv = touch(200 + 58, 200);
        assertEquals(180f, hsv[0], 1f);
        assertEquals(0.5f, hsv[1], 0.01f);
        assertEquals(1f, hsv[2], 0.01f);

        // 58px up at the same radius turns the hue to 90.
        hsv = touch(200, 200 - 58);
        assertEquals(90f, hsv[0], 1f);

        // 150px right lies in the 136 to 176 ring, so the hue stays 90 and the value drops to 0.5.
        hsv = touch(200 + 150, 200);
        assertEquals(90f, hsv[0], 1f);
        assertEquals(0.5f, hsv[2], 0.01f);

        // the left half of the ring is not a value control
        hsv = touch(200 - 150, 200);
        assertEquals(0.5f, hsv[2], 0.01f);
    }

    @Test
    public void staysInsideAShortContainer() {
        // A 300px-high exact spec wins over the 450px width: the picker stays square on the
        // smaller side.
        picker.measure(View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(300, picker.getMeasuredWidth());
        assertEquals(300, picker.getMeasuredHeight());
    }

    @Test
    public void colorRoundTripsAndSurvivesSavedState() {
        int color = Color.rgb(51, 102, 153);
        picker.setColor(color);
        assertEquals(color, picker.getColor());

        // as when the screen is recreated: the state goes to a new picker with the same id
        picker.setId(7);
        SparseArray<Parcelable> state = new SparseArray<>();
        picker.saveHierarchyState(state);
        ColorPickerView recreated = new ColorPickerView(RuntimeEnvironment.getApplication());
        recreated.setId(7);
        recreated.restoreHierarchyState(state);
        assertEquals(color, recreated.getColor());

        // The original picker is drawn at 400x400 to match its layout. The checked pixel at x=44
        // lies 156px left of centre, in the middle of the 136 to 176 ring.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picker.draw(new Canvas(bitmap));
        // the ring's left half is painted in the current colour
        assertEquals(color, bitmap.getPixel(200 - 156, 200));
    }
}
