/*
 * Feeds the main screen's RecyclerView. Position 0 is always a header card; later positions hold
 * one loading row, one empty row, or one row per theme model. The constructor collects asset
 * screenshot paths into the static list that the nested ScreenAdapter reads, then starts a load.
 * The load's LoadListener callbacks change the state and redraw the whole list. The header holder
 * wires its buttons directly to BaseActivity methods, and its horizontal strip shows the asset
 * screenshots through ScreenAdapter.
 */
package com.zalterix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the Loader listener, so onSuccess and onError are the only ways out of the
 * loading state.
 */
public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Loader.LoadListener {

    /**
     * Tests compare getItemViewType(1) with TYPE_LOADING and TYPE_EMPTY, so these values matter
     * outside this class.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_LOADING = 1;
    static final int TYPE_EMPTY = 2;
    static final int TYPE_ITEM = 3;

    private final BaseActivity activity;
    private final List<Loader.Model> items = new ArrayList<>();
    /**
     * True from load() until either callback runs; while it is set, position 1 is the loading row
     * whatever items holds.
     */
    private boolean loading;
    /**
     * The header shows this only when it is above zero; at zero the layout's own text stays. For
     * example, 1234 becomes "1234+ downloads".
     */
    private long downloadCount;

    Adapter(BaseActivity activity) {
        this.activity = activity;
        List<String> screens = new ArrayList<>();
        try {
            // Each asset name gets the folder prefix so ScreenAdapter can append it to the asset
            // URL. If listing throws, the stack trace is printed and the strip gets an empty list.
            for (String name : activity.getAssets().list("screens")) screens.add("screens/" + name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Set before load() so any header built afterwards sees the screens. The field is static,
        // so a second Adapter replaces the list for every ScreenAdapter.
        ScreenAdapter.screens = screens;
        load(activity.getApplicationContext());
    }

    void load(Context context) {
        loading = true;
        // Redraws at once so position 1 switches to the loading row before any result arrives.
        notifyDataSetChanged();
        // The result comes back through onSuccess or onError on this adapter.
        Loader.loadAll(context, this);
    }

    @Override
    public void onSuccess(long downloadCount, List<Loader.Model> items) {
        loading = false;
        this.downloadCount = downloadCount;
        // Copies into the adapter's own list instead of keeping the caller's list.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        loading = false;
        // Clearing makes the next bind show the empty row rather than the old themes.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        if (loading) return TYPE_LOADING;
        return items.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // While loading, or with no themes, the count is 2 (the header plus one status row). With
        // 3 themes it is 4, and positions 1 to 3 map to items 0 to 2.
        return loading || items.isEmpty() ? 2 : items.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_HEADER) return new HeaderHolder(inflater.inflate(R.layout.item_header, parent, false));
        if (viewType == TYPE_ITEM) return new ItemHolder(inflater.inflate(R.layout.item_list, parent, false));
        // Loading and empty rows bind no data, so they share an anonymous subclass; the subclass
        // is needed because ViewHolder is abstract.
        int layout = viewType == TYPE_LOADING ? R.layout.item_loading : R.layout.item_empty;
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            // Visibility and label are recomputed on every bind, so notifyDataSetChanged after the
            // activity's rating or install state changes refreshes them.
            header.cardRating.setVisibility(activity.shouldShowRating() ? View.VISIBLE : View.GONE);
            header.apply.setText(activity.hasInstalled() ? R.string.apply_button : R.string.apply_button_ads);
            if (downloadCount > 0) header.downloads.setText(downloadCount + "+ downloads");
        } else if (holder instanceof ItemHolder) {
            // Offset by one to skip the header row.
            Loader.Model model = items.get(position - 1);
            ItemHolder item = (ItemHolder) holder;
            item.name.setText(model.name);
            Picasso.get().load(model.thumb).into(item.thumb);
            // The listener captures this bind's model, so a recycled row opens the link of the
            // model it was last bound to.
            item.itemView.setOnClickListener(v -> {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.link)));
                } catch (Exception e) {

                }
            });
        }
    }

    /**
     * Inner rather than static because its listeners reach the outer activity. It is built once
     * per header view, so the strip and the listeners are set up at creation, not on each bind.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        final View cardRating;
        final Button apply;
        final TextView downloads;

        HeaderHolder(View view) {
            super(view);
            cardRating = view.findViewById(R.id.card_rating);
            apply = view.findViewById(R.id.btn_apply);
            downloads = view.findViewById(R.id.tv_downloads);
            RecyclerView screens = view.findViewById(R.id.header_recycler_screens);
            screens.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            screens.setAdapter(new ScreenAdapter(activity));
            apply.setOnClickListener(v -> activity.onApply());
            RatingBar ratingBar = view.findViewById(R.id.rating_bar);
            view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // For example, 4 or 5 stars go to goToRate, and 3.5 or fewer go to feedback.
                if (ratingBar.getRating() >= 4) activity.goToRate();
                else activity.feedback();
            });
            view.findViewById(R.id.btn_later).setOnClickListener(v -> activity.hideRate());
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        ItemHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_thumb);
            name = view.findViewById(R.id.tv_name);
        }
    }

    static class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Static and filled by Adapter's constructor, so every instance reads the same list; it
         * stays empty until an Adapter has been built.
         */
        static List<String> screens = new ArrayList<>();
        private final BaseActivity activity;

        ScreenAdapter(BaseActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_screen, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = holder.itemView.findViewById(R.id.iv_screen);
            // Paths are relative to the assets folder, so the file URL prefix makes Picasso read
            // them from the app's assets.
            Picasso.get().load("file:///android_asset/" + screens.get(position)).into(imageView);
            // The position is read at click time rather than captured at bind, so it matches the
            // holder's current place.
            holder.itemView.setOnClickListener(v -> activity.openFullScreen(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return screens.size();
        }
    }
}
