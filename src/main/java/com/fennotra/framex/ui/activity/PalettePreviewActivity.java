package com.fennotra.framex.ui.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.palette.graphics.Palette;
import app.listeners.BaseActivity;
import app.listeners.PalettePreviewListener;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennotra.framex.R;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Shows an image ("image_url") and the colour swatches extracted from it, one labelled row a
 * swatch.
 */
public final class PalettePreviewActivity extends BaseActivity {
    /** Marker read by the palette listener; it carries no state. */
    public static final int CODE = 0;

    public Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_palette_preview, null, false);
        binding = new Binding(root);
        setContentView(root);
        // The swatches are extracted once the bitmap is loaded.
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("image_url"))
                .listener(new PalettePreviewListener(this)).into(binding.imageView);
    }

    public Binding getBinding() {
        return binding;
    }

    /** Views of activity_palette_preview. */
    public static final class Binding {
        public final View root;
        public final ImageView imageView;
        public final RecyclerView contentView;

        public Binding(View root) {
            this.root = root;
            imageView = root.findViewById(R.id.img_preview);
            contentView = root.findViewById(R.id.list_swatches);
        }
    }

    /**
     * One row a (swatch, label) pair: the label on the swatch's colour, in its title text colour,
     * or on the plain row where the picture gives no swatch.
     */
    public static final class SwatchAdapter extends RecyclerView.Adapter<SwatchAdapter.Holder> {
        public final PalettePreviewActivity activity;
        public final ArrayList<Object> items = new ArrayList<>();

        public SwatchAdapter(PalettePreviewActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(activity);
            int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(text);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Object item = items.get(position);
            Object label = item instanceof Pair ? ((Pair<?, ?>) item).getSecond() : item;
            Object swatch = item instanceof Pair ? ((Pair<?, ?>) item).getFirst() : null;
            TextView text = (TextView) holder.itemView;
            text.setText(String.valueOf(label));
            if (swatch instanceof Palette.Swatch) {
                text.setBackgroundColor(((Palette.Swatch) swatch).getRgb());
                text.setTextColor(((Palette.Swatch) swatch).getTitleTextColor());
            } else {
                text.setBackground(null);
                text.setTextColor(holder.plainText);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            /** The row's own text colours, for a row without a swatch. */
            public final ColorStateList plainText;

            public Holder(@NonNull View itemView) {
                super(itemView);
                plainText = ((TextView) itemView).getTextColors();
            }
        }
    }
}
