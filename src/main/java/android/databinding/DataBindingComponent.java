package android.databinding;

/**
 * What the data-binding compiler would generate for this app: it has no binding adapters, so the
 * component has no members.
 */
public interface DataBindingComponent {
}
