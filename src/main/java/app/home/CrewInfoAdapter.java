/*
 * Shows crew members as cards with a round photo, a name and a job line, and opens a web search
 * for a person's name when their card is tapped. onCreateViewHolder inflates the card, checks that
 * its three child views exist and attaches one click listener shared by every card.
 * onBindViewHolder fills the views and stores the adapter position in the card's tag, and the
 * listener reads that tag back to find the crew entry. The crew list is kept by reference and read
 * on every bind and click.
 */
package app.home;

import com.bumptech.glide.Glide;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import app.dto.CastMember2;
import app.layoutbinding.CardBinding;

import java.util.List;

public class CrewInfoAdapter extends ContextRecyclerAdapter {

    /**
     * Kept as passed in; getItemCount treats null as an empty list.
     */
    public List<CastMember2> crew;
    public final android.view.View.OnClickListener itemClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Reads the position that onBindViewHolder stored on the card, so the tag must be an
            // Integer.
            int position = (Integer) view.getTag();
            CastMember2 story = crew.get(position);
            // Spaces become '+', so the name "first last" is sent as q=first+last; other
            // characters are passed through unchanged.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/search?q=" + story.name.replaceAll(" ", "+"))));
        }
    };

    public CrewInfoAdapter(Context context, List<CastMember2> stories) {
        super(context);
        this.crew = stories;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return crew == null ? 0 : crew.size();
    }

    public static class CrewViewHolder extends RecyclerView.ViewHolder {
        public CardBinding binding;

        public CrewViewHolder(CardBinding binding) {
            // The binding's root is cast to MaterialCardView, so the layout root must be a card.
            super((MaterialCardView) binding.root);
            this.binding = binding;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CrewViewHolder crewViewHolder = (CrewViewHolder) holder;
        CastMember2 item = crew.get(position);

        TextView counterText = (TextView) crewViewHolder.binding.badgeImage;
        counterText.setText(item.name);

        ImageView iconImage = crewViewHolder.binding.iconImage;
        // With no profile path, Glide gets a null model instead of a URL; otherwise the path is
        // appended to a fixed 185-pixel image base.
        String path = item.profilePath == null ? null : "https://image.tmdb.org/t/p/w185" + item.profilePath;
        // Clearing cancels any load still pending for this recycled view, so an older person's
        // photo cannot land in it later.
        Glide.with(context).clear(iconImage);
        (Glide.with(context).asDrawable().load(path))
                .circleCrop()
                .into(iconImage);

        // The job line is hidden for writers and directors, matched regardless of case; for any
        // other job it shows the job text.
        if (item.job.equalsIgnoreCase("writer")
                || item.job.equalsIgnoreCase("director")) {
            ((TextView) crewViewHolder.binding.container).setVisibility(View.GONE);
        } else {
            ((TextView) crewViewHolder.binding.container).setText(item.job);
            ((TextView) crewViewHolder.binding.container).setVisibility(View.VISIBLE);
        }

        MaterialCardView cardView = (MaterialCardView) crewViewHolder.binding.root;
        // The tag is reset on every bind, so a recycled card always carries its current position.
        cardView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Once the adapter is released, nothing is inflated and null is returned.
        if (isReleased()) {
            return null;
        }
        View itemView = inflater.inflate(R.layout.item_crew_info, parent, false);
        // missingId records which view is being checked, so the exception names the first required
        // view that is absent.
        int missingId = R.id.img_photo;
        ImageView photo = (ImageView) ViewBindings.findChildViewById(itemView, R.id.img_photo);
        if (photo != null) {
            missingId = R.id.txt_job;
            TextView jobText = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_job);
            if (jobText != null) {
                missingId = R.id.txt_name;
                TextView nameText = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_name);
                if (nameText != null) {
                    MaterialCardView cardView = (MaterialCardView) itemView;
                    CardBinding binding = new CardBinding(cardView, photo, jobText, nameText);
                    CrewViewHolder viewHolder = new CrewViewHolder(binding);
                    cardView.setOnClickListener(itemClickListener);
                    return viewHolder;
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
