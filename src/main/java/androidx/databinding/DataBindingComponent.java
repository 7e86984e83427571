package androidx.databinding;

/**
 * The app's data-binding component. The app's layouts use no binding adapters, so it has no
 * members; the data-binding compiler would generate this same empty interface.
 */
public interface DataBindingComponent {
}
