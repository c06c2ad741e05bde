/*
 * Working stand-in for io.rx_cache2.internal.RxCache (RxCache), kept in memory: using(providers)
 * returns the providers interface, whose methods each take the loader Observable and an
 * EvictProvider. A method's first loaded value is kept for its @LifeCache time; later calls get it
 * without subscribing to the loader, until it expires or an EvictProvider(true) comes.
 */
package io.rx_cache2.internal;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;

public final class RxCache {

    private final Map<Method, Record> mRecords = new ConcurrentHashMap<>();

    public <T> T using(Class<T> providers) {
        Object proxy = Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (self, method, args) -> provide(method, args));
        return providers.cast(proxy);
    }

    private Observable<Object> provide(Method method, Object[] args) {
        Observable<?> loader = null;
        boolean evict = false;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<?>) arg;
            } else if (arg instanceof EvictProvider) {
                evict = ((EvictProvider) arg).evict();
            }
        }
        if (loader == null) {
            throw new IllegalArgumentException(method + " takes no Observable to load the data from");
        }
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        long lifeMillis = lifeCache == null ? Long.MAX_VALUE : lifeCache.timeUnit().toMillis(lifeCache.duration());
        Observable<?> source = loader;
        boolean evictNow = evict;
        return Observable.defer(() -> {
            Record record = mRecords.get(method);
            if (!evictNow && record != null && System.currentTimeMillis() < record.expiresAt) {
                return Observable.just(record.value);
            }
            mRecords.remove(method);
            return source.take(1).map(value -> {
                long now = System.currentTimeMillis();
                long expiresAt = Long.MAX_VALUE - now < lifeMillis ? Long.MAX_VALUE : now + lifeMillis;
                mRecords.put(method, new Record(value, expiresAt));
                return value;
            });
        });
    }

    private static final class Record {
        final Object value;
        final long expiresAt;

        Record(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }
}
