/*
 * Callback that receives the clicked item together with its adapter position.
 */
package app.home;

public interface TrailerClickListener<T> {
    public void onItemClick(T trailer, int position);
}
