package app.dorratia.photoediter.frame.mywork;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * Finds the pictures saved into the My Work folder.
 */
public class WorkFileLoader {
    private final Activity activity;

    public WorkFileLoader(Activity activity) {
        this.activity = activity;
    }

    /** The My Work folder, where the editor saves its pictures. */
    public static File getWorkFolder() {
        // The "My Creation" folder on external storage, the same folder savePicture writes to.
        return new File(Environment.getExternalStorageDirectory(), "My Creation");
    }

    /** The paths of the pictures in the My Work folder, newest first. */
    public ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = getWorkFolder().listFiles();
        // listFiles returns null when the folder is missing or unreadable; that gives an empty
        // list.
        if (files == null) {
            return paths;
        }
        // Newest first by lastModified. Long.compare avoids the overflow that subtracting the two
        // times could cause.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        for (File file : files) {
            // Locale.ROOT makes ".JPG" match ".jpg" whatever the device language.
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /** The display's width in pixels. */
    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
