/*
 * Shows awards and their nominees as a titled list in a digest card. createAdapter flattens the
 * awards into rows, one header row for each award's description followed by one row for each
 * nominee found in the people lookup, and builds the adapter only once. Every row inflates the
 * same item layout, and binding switches between the header text and the person block. Person
 * photos load asynchronously through the storage loader and AwardPosterCallback. Tapping a person
 * row opens that person's IMDb page through a view intent and logs an analytics event.
 */
package app.trivia2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;

import com.fennotra.framex.R;
import com.fennotra.framex.content.info.awards.Award;

import app.home.ContextRecyclerAdapter;
import app.people.PeopleInitializer;
import app.people.Person;
import app.storage.StorageLoader;
import analytics.AnalyticsLogger;
import bindings.FragmentMessageBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AwardsPiece extends DigestPiece {

    /**
     * The awards list is kept by reference and read only on the first createAdapter call, so it
     * must be complete by then.
     */
    public AwardsPiece(List<Award> awards, Context context, ViewGroup container, PeopleInitializer peopleLookup, StorageLoader imageLoader) {
        super(context, container);

        this.awards = awards;
        this.peopleLookup = peopleLookup;
        this.imageLoader = imageLoader;
    }

    @Override
    public ContextRecyclerAdapter createAdapter() {
        // Built once and reused, so initView and release, which both call this method, get the
        // same adapter.
        if (this.adapter == null) {
            ArrayList<AwardItem> items = new ArrayList<AwardItem>();
            for (Award award : this.awards) {
                // Example: an award with two person ids, one of them in the lookup, gives a header
                // row and one person row.
                items.add(new AwardItem(award.getDescription()));
                // A null people list leaves the award with only its header row.
                if (award.getPeople() != null) {
                    for (String personId : award.getPeople()) {
                        // Ids missing from the lookup are dropped without notice; a repeated id
                        // gives a repeated row.
                        Person person = this.peopleLookup.people.get(personId);
                        if (person != null) {
                            items.add(new AwardItem(person));
                        }
                    }
                }
            }
            this.adapter = new AwardsAdapter(this.context, items);
        }
        return this.adapter;
    }

    @Override
    public String getTitle() {
        // A fixed title, which initView puts in the piece header.
        return "Oscars";
    }


    public class AwardsAdapter extends ContextRecyclerAdapter {
        public List<AwardItem> items;

        public AwardsAdapter(Context context, List<AwardItem> items) {
            super(context);
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The Byte is unboxed: 2 for header rows, 1 for person rows.
            return this.items.get(position).viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AwardViewHolder holder = (AwardViewHolder) viewHolder;
            AwardItem item = this.items.get(position);
            // Byte.equals compares values, so every header row matches, since both constructors
            // set headerType to 2.
            if (item.viewType.equals(item.headerType)) {
                ((TextView) holder.binding.header).setVisibility(View.VISIBLE);
                ((LinearLayout) holder.binding.container).setVisibility(View.GONE);
                ((TextView) holder.binding.header).setText(item.headerText);
                // The listener is removed because this view may have been bound as a person row
                // before.
                holder.binding.getRoot().setOnClickListener(null);
            } else {
                ((TextView) holder.binding.header).setVisibility(View.GONE);
                ((LinearLayout) holder.binding.container).setVisibility(View.VISIBLE);
                ((TextView) holder.binding.name).setText(item.person.getName());
                // Cancels any earlier Glide load on the recycled image view so an old photo is not
                // shown while the new one is fetched.
                Glide.with(this.context).clear((ImageView) holder.binding.image);
                // A new callback per bind captures this holder; the loader decides when onUriReady
                // runs.
                AwardsPiece.this.imageLoader.loadIcon(item.person.getImageFileName(), new AwardPosterCallback(this, holder));
                // One shared listener serves all person rows and finds the row from the clicked
                // view.
                holder.binding.getRoot().setOnClickListener(this.clickListener);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same layout serves both view types; the viewType argument is not used here.
            View itemView = this.inflater.inflate(R.layout.item_award, parent, false);

            // missingId always names the view being looked up, so the exception reports the first
            // absent one: if container_person is found but img_photo is not, the message names
            // img_photo.
            int missingId = R.id.container_person;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(itemView, R.id.container_person);
            if (container != null) {
                missingId = R.id.img_photo;
                ImageView photo = (ImageView) ViewBindings.findChildViewById(itemView, R.id.img_photo);
                if (photo != null) {
                    missingId = R.id.txt_header;
                    TextView header = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_header);
                    if (header != null) {
                        missingId = R.id.txt_name;
                        TextView name = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_name);
                        if (name != null) {
                            FragmentMessageBinding binding = new FragmentMessageBinding((LinearLayout) itemView, container, photo, header, name, 2);
                            return new AwardViewHolder(binding);
                        }
                    }
                }
            }

            // Reached only when a lookup above returned null.
            throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
        }

        public class AwardViewHolder extends RecyclerView.ViewHolder {
            public FragmentMessageBinding binding;

            public AwardViewHolder(FragmentMessageBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        // Opens the IMDb page of the clicked nominee.
        public View.OnClickListener clickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Throws once release has cleared the piece's binding, or when the list is
                        // null.
                        Objects.requireNonNull((RecyclerView) AwardsPiece.this.binding.list);
                        RecyclerView.ViewHolder clicked = ((RecyclerView) AwardsPiece.this.binding.list).findContainingViewHolder(view);
                        // A view outside the list gives -1, which equals RecyclerView.NO_POSITION,
                        // so both that case and a row being removed return early.
                        int position = clicked != null ? clicked.getBindingAdapterPosition() : -1;
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Only person rows carry this listener, so item.person is set here.
                        AwardItem item = items.get(position);
                        Context context = AwardsAdapter.this.context;
                        // The id prefix picks the page path: "nm" gives a name page, "tt" a title
                        // page, "ch" a character page; for "nm123" the URL ends in name/nm123.
                        String imdbId = item.person.getImageId();
                        String url = null;
                        if (!TextUtils.isEmpty(imdbId)) {
                            if (imdbId.startsWith("nm")) {
                                url = "http://www.imdb.com/" + "name/" + imdbId;
                            } else if (imdbId.startsWith("tt")) {
                                url = "http://www.imdb.com/" + "title/" + imdbId;
                            } else if (imdbId.startsWith("ch")) {
                                url = "http://www.imdb.com/" + "character/" + imdbId;
                            }
                        }

                        // An empty id or an unknown prefix leaves url null, so nothing opens and
                        // nothing is logged.
                        if (url == null) {
                            return;
                        }
                        Uri uri = Uri.parse(url);
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // intent, and then the event below is not logged.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        new AnalyticsLogger(AwardsAdapter.this.context).logEvent("movie_digest_award");

                    }
                };
    }

    // A header row carries the award text, any other row a nominee.
    public class AwardItem {

        /**
         * Header row: viewType equals headerType, both 2, and person stays null.
         */
        public AwardItem(String headerText) {
            this.headerType = 2;
            this.headerText = headerText;
            this.viewType = this.headerType;
        }

        /**
         * Person row: viewType 1, and headerText stays null.
         */
        public AwardItem(Person person) {
            this.headerType = 2;
            this.viewType = 1;
            this.person = person;
        }

        public String headerText;
        public Person person;
        /**
         * Boxed Bytes, compared by value with equals in onBindViewHolder.
         */
        public final Byte headerType, viewType;

    }

    /**
     * Read when the adapter is built.
     */
    public List<Award> awards;
    public AwardsAdapter adapter;
    /**
     * Its people map is keyed by the person ids that awards list.
     */
    public PeopleInitializer peopleLookup;
    public StorageLoader imageLoader;
}
