// Stand-in for the class that the data binding compiler generates in every app that uses data
// binding (this build runs no such compiler). The app declares no binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
