package com.cysarex.utils;

import androidx.annotation.Nullable;

/**
 * State of a request as the screens see it: not started, loading, finished with data, finished
 * without data (a completed request, an empty list, an absent value) or failed with an
 * {@link ErrorMappingUtils}.
 */
public class Resource2<T> {

    public enum Status {
        INITIAL,
        LOADING,
        SUCCESS,
        EMPTY,
        ERROR
    }

    private final Status status;
    @Nullable
    private final T data;
    @Nullable
    private final ErrorMappingUtils error;

    private Resource2(Status status, @Nullable T data, @Nullable ErrorMappingUtils error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> Resource2<T> initial() {
        return new Resource2<>(Status.INITIAL, null, null);
    }

    public static <T> Resource2<T> loading() {
        return new Resource2<>(Status.LOADING, null, null);
    }

    public static <T> Resource2<T> success(@Nullable T data) {
        return new Resource2<>(Status.SUCCESS, data, null);
    }

    /** Same as {@link #success(Object)}. */
    public static <T> Resource2<T> SUCCESS(@Nullable T data) {
        return success(data);
    }

    public static <T> Resource2<T> empty() {
        return new Resource2<>(Status.EMPTY, null, null);
    }

    /** Same as {@link #empty()}. */
    public static <T> Resource2<T> EMPTY() {
        return empty();
    }

    public static <T> Resource2<T> error(ErrorMappingUtils error) {
        return new Resource2<>(Status.ERROR, null, error);
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    /** The data, as {@link #getData()}. */
    public T value() {
        return data;
    }

    public ErrorMappingUtils getError() {
        return error;
    }

    /** The HTTP status code of the failure, or null when there is none. */
    @Nullable
    public Integer errorCode() {
        return error != null ? error.getCode() : null;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    /** Not finished yet: not started or loading. */
    public boolean isPending() {
        return status == Status.INITIAL || status == Status.LOADING;
    }

    /** Finished without error, with or without data. */
    public boolean isSuccess() {
        return status == Status.SUCCESS || status == Status.EMPTY;
    }

    public boolean isError() {
        return status == Status.ERROR;
    }

    public boolean isFailed() {
        return isError();
    }

    public boolean hasData() {
        return data != null;
    }

    /** Finished with data. */
    public boolean isValid() {
        return status == Status.SUCCESS && data != null;
    }

    /** Finished: succeeded, empty or failed. */
    public boolean isFinished() {
        return status == Status.SUCCESS || status == Status.EMPTY || status == Status.ERROR;
    }

    public boolean isComplete() {
        return isFinished();
    }

    public boolean isCompleted() {
        return isFinished();
    }

    public boolean isFinal() {
        return isFinished();
    }

    @Override
    public String toString() {
        return "Resource2{" + status + ", data=" + data + ", error=" + error + '}';
    }
}
