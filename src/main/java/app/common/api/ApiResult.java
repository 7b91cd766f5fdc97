package app.common.api;

import androidx.annotation.Nullable;

/**
 * Outcome of a live-chat call: the data on success, or an {@link Error} that says why it failed.
 * A success may hold null data.
 */
public final class ApiResult<T> {

    @Nullable
    private final T data;
    @Nullable
    private final Error error;

    private ApiResult(@Nullable T data, @Nullable Error error) {
        this.data = data;
        this.error = error;
    }

    public static <T> ApiResult<T> success(@Nullable T data) {
        return new ApiResult<>(data, null);
    }

    public static <T> ApiResult<T> error(Error error) {
        return new ApiResult<>(null, error);
    }

    /** A failure caused by an exception, with the exception's message. */
    public static <T> ApiResult<T> error(Throwable exception) {
        return new ApiResult<>(null, new Error(null, exception.getMessage(), exception));
    }

    public boolean isSuccess() {
        return error == null;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @Nullable
    public Error getError() {
        return error;
    }

    @Override
    public String toString() {
        return isSuccess() ? "ApiResult.success(" + data + ")" : "ApiResult.error(" + error + ")";
    }

    /** Why a call failed: a code when the server or the SDK gave one, a message, the exception. */
    public static class Error {
        @Nullable
        private final Integer code;
        @Nullable
        private final String message;
        @Nullable
        private final Throwable exception;

        public Error(@Nullable Integer code, @Nullable String message, @Nullable Throwable exception) {
            this.code = code;
            this.message = message;
            this.exception = exception;
        }

        @Nullable
        public Integer getCode() {
            return code;
        }

        @Nullable
        public String getMessage() {
            return message;
        }

        @Nullable
        public Throwable getException() {
            return exception;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "(code=" + code + ", message=" + message + ")";
        }
    }

    /** An error answered by the server (or its stand-in): its error code and message. */
    public static class ErrorResponse extends Error {
        public ErrorResponse(@Nullable Integer errorCode, @Nullable String message) {
            super(errorCode, message, null);
        }

        public ErrorResponse(app.result.ErrorInfo errorInfo) {
            this(errorInfo.getCode(), errorInfo.getMessage());
        }

        @Nullable
        public Integer getErrorCode() {
            return getCode();
        }
    }

    /** A chat rule that refused the call, e.g. a conversation that was already created. */
    public static class ChatError extends Error {
        public ChatError(@Nullable String message, @Nullable Integer code) {
            super(code, message, null);
        }
    }
}
