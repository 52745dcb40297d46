// Stand-in for the app's API server: the handler of one path.
package stubserver;

/**
 * One path of the stand-in API server. The server calls it with the request already parsed and
 * authorised, while it holds the state's lock, so a handler reads and changes {@link StubState}
 * without further locking.
 */
public interface Endpoint {

    /**
     * Answers one request. An exception becomes an error envelope with HTTP status 500.
     */
    Reply handle(StubRequest request) throws Exception;
}
