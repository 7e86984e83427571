/*
 * Base for pieces that show a titled RecyclerView. The constructor keeps the context and container
 * and makes an inflater. initView inflates the piece layout, appends it to the container, checks
 * the required views, then sets the title and attaches the subclass's adapter. release marks that
 * adapter released, drops its context and drops the view binding. Subclasses supply getTitle and
 * createAdapter, and createAdapter must return the same adapter on every call, because release
 * uses it to find the adapter that initView attached.
 */
package app.trivia2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fennotra.framex.R;

import app.home.ContextRecyclerAdapter;
import digest.DigestBinding;

public abstract class DigestPiece extends BasePiece {

    public DigestPiece(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void release() {
        // Builds the adapter if initView never ran, so release still has an adapter to mark.
        ContextRecyclerAdapter adapter = createAdapter();
        // Both fields change under the adapter's lock, so code that holds the same lock sees them
        // change together.
        synchronized (adapter){
            adapter.released = true;
            adapter.context = null;
        }
        // After this, the click handler in AwardsPiece fails its requireNonNull check.
        this.binding = null;
    }

    public void initView(){

        // Inflated with attachToRoot false so the container only supplies layout params; the next
        // line adds the view, and with a null container the piece is built but not shown.
        final View root = this.inflater.inflate(R.layout.title_digest_piece, this.container,false);
        if (this.container != null) this.container.addView(root);

        // missingId always names the view being looked up, so the exception reports the first
        // absent one.
        int missingId = R.id.list_info;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, R.id.list_info);
        if (list != null) {
            missingId = R.id.txt_header;
            TextView header = (TextView) ViewBindings.findChildViewById(root, R.id.txt_header);
            if (header != null){

                this.binding = new DigestBinding((LinearLayout) root, list, header, 10);
                final String title = this.getTitle();
                // A null title hides the header instead of showing empty text.
                if (title == null) {
                    ((TextView) this.binding.header).setVisibility(View.GONE);
                } else {
                    ((TextView) this.binding.header).setText(title);
                }
                ((RecyclerView) this.binding.list).setHasFixedSize(true);
                ((RecyclerView) this.binding.list).setLayoutManager(new LinearLayoutManager(this.context));
                ((RecyclerView) this.binding.list).setAdapter(this.createAdapter());

                // Returning here skips the exception below.
                return;
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));

    }

    /**
     * Null hides the header.
     */
    public abstract String getTitle();
    /**
     * Must return the same instance on every call.
     */
    public abstract ContextRecyclerAdapter createAdapter();

    public LayoutInflater inflater;
    public ViewGroup container;
    public DigestBinding binding;
    public Context context;

}
