// Stand-in for Facebook Account Kit (no sign-in service is reachable here).
package com.facebook.accountkit;

public class AccountKitError {
    private final Type errorType;

    AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return errorType.getCode() + ": " + errorType.getMessage();
    }

    /**
     * Only the network error type exists in this stub; Account Kit's own enum also has server and
     * internal error types.
     */
    public enum Type {
        NETWORK_CONNECTION_ERROR(100, "A request failed due to a network error");

        private final int code;
        private final String message;

        Type(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
