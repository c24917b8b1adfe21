/*
 * Shows the home tiles as a RecyclerView, each with a name and an image, and reports a tapped tile
 * to the hosting activity. On a tap it passes the tile's name and the string at the same index in
 * ACTIVITY_INTENTS through the CallForAttendence interface, so tile order and array order must
 * match.
 */
package com.dalbetix.neelanalyticemporio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetix.neelanalyticemporio.Functions.CallForAttendence;
import com.dalbetix.neelanalyticemporio.Items.ItemHome;
import com.dalbetix.neelanalyticemporio.R;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    // what MainActivity.getValue compares, for the tiles In-Time, Out-Time, Weekly Off and Leave
    private static final String[] ACTIVITY_INTENTS = {"in", "out", "Weekly Off", "Leave"};
    private final Context context;
    private final ArrayList<ItemHome> list;

    public HomeAdapter(Context context, ArrayList<ItemHome> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row view to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ItemHome item = list.get(position);
        holder.tvHome.setText(item.getName());
        holder.ivHome.setImageResource(item.getImage());
        // The listener is set again on each bind, so a recycled row reports its newest item.
        // Position indexes ACTIVITY_INTENTS, so the list must hold at most four tiles in that
        // order. The context must implement CallForAttendence or the cast throws
        // ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CallForAttendence) context).getValue(item.getName(), ACTIVITY_INTENTS[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivHome;
        private final TextView tvHome;

        ViewHolder(View itemView) {
            super(itemView);
            ivHome = itemView.findViewById(R.id.ivHome);
            tvHome = itemView.findViewById(R.id.tvHome);
        }
    }
}
