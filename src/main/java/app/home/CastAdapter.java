/*
 * Shows a list of cast members as cards, each with a circular photo and a name, and opens a web
 * search for a member's name when its card is tapped. onCreateViewHolder inflates a card, wraps
 * its views in a binding and attaches one shared click listener. onBindViewHolder fills the card
 * and stores the row position as the card's tag. The listener reads that tag back and looks the
 * member up in the same casts list, so a card has to be bound before a click on it can be handled.
 */
package app.home;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import app.dto.CastMember;

import common.CastInfoBinding;


import java.util.List;

import text.Strings;

public class CastAdapter extends ContextRecyclerAdapter {
    public List<CastMember> casts;

    public CastAdapter(Context context, List<CastMember> casts) {
        super(context);
        this.casts = casts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isReleased()) {
            return null;
        }
        View layoutView = inflater.inflate(R.layout.item_cast_info, parent, false);
        View rootView = layoutView;
        // id always holds the resource being looked up, so if a lookup fails the exception below
        // names the first missing child view.
        int id = R.id.img_photo;
        ImageView imgPhoto = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_photo);
        if (imgPhoto != null) {
            id = R.id.txt_name;
            TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_name);
            if (txtName != null) {
                // The layout's root view is cast directly, so item_cast_info must have a
                // MaterialCardView as its root or this line throws ClassCastException.
                MaterialCardView container = (MaterialCardView)rootView;

                CastInfoBinding binding = new CastInfoBinding(container, imgPhoto, txtName, 5);
                CastViewHolder holder = new CastViewHolder(binding);

                // Every card shares one listener, which tells cards apart only by the position tag
                // set in onBindViewHolder.
                container.setOnClickListener(clickListener);
                return holder;
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public int getItemCount() {
        // A null casts list counts as zero rows instead of throwing.
        return (casts == null) ? 0 : casts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CastViewHolder castHolder = (CastViewHolder)holder;
        CastMember cast = casts.get(position);
        ((TextView) castHolder.binding.txtName).setText(cast.name);
        ImageView photo = (ImageView) castHolder.binding.imgPhoto;
        // A relative path is appended to a fixed image base URL, so "/abc.jpg" becomes that base
        // followed by "/abc.jpg". A null path stays null, so Glide gets no URL at all.
        final String profilePath = (cast.profilePath == null) ? null : Strings.concat("https://image.tmdb.org/t/p/w185", cast.profilePath);
        // Clearing first cancels any load still pending from the holder's previous member, so a
        // recycled card cannot show an old photo.
        Glide.with(context).clear(photo);
        RequestBuilder<Drawable> builder = Glide.with(context).asDrawable().load(profilePath);
        builder.circleCrop().into(photo);

        ((MaterialCardView)castHolder.binding.container).setTag(position);
    }

    public static class CastViewHolder extends RecyclerView.ViewHolder {
        public CastInfoBinding binding;
        public CastViewHolder(CastInfoBinding binding) {
            super((MaterialCardView)binding.container);
            this.binding = binding;
        }
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The position comes from the tag written during binding. Each space in the name
            // becomes '+' to form the query, so "First Last" is searched as "First+Last".
            int position = ((Integer)view.getTag()).intValue();
            CastMember cast = casts.get(position);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q="+cast.name.replaceAll(" ", "+"))));
        }
    };
}
