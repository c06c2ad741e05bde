/*
 * Working stand-in for io.rx_cache2.EvictProvider (RxCache): passed to a cache provider method;
 * true drops the cached value so the data is loaded again.
 */
package io.rx_cache2;

public class EvictProvider {

    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
