package com.tellenex.plants;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Shows each Plant as an image tile with a title. The adapter keeps the caller's list itself, so
 * counts and positions follow that list as it is.
 */
class GridViewAdapter extends BaseAdapter {
    private List<Plant> plants;
    private final LayoutInflater mInflater;
    private Context context;

    GridViewAdapter(Context context, List<Plant> plants) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.plants = plants;
    }

    @Override
    public int getCount() {
        return plants.size();
    }

    @Override
    public Object getItem(int i) {
        return plants.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the plant's database id, not its position in the grid.
        return plants.get(i).getPlantId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by the GridView is null.
        if (convertView == null) {
            // The parent is passed for layout params but the view is not attached; the GridView
            // attaches the returned view itself.
            convertView = mInflater.inflate(R.layout.grid_item, parent, false);

            // Stores the child views as tags to avoid calling findViewById() on each reuse.
            convertView.setTag(R.id.grid_item_image, convertView.findViewById(R.id.grid_item_image));
            convertView.setTag(R.id.grid_item_title, convertView.findViewById(R.id.grid_item_title));
        }

        // Both tags are set right after inflating, so every view this adapter returns has them.
        ImageView imageView = (ImageView) convertView.getTag(R.id.grid_item_image);
        TextView titleView = (TextView) convertView.getTag(R.id.grid_item_title);

        Plant plant = plants.get(position);

        // Images are read from assets under images_240/ by the plant's image name. If the file
        // can't be opened, a reused tile keeps the image it showed before.
        // get input stream
        try (InputStream ims = context.getAssets().open("images_240/" + plant.getPlantImage())) {
            // load image as Drawable
            Drawable imageDraw = Drawable.createFromStream(ims,null);
            // set image to ImageView
            imageView.setImageDrawable(imageDraw);
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }

        titleView.setText(plant.getPlantTitle());

        try {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lobster-Regular.ttf");
            titleView.setTypeface(myTypeface);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The saved font size is an index into font_size_titles, with 1 as the default.
        // setTextSize(float) takes the value as scaled pixels.
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(context);
        int fontSizeNumber = preferencesHelper.loadFontSize();
        int[] textSizeList = context.getResources().getIntArray(R.array.font_size_titles);
        float textSize = textSizeList[fontSizeNumber];
        titleView.setTextSize(textSize);

        return convertView;
    }
}
