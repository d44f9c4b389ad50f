// Stand-in for android.arch.lifecycle:livedata-core 1.1.x (not served here; support-fragment 28 needs it): hands each
// new value to the observers whose owner is at least STARTED; main thread only.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, Bound> mObservers = new LinkedHashMap<>();
    private T mData;
    private int mVersion;
    private int mActiveCount;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // An observer added again is ignored whatever its owner, whereas the library throws
        // IllegalArgumentException when the owner differs.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || mObservers.containsKey(observer)) {
            return;
        }
        Bound bound = new Bound(owner, observer);
        mObservers.put(observer, bound);
        owner.getLifecycle().addObserver(bound);
    }

    public void removeObserver(Observer<? super T> observer) {
        Bound bound = mObservers.remove(observer);
        if (bound != null) {
            bound.mOwner.getLifecycle().removeObserver(bound);
            bound.setActive(false);
        }
    }

    public T getValue() {
        return mData;
    }

    /**
     * There is no main-thread check here, unlike the library, which throws IllegalStateException
     * off the main thread.
     */
    protected void setValue(T value) {
        mVersion++;
        mData = value;
        for (Bound bound : new ArrayList<>(mObservers.values())) {
            bound.dispatch();
        }
    }

    protected void postValue(final T value) {
        // Every post is delivered here, whereas the library delivers only the latest of the
        // pending posts.
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    public boolean hasActiveObservers() {
        return mActiveCount > 0;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    private class Bound implements GenericLifecycleObserver {
        final LifecycleOwner mOwner;
        final Observer<? super T> mObserver;
        boolean mActive;
        int mLastVersion;

        Bound(LifecycleOwner owner, Observer<? super T> observer) {
            mOwner = owner;
            mObserver = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            Lifecycle.State state = mOwner.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
            } else {
                setActive(state.isAtLeast(Lifecycle.State.STARTED));
            }
        }

        void setActive(boolean active) {
            if (active == mActive) {
                return;
            }
            mActive = active;
            mActiveCount += active ? 1 : -1;
            if (active && mActiveCount == 1) {
                onActive();
            } else if (!active && mActiveCount == 0) {
                onInactive();
            }
            dispatch();
        }

        void dispatch() {
            if (mActive && mLastVersion < mVersion) {
                mLastVersion = mVersion;
                mObserver.onChanged(mData);
            }
        }
    }
}
