// Stand-in for DataDroid (foxykeep) com.foxykeep.datadroid.exception.RestClientException: the server answered with an error status.
package com.foxykeep.datadroid.exception;

public class RestClientException extends Exception {

    private static final long serialVersionUID = 1L;

    public RestClientException(String message) {
        super(message);
    }
}
