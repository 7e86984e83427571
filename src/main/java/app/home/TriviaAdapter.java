/*
 * Shows trivia cards whose text comes from a trivia item's spannables and whose image is fetched
 * asynchronously. The constructor keeps only items that have a file name. Each bind sets the text,
 * clears both image views, and asks StorageLoader for the file. A TriviaImageCallback then loads
 * the returned Uri with Glide into a foreground view and a transformed background view.
 */
package app.home;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import app.shared.ItemTriviaMovieBinding;
import app.storage.StorageLoader;
import app.transforms.ImageTransformation;
import app.trivia.TriviaItem;

import java.util.ArrayList;
import java.util.List;

public final class TriviaAdapter extends ContextRecyclerAdapter
{
	/**
	 * Resolves a trivia file name to a Uri for onBindViewHolder and hands the result to a
	 * TriviaImageCallback.
	 */
	public final StorageLoader triviaCallbacks;
	public final RequestManager requestManager;
	public final ArrayList<TriviaItem> triviaList;
	/**
	 * Transformations for the background image only: ImageTransformation first, then CenterCrop.
	 * TriviaImageCallback applies them.
	 */
	public final RequestOptions requestOptions;

	public TriviaAdapter(Context context, StorageLoader triviaCallbacks, List<? extends TriviaItem> triviaData) {
		super(context);
		this.triviaCallbacks = triviaCallbacks;
		requestManager = Glide.with(context);
		triviaList = new ArrayList<>();
		requestOptions = new RequestOptions().transform(new ImageTransformation(context, 5, 5),
											  new CenterCrop());

		// Items with a null file name are dropped here, so they are neither counted nor shown.
		for(TriviaItem item : triviaData){
			if(item.getFileName() != null)
				triviaList.add(item);
		}
	}

	@Override
	public int getItemCount() {
		return triviaList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final TriviaHolder triviaHolder = (TriviaHolder) holder;
		final TriviaItem trivia = triviaList.get(position);
		List<Spannable> text = trivia.getSpannables();
		((TextView) triviaHolder.binding.txtData).setText(text.size() > 1 ? TextUtils.concat(text.get(0), System.lineSeparator(), text.get(1)) : text.get(0));
		// Clearing both views cancels any Glide request already made for a previous bind of this
		// recycled holder, so that image cannot finish into the row now showing this item.
		requestManager.clear((ImageView) triviaHolder.binding.imgShowImage);
		requestManager.clear((ImageView) triviaHolder.binding.imgBackground);
		((ImageView) triviaHolder.binding.imgShowImage).setScaleType(ImageView.ScaleType.CENTER);

		// The image is not set here: loadContent resolves the file, and the callback fills both
		// image views once the Uri arrives.
		if(trivia.getFileName() != null)
			triviaCallbacks.loadContent(trivia.getFileName(), new TriviaImageCallback(this, triviaHolder));

		((MaterialCardView) triviaHolder.binding.root).setTag(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View layoutView = inflater.inflate(R.layout.item_trivia_movie, parent, false);
		// look up every child view of the layout; a missing one is reported by its resource name
		int missingId = R.id.container_image;
		FrameLayout containerImage = (FrameLayout) ViewBindings.findChildViewById(layoutView, R.id.container_image);
		if (containerImage != null) {
			missingId = R.id.img_background;
			ImageView imgBackground = (ImageView) ViewBindings.findChildViewById(layoutView, R.id.img_background);
			if (imgBackground != null) {
				missingId = R.id.img_show_image;
				ImageView imgShowImage = (ImageView) ViewBindings.findChildViewById(layoutView, R.id.img_show_image);
				if (imgShowImage != null) {
					missingId = R.id.txt_data;
					TextView txtData = (TextView) ViewBindings.findChildViewById(layoutView, R.id.txt_data);
					if (txtData != null) {
						// The inflated root must be a MaterialCardView, since it is both the
						// binding root and the click target.
						final MaterialCardView root = (MaterialCardView) layoutView;
						final ItemTriviaMovieBinding binding = new ItemTriviaMovieBinding(root, containerImage, imgBackground, imgShowImage, txtData);

						root.setOnClickListener(v -> {
							final int index = (Integer)v.getTag();
							final TriviaItem trivia = triviaList.get(index);
						});
						return new TriviaHolder(binding);
					}
				}
			}
		}
		// Reached only when one of the nested lookups failed, and missingId then names that view.
		String message = "Missing required view with ID: ".concat(layoutView.getResources().getResourceName(missingId));
		throw new NullPointerException(message);
	}

	public static final class TriviaHolder extends RecyclerView.ViewHolder
	{
		public final ItemTriviaMovieBinding binding;
		public TriviaHolder(ItemTriviaMovieBinding binding) {
			super((MaterialCardView) binding.root);
			this.binding = binding;
		}

	}
}
