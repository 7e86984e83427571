/*
 * Shows a list of trivia items, each with one or two text blocks, an optional photo and a share
 * control, as one piece of a digest page. The adapter lays out rows, sizes each photo from the
 * screen width and the image's aspect ratio, and asks StorageLoader for the image URI.
 * TriviaImageListener then records that URI in imageUris and loads the photo. A share tap looks
 * the URI up again, has Glide fetch the file, and passes it through ImageLoadListener to
 * FileDropHandler. Image load timings are measured from startTime, which initView sets.
 */
package app.trivia2;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;

import analytics.AnalyticsLogger;
import common.ImageSizes;
import common.ItemBinding;
import app.quiz.controller.ImageLoadListener;
import app.util2.DisplaySizeHelper;
import app.home.ContextRecyclerAdapter;
import quiz.QuizTitle;
import app.storage.StorageLoader;
import app.trivia.TriviaItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class TriviaPage extends DigestPiece {

    /**
     * Created once by createAdapter and reused after that.
     */
    public TriviaAdapter adapter;
    public List<TriviaItem> items;
    public QuizTitle movie;
    public DisplaySizeHelper displayInfo;
    public StorageLoader imageLoader;
    /**
     * Analytics logger under the "movie_digest_trivia" name; TriviaImageListener reports each
     * image's load source and duration to it.
     */
    public AnalyticsLogger cache;
    public Fragment fragment;
    /**
     * Wall-clock time in milliseconds when initView ran; it stays zero until then.
     */
    public long startTime;

    public TriviaPage(QuizTitle movieX, List<TriviaItem> items, 
                      Context context, 
                      ViewGroup panel, 
                      StorageLoader imageLoader,
                      DisplaySizeHelper displayInfo,
                      Fragment fragment) {
        super(context, panel);
        this.movie = movieX;
        this.items = items;
        this.imageLoader = imageLoader;
        this.displayInfo = displayInfo;
        cache = new AnalyticsLogger(context, "movie_digest_trivia");
        this.fragment = fragment;
    }

    @Override
    public String getTitle() {
        return "You Dont Say";
    }

    @Override
    public ContextRecyclerAdapter createAdapter() {
        // Lazy creation keeps one adapter, and with it one imageUris map, across repeated calls.
        if (adapter == null) {
            adapter = new TriviaAdapter(context, items);
        }
        return adapter;
    }

    @Override
    public void initView() {
        super.initView();
        // Recorded after the base setup so image load durations start from the moment the view is
        // built.
        startTime = System.currentTimeMillis();
    }

    public class TriviaAdapter extends ContextRecyclerAdapter {
        public List<TriviaItem> items;
        /**
         * Filled by TriviaImageListener as URIs arrive, keyed by file name. A row has no entry
         * here until its image URI has been resolved.
         */
        public HashMap<String, Uri> imageUris;
        // One listener instance serves every row, so this flag gates share taps across the whole
        // list, not per row. It is volatile so a write from another thread is seen by the next
        // tap. FileDropHandler clears it once the share dialog is up.
        public volatile boolean clicked = false;
        // Owning page, reached from the image listener.
        final TriviaPage page = TriviaPage.this;
        
        public TriviaAdapter(Context context, List<TriviaItem> items) {
            super(context);
            this.items = items;
            imageUris = new HashMap<String, Uri>();
        }

        /**
         * Shared by every row's share container. The tapped row is recovered from the view's tag,
         * which onBindViewHolder sets to the holder.
         */
        public View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clicked) {
                        return;
                }
                // Set before any other work so that a second tap, even on another row, is ignored
                // until the flag is cleared.
                clicked = true;
                
                TriviaViewHolder holder = (TriviaViewHolder) view.getTag();

                final int pos = holder.getBindingAdapterPosition();
                // A row no longer bound to the adapter reports NO_POSITION. The flag is reset so
                // the next tap still works.
                if (pos == RecyclerView.NO_POSITION) {
                    clicked = false;
                    return;
                }
                final TriviaItem dto = items.get(pos);

                String fileName = dto.getFileName();

                Uri fileUri = null;

                // Only an image whose URI has already arrived can be found here. Otherwise
                // fileUriString stays null and Glide is given a null model.
                if (fileName != null && !TextUtils.isEmpty(fileName)) {
                   fileUri = imageUris.get(fileName);
                }

                String fileUriString = null;

                if (fileUri != null) {
                    fileUriString = fileUri.toString();
                }

                Context activity = view.getContext();

                Priority priority = Priority.IMMEDIATE;
                FileDropHandler handler = new FileDropHandler(TriviaAdapter.this, dto);

                // Requests the image as a File, skipping the memory cache, and submits it to run
                // in the background. The result or failure reaches FileDropHandler through
                // ImageLoadListener, and the click flag stays set in the meantime.
                Glide.with(activity)
                       .as(File.class)
                       .apply(RequestOptions.skipMemoryCacheOf(true))
                       .load(fileUriString)
                       .priority(priority)
                       .addListener(new ImageLoadListener(handler))
                       .submit();
             }
        };

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
            TriviaViewHolder holder = (TriviaViewHolder) viewHolder;
            TriviaItem dto = items.get(pos);

            // The first spannable is required and fills the main text. A second one, when present,
            // fills the secondary line, which is hidden otherwise.
            final List<Spannable> childs = dto.getSpannables();

            ((TextView)holder.binding.txtData).setText(childs.get(0));
            if (childs.size() >= 2) {
                ((TextView)holder.binding.txtDataSec).setText(childs.get(1));
                ((TextView)holder.binding.txtDataSec).setVisibility(View.VISIBLE);
            } else {
                ((TextView)holder.binding.txtDataSec).setVisibility(View.GONE);
            }

            String fileName = dto.getFileName();

            // An empty or null file name hides the photo entirely and skips the image request.
            if (TextUtils.isEmpty(fileName)) {
                ((ImageView)holder.binding.imgPhoto).setVisibility(View.GONE);
            } else {

                /* Sizes the photo to 92% of the screen width at the image's aspect ratio */
                ImageView photoView =  (ImageView)holder.binding.imgPhoto;
                ViewGroup.LayoutParams param = photoView.getLayoutParams();

                float imageWidthRatio = ImageSizes.getAspectRatio(fileName);

                // Width is 92% of the display width and height follows the aspect ratio: a
                // 1080-pixel display gives round(993.6) = 994, and a ratio of 1.5 then gives
                // round(662.67) = 663.
                int viewWidth = Math.round((displayInfo.getWidth() * 0.92f));
                int viewHeight = Math.round(viewWidth / imageWidthRatio);
                param.height = viewHeight;
                param.width = viewWidth; 

                photoView.setLayoutParams(param);

                ((ImageView)holder.binding.imgPhoto).setVisibility(View.VISIBLE);
                // A new listener on each bind ties the URI callback to this holder and file name;
                // the load then continues asynchronously.
                TriviaImageListener listener = new TriviaImageListener(this, fileName, holder);
                imageLoader.loadContent(dto.getFileName(), listener);
            }

            ((LinearLayout) holder.binding.containerShare).setTag(holder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_trivia, parent, false);

            // missingId tracks the view being checked, so when any lookup returns null the
            // exception below names the first missing view. The checks run in order: share button,
            // share container, photo, main text, secondary text.
            int missingId = R.id.btn_share;
            MaterialButton shareButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_share);
            if (shareButton != null) {
                missingId = R.id.container_share;
                LinearLayout shareContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_share);
                if (shareContainer != null) {
                    missingId = R.id.img_photo;
                    ImageView photo = (ImageView) ViewBindings.findChildViewById(view, R.id.img_photo);
                    if (photo != null) {
                        missingId = R.id.txt_data;
                        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.txt_data);
                        if (text != null) {
                            missingId = R.id.txt_data_sec;
                            TextView secondaryText = (TextView) ViewBindings.findChildViewById(view, R.id.txt_data_sec);
                            if (secondaryText != null) {
                                final ItemBinding binding = new ItemBinding((LinearLayout) view, shareButton,
                                        shareContainer, photo, text, secondaryText, 2);
                                TriviaAdapter.TriviaViewHolder holder;
                                holder = new TriviaViewHolder(binding);

                                /* Lets links inside the text be tapped */
                                ((TextView) binding.txtData).setClickable(true);
                                ((TextView) binding.txtData).setMovementMethod(LinkMovementMethod.getInstance());

                                ((LinearLayout) binding.containerShare).setOnClickListener(itemClickListener);
                                // Reached only when all five views exist.
                                return holder;
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Holds the row binding; the item view is the binding's root.
         */
        public class TriviaViewHolder extends RecyclerView.ViewHolder {
            public ItemBinding binding;

            public TriviaViewHolder(ItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

}
