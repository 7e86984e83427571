/*
 * Request whose only addition is fixing the HTTP method to GET; the location and listener go to
 * BaseRequest.
 */
package http;

import app.storage2.StorageLocation;
import network.ResponseListener;

public class GetRequest extends BaseRequest {

    public GetRequest(StorageLocation storageLocation, ResponseListener listener) {
        super(storageLocation, listener);
    }

    @Override
    public String httpMethod() {
        return "GET";
    }
}
