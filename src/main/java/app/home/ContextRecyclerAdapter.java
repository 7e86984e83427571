/*
 * Base adapter that keeps its Context, a LayoutInflater created from that Context, and a released
 * flag that subclasses check before doing view work.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ContextRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;
    public LayoutInflater inflater;

    public boolean released;


    public ContextRecyclerAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);
    }

    public synchronized boolean isReleased() {
        return released;
    }

    /**
     * Returns false when there is no context, when the adapter is released, or when the context is
     * a destroyed Activity; any other context counts as alive.
     */
    public boolean isContextAlive() {
        if (context == null || isReleased()) {
            return false;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return false;
        }
        return true;
    }
}
