package app.network;

import api.ApiService;

/** Holds the REST interface; {@code api} and {@code service} are the same object. */
public class ServerRestClient {
    public final ApiService api;
    public final ApiService service;

    public ServerRestClient(ApiService api) {
        this.api = api;
        this.service = api;
    }
}
