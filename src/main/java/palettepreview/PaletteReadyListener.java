/*
 * Fills the preview activity's swatch list once a palette has been generated in the background.
 * onGenerated builds a new SwatchAdapter, attaches it to the binding's list with a vertical layout
 * and dividers, then adds one labelled pair per palette target and refreshes the list.
 */
package palettepreview;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.ui.activity.PalettePreviewActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the swatches of a generated palette in PalettePreviewActivity's list. (The palette branch
 * of MultiListener, which stays out of the build, does the same.)
 */
public final class PaletteReadyListener implements Palette.PaletteAsyncListener {
    public final PalettePreviewActivity activity;

    public PaletteReadyListener(PalettePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenerated(Palette palette) {
        PalettePreviewActivity activity = this.activity;
        // Throws when the activity field is null, before any view is touched.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (palette != null) {
            PalettePreviewActivity.SwatchAdapter adapter = new PalettePreviewActivity.SwatchAdapter(activity);
            RecyclerView list = activity.getBinding().contentView;
            // Orientation 1 is vertical, not reversed.
            list.setLayoutManager(new LinearLayoutManager(activity, 1, false));
            list.setAdapter(adapter);
            list.addItemDecoration(new DividerItemDecoration(activity, 1));
            // Six pairs in a fixed order, vibrant then muted, light to dark; a target the palette
            // has no swatch for gives a pair whose swatch is null.
            List items = CollectionsKt.listOf(new Pair[]{new Pair<>(palette.getSwatchForTarget(Target.LIGHT_VIBRANT), "Light Vibrant Swatch"), new Pair<>(palette.getSwatchForTarget(Target.VIBRANT), "Vibrant Swatch"), new Pair<>(palette.getSwatchForTarget(Target.DARK_VIBRANT), "Dark Vibrant Swatch"), new Pair<>(palette.getSwatchForTarget(Target.LIGHT_MUTED), "Light Muted Swatch"), new Pair<>(palette.getSwatchForTarget(Target.MUTED), "Muted Swatch"), new Pair<>(palette.getSwatchForTarget(Target.DARK_MUTED), "Dark Muted Swatch")});
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }
}
