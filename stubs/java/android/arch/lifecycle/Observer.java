// Stand-in for android.arch.lifecycle:livedata-core 1.1.x (not served here): a LiveData observer.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
