// Stand-in for android.arch.lifecycle:viewmodel 1.1.x (not served here; support-fragment 28 needs it):
// the base class of objects kept in a ViewModelStore; onCleared() runs when the store is cleared.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
