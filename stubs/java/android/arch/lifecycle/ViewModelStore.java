// Stand-in for android.arch.lifecycle:viewmodel 1.1.x (not served here): ViewModels by key.
package android.arch.lifecycle;

import java.util.HashMap;

public class ViewModelStore {
    final HashMap<String, ViewModel> mMap = new HashMap<>();

    public final void clear() {
        for (ViewModel vm : mMap.values()) {
            vm.onCleared();
        }
        mMap.clear();
    }
}
