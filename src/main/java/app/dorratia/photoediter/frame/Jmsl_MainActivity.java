package app.dorratia.photoediter.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.dorratia.photoediter.frame.mywork.WorkFileLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor: the photo given by "uri" on the chosen frame, and a save button that writes the
 * picture as it shows into the My Work folder.
 */
public class Jmsl_MainActivity extends AppCompatActivity {
    /** The frame chosen in the frame chooser, shown behind the photo; 0 for none. */
    public static int backgroundResId = 0;
    /**
     * This container, with its background and the photo, is what savePicture draws into the file.
     */
    private FrameLayout frameContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jmsl_activity_main);
        frameContainer = (FrameLayout) findViewById(R.id.frame_container);
        // With 0, the layout's own background is left in place.
        if (backgroundResId != 0) {
            frameContainer.setBackgroundResource(backgroundResId);
        }

        // "uri" holds a file path when realPath is true, and a Uri otherwise.
        ImageView photoView = (ImageView) findViewById(R.id.img_photo);
        if (getIntent().getBooleanExtra("realPath", false)) {
            photoView.setImageURI(Uri.fromFile(new File(getIntent().getStringExtra("uri"))));
        } else {
            photoView.setImageURI((Uri) getIntent().getParcelableExtra("uri"));
        }

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePicture();
            }
        });
    }

    private void savePicture() {
        // Uses the container's current size, so it has to be laid out first; createBitmap throws
        // when the width or height is 0.
        Bitmap picture = Bitmap.createBitmap(frameContainer.getWidth(), frameContainer.getHeight(), Bitmap.Config.ARGB_8888);
        frameContainer.draw(new Canvas(picture));
        File folder = WorkFileLoader.getWorkFolder();
        // The time in the name keeps each save distinct, and the .jpg ending lets WorkFileLoader
        // list the file.
        File file = new File(folder, "frame_" + System.currentTimeMillis() + ".jpg");
        try {
            // The result of mkdirs is ignored. If the folder is missing, FileOutputStream throws
            // FileNotFoundException, which the catch handles.
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90, so colours in the saved file are close to the screen but not
            // exact.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("Jmsl_MainActivity", "Picture not saved", e);
            Toast.makeText(this, R.string.not_saved, Toast.LENGTH_SHORT).show();
        }
    }
}
