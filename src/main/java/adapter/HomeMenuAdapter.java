/*
 * Shows home menu entries as rows of one layout, each with the entry's name and an image loaded
 * through ImageLoader. Tapping a row passes its bound position to the HomeMenuItemListener given
 * to setOnMenuClickListener, by way of HomeMenuClickListener.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import baseclass.HomepageMenuBean;

import com.xg.nine.R;

import java.util.List;

import network.ImageLoader;

public class HomeMenuAdapter extends RecyclerView.Adapter {
    List<HomepageMenuBean> menuItems;
    public Context context;
    private LayoutInflater inflater;
    /**
     * HomeMenuClickListener calls this without a null check, so it must be set before any row is
     * tapped.
     */
    HomeMenuItemListener listener;

    public HomeMenuAdapter(Context context, List<HomepageMenuBean> items) {
        this.context = context;
        this.menuItems = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuHolder((HomeMenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createMenuHolder(viewGroup, viewType);
    }

    public void setOnMenuClickListener(HomeMenuItemListener listener) {
        this.listener = listener;
    }

    public interface HomeMenuItemListener {
        void onMenuClick(int pos);
    }

    public HomeMenuViewHolder createMenuHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pup, parent, false);
        HomeMenuViewHolder h = new HomeMenuViewHolder(view, viewType);
        return h;
    }

    /**
     * Runs on every rebind and replaces the click listener, so the listener always carries the
     * position of the item now shown.
     */
    public void bindMenuHolder(HomeMenuViewHolder h, int position) {
        h.title.setText(menuItems.get(position).getName());
        ImageLoader.loadImage(context, menuItems.get(position).getImg(), h.icon);
        h.itemLayout.setOnClickListener(new HomeMenuClickListener(this, position));

    }


    class HomeMenuViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView title;
        ImageView icon;
        /**
         * The whole inflated row is the click target, kept as itemLayout.
         */
        public HomeMenuViewHolder(View view, int viewType) {
            super(view);
            this.itemLayout = view;
            title = (TextView) view.findViewById(R.id.tv_title);
            icon = (ImageView) view.findViewById(R.id.img_content);
        }

    }
}
