// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, which no registry
// serves): the marker type the bindings and mappers pass around.
package androidx.databinding;

public interface DataBindingComponent {
}
