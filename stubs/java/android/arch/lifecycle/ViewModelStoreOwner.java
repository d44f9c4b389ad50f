// Stand-in for android.arch.lifecycle:viewmodel 1.1.x (not served here): something that owns a ViewModelStore.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
