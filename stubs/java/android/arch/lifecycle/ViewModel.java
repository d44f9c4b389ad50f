// Stand-in for android.arch.lifecycle:viewmodel 1.1.x (not served here; support-fragment 28 needs it).
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
