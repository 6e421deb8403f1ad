/*
 * Shows the frames in a grid. A tap stores the frame in Jmsl_MainActivity's static backgroundResId
 * and opens the gallery picker, and a photo coming back from it opens the editor with that photo's
 * Uri. The static field is the only link between the two screens, so it must be set before the
 * editor is created.
 */
package app.dorratia.photoediter.frame.frame;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.dorratia.photoediter.frame.Jmsl_MainActivity;
import app.dorratia.photoediter.frame.R;

/**
 * The frame chooser: a frame picked becomes the editor's background, then a photo is asked for
 * and the editor opens with it.
 */
public class CalPf_ChooseFrameActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult; results for any other code are ignored.
     */
    private static final int PICK_PHOTO = 2;
    /**
     * Grid positions index this array directly, so position 1 is frame_2.
     */
    private static final int[] FRAMES = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calpf_activity_choose_frame);
        GridView frameGrid = (GridView) findViewById(R.id.frame_grid);
        frameGrid.setAdapter(new FrameAdapter());
        frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Jmsl_MainActivity.backgroundResId = FRAMES[position];
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without data leave the chooser open
        // without starting the editor.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent editor = new Intent(this, Jmsl_MainActivity.class);
            editor.putExtra("uri", data.getData());
            // False tells the editor to read "uri" as a parcelable Uri rather than as a file path.
            editor.putExtra("realPath", false);
            startActivity(editor);
        }
    }

    private class FrameAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return FRAMES.length;
        }

        @Override
        public Object getItem(int position) {
            return FRAMES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled view when the grid offers one; only new views get their scale type
            // and size.
            ImageView frameView = (ImageView) convertView;
            if (frameView == null) {
                frameView = new ImageView(CalPf_ChooseFrameActivity.this);
                frameView.setScaleType(ImageView.ScaleType.FIT_XY);
                // 120 dp in pixels, e.g. 240 px at density 2.0.
                int height = (int) (120 * getResources().getDisplayMetrics().density);
                frameView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            frameView.setImageResource(FRAMES[position]);
            return frameView;
        }
    }
}
