/*
 * The envelope of every server answer, filled by Gson; error builds a local failure whose success
 * stays false and data null, so check isSuccess before getData.
 */
package com.ralnebex.dingwei.net.data;

public class DataResponse<T> {
    private boolean success;
    private String message;
    private T data;

    public static <T> DataResponse<T> error(String message) {
        DataResponse<T> response = new DataResponse<>();
        response.message = message;
        return response;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
