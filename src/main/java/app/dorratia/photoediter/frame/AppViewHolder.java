/*
 * Holds the views of one row in the promoted-app list. The constructor looks up icon, name, card,
 * ad container and rating text once from the inflated item, so the adapter can bind a row without
 * searching the view tree again.
 */
package app.dorratia.photoediter.frame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// holder class for each app
public class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public RelativeLayout card;
    public RelativeLayout adContainer;
    public TextView rateText;

    public AppViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.appicon);
        name = (TextView) itemView.findViewById(R.id.appname);
        card = (RelativeLayout)itemView.findViewById(R.id.rel_cardList);
        adContainer = (RelativeLayout)itemView.findViewById(R.id.ll_adl);
        rateText = (TextView) itemView.findViewById(R.id.random_rate);
    }
}
