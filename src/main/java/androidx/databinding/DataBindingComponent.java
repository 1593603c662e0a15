package androidx.databinding;

/**
 * Generated per app by the data-binding compiler; the runtime references it but does not ship it.
 * With only static adapters it is an empty interface.
 */
public interface DataBindingComponent {
}
