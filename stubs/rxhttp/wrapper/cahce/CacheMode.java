// Stand-in for the RxHttp library, which no registry here serves: only the members the app calls.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /**
     * RxHttp's enum has more modes; this stub keeps only this one.
     */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
