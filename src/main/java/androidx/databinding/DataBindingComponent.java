package androidx.databinding;

/**
 * The binding adapters of this program are all static, so the component has no getters.
 */
public interface DataBindingComponent {
}
