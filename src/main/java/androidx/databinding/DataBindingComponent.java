package androidx.databinding;

/**
 * The data binding component of the app: no module declares instance binding adapters, so it has
 * no getters.
 */
public interface DataBindingComponent {
}
