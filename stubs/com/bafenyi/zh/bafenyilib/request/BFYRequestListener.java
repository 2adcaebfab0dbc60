// Stand-in for the maker's params-request listeners (not served by any registry).
package com.bafenyi.zh.bafenyilib.request;

public interface BFYRequestListener {
    interface TimeStampResult {
        void onResult(boolean isSuccess, String timeStamp);
    }

    interface GetParamsResult {
        void onResult(boolean isSuccess);
    }
}
