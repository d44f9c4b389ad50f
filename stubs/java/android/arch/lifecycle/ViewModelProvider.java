// Stand-in for android.arch.lifecycle:viewmodel 1.1.x (not served here): gets or makes a store's ViewModel.
package android.arch.lifecycle;

public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore mStore;
    private final Factory mFactory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        mStore = store;
        mFactory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // A local or anonymous class makes this key end in null here, where the library throws
        // instead.
        String key = "android.arch.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        ViewModel viewModel = mStore.mMap.get(key);
        if (!modelClass.isInstance(viewModel)) {
            viewModel = mFactory.create(modelClass);
            mStore.mMap.put(key, viewModel);
        }
        return (T) viewModel;
    }
}
