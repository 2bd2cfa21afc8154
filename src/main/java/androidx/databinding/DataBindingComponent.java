package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates for each app. This app's
 * bindings use no instance binding adapters, so it declares no members.
 */
public interface DataBindingComponent {
}
