// Stand-in for androidx.databinding.BaseObservable (databinding-runtime, which no registry serves):
// only the member the app's bindings call.
package androidx.databinding;

public class BaseObservable {

    /**
     * Tells property callbacks that a property changed. Nothing in the app registers one, so there
     * is no one to tell.
     */
    public void notifyPropertyChanged(int fieldId) {
    }
}
