// Stand-in for android.arch.lifecycle:livedata-core 1.1.x (not served here): a value holder that hands each new
// value to its observers while they are active (owner at least STARTED, or observed forever); main thread only.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private final Map<Observer<? super T>, ObserverWrapper> mObservers = new LinkedHashMap<>();
    private Object mData = NOT_SET;
    private int mVersion = -1;
    private int mActiveCount = 0;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        ObserverWrapper existing = mObservers.get(observer);
        if (existing != null) {
            if (!existing.isAttachedTo(owner)) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        BoundObserver wrapper = new BoundObserver(owner, observer);
        mObservers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void observeForever(Observer<? super T> observer) {
        if (mObservers.containsKey(observer)) {
            return;
        }
        ObserverWrapper wrapper = new ObserverWrapper(observer);
        mObservers.put(observer, wrapper);
        wrapper.activeStateChanged(true);
    }

    public void removeObserver(Observer<? super T> observer) {
        ObserverWrapper removed = mObservers.remove(observer);
        if (removed != null) {
            removed.detach();
            removed.activeStateChanged(false);
        }
    }

    public void removeObservers(LifecycleOwner owner) {
        for (ObserverWrapper w : new ArrayList<>(mObservers.values())) {
            if (w.isAttachedTo(owner)) {
                removeObserver(w.mObserver);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return mData != NOT_SET ? (T) mData : null;
    }

    protected void setValue(T value) {
        mVersion++;
        mData = value;
        for (ObserverWrapper w : new ArrayList<>(mObservers.values())) {
            if (mObservers.get(w.mObserver) == w) {
                considerNotify(w);
            }
        }
    }

    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    public boolean hasActiveObservers() {
        return mActiveCount > 0;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    @SuppressWarnings("unchecked")
    private void considerNotify(ObserverWrapper w) {
        if (!w.mActive) {
            return;
        }
        if (!w.shouldBeActive()) {
            w.activeStateChanged(false);
            return;
        }
        if (w.mLastVersion >= mVersion) {
            return;
        }
        w.mLastVersion = mVersion;
        w.mObserver.onChanged((T) mData);
    }

    private class ObserverWrapper {
        final Observer<? super T> mObserver;
        boolean mActive;
        int mLastVersion = -1;

        ObserverWrapper(Observer<? super T> observer) {
            mObserver = observer;
        }

        boolean shouldBeActive() {
            return true;
        }

        boolean isAttachedTo(LifecycleOwner owner) {
            return false;
        }

        void detach() {
        }

        void activeStateChanged(boolean newActive) {
            if (newActive == mActive) {
                return;
            }
            mActive = newActive;
            boolean wasInactive = mActiveCount == 0;
            mActiveCount += mActive ? 1 : -1;
            if (wasInactive && mActive) {
                onActive();
            }
            if (mActiveCount == 0 && !mActive) {
                onInactive();
            }
            if (mActive) {
                considerNotify(this);
            }
        }
    }

    private class BoundObserver extends ObserverWrapper implements GenericLifecycleObserver {
        final LifecycleOwner mOwner;

        BoundObserver(LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            mOwner = owner;
        }

        @Override
        boolean shouldBeActive() {
            return mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
                return;
            }
            activeStateChanged(shouldBeActive());
        }

        @Override
        boolean isAttachedTo(LifecycleOwner owner) {
            return mOwner == owner;
        }

        @Override
        void detach() {
            mOwner.getLifecycle().removeObserver(this);
        }
    }
}
