/*
 * Turns a list of picture paths into a grid of square cells, columnWidth pixels on a side. Each
 * getView decodes its picture down-sampled, so the thumbnails stay small in memory.
 */
package app.dorratia.photoediter.frame.mywork;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The My Work grid: a square thumbnail, columnWidth wide, for each saved picture.
 */
public class WorkGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> paths;
    private final int columnWidth;

    public WorkGridAdapter(Activity activity, ArrayList<String> paths, int columnWidth) {
        this.activity = activity;
        this.paths = paths;
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        }
        imageView.setImageBitmap(decodeThumbnail(paths.get(position)));
        return imageView;
    }

    /** Decodes the picture at no more than about twice the column width. */
    private Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass decodes no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while the shorter side would still be at least twice the column
        // width after the next halving. For example, a column of 100 and a 1000x800 picture go 1,
        // 2, 4 and stop because 800/8 is below 200, giving a 250x200 bitmap. A column width of 0
        // or less keeps 1.
        while (columnWidth > 0 && Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= columnWidth * 2) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
